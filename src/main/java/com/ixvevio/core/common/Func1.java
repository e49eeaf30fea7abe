package com.ixvevio.core.common;

/**
 * Maps one object to a result object.
 */
public interface Func1 {
    Object func(Object src);
}
