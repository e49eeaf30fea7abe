/*
 * Message base that writes a debug line naming the message class and sender class when the message
 * object is constructed, whether or not it is published.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.utility.IxveVioDebugLogger;

public abstract class LoggedMessageBase extends MessageBase
{
    protected LoggedMessageBase(Object sender)
    {
        super(sender);
        IxveVioDebugLogger.instance().writeLine("LoggedMessage", "Publishing %s, Sender = %s", getClass().getName(), sender.getClass().getName());
    }
}
