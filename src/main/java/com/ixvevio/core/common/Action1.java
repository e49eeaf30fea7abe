/*
 * A callback that receives one argument and returns nothing.
 */
package com.ixvevio.core.common;

public interface Action1<T> {
    void execute(T param);
}
