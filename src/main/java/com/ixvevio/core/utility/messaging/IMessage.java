package com.ixvevio.core.utility.messaging;

/**
 * Marker for messages published through an IEventAggregator.
 */
public interface IMessage
{
}
