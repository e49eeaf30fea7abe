/*
 * A callback that receives two arguments and returns nothing.
 */
package com.ixvevio.core.common;

public interface Action2<T1, T2> {
    void execute(T1 param1, T2 param2);
}
