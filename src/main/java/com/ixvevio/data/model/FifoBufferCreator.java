package com.ixvevio.data.model;

/**
 * Builds the plain and the smart list of one element type.
 */
interface FifoBufferCreator {
    ISciList createList(int capacity);

    ISmartList createSmartList(int capacity);
}
