/*
 * Combines several IReadWriteLock instances into one: each lock call takes every lock from first
 * to last, and each unlock call releases them from last to first. Every caller acquires in the
 * same fixed order, and an empty list makes every call do nothing.
 */
package com.ixvevio.charting.utility;

import java.util.List;

/**
 * Takes every lock of a list together: locks in list order, unlocks in reverse order.
 */
public class MultiReadWriteLock implements IReadWriteLock {
    /**
     * Kept as passed, not copied; unlock walks whatever the list holds at that moment, so it must
     * not change between a lock call and its matching unlock.
     */
    private final List<IReadWriteLock> locks;

    public MultiReadWriteLock(List<IReadWriteLock> locks) {
        this.locks = locks;
    }

    @Override
    public final void readLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).readLock();
        }
    }

    @Override
    public final void readUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).readUnlock();
        }
    }

    @Override
    public final void writeLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).writeLock();
        }
    }

    @Override
    public final void writeUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).writeUnlock();
        }
    }
}
