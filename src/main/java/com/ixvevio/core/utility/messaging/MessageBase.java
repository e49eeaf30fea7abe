/*
 * Message base that keeps only a weak reference to its sender, so a message does not keep its
 * sender alive.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.utility.Guard;

import java.lang.ref.WeakReference;

public abstract class MessageBase implements IMessage
{
    private final WeakReference sender;

    protected MessageBase(Object sender)
    {
        Guard.notNull(sender, "sender is null");
        this.sender = new WeakReference<>(sender);
    }

    public final Object getSender()
    {
        // Returns null once the sender has been garbage collected.
        return this.sender.get();
    }
}
