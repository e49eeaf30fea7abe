/*
 * Recycles ICleanable objects. get takes the oldest queued object, or creates one with a factory
 * if none is queued, and put clears an object and queues it. size counts objects the pool created,
 * not those waiting in the queue: for example, two gets and one put leave size at 2 with one
 * object queued.
 */
package com.ixvevio.core.utility.objectPooling;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;

import java.util.LinkedList;
import java.util.Queue;

public final class ObjectPool {
    private int size;
    private final Factory factory;
    private final Queue pool;
    private final Object lock = new Object();

    public ObjectPool(Factory factory) {
        this.factory = factory;
        this.pool = new LinkedList();
    }

    public final int size() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.pool.isEmpty();
    }

    public final ICleanable get() {
        return get(this.factory);
    }

    /**
     * The factory argument is used only when the queue is empty.
     */
    public final ICleanable get(Factory factory) {
        synchronized (this.lock) {
            if (this.pool.size() > 0) {
                return (ICleanable)this.pool.remove();
            }
            ++this.size;
            return (ICleanable)factory.create();
        }
    }

    public final void put(ICleanable cleanable) {
        cleanable.clear();
        synchronized (this.lock) {
            this.pool.add(cleanable);
        }
    }
}
