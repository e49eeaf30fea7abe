package com.ixvevio.charting.utility;

/**
 * A lock with a shared read side and an exclusive write side. Each lock call is paired with its
 * unlock call.
 */
public interface IReadWriteLock {
    void readLock();

    void readUnlock();

    void writeLock();

    void writeUnlock();
}
