package com.ixvevio.core.common;

/**
 * Callback that takes two arguments and returns nothing.
 */
public interface Action2 {
    void execute(Object param1, Object param2);
}
