/*
 * A function that maps one source value to a result of another type.
 */
package com.ixvevio.core.common;

public interface Func1<TSource, TResult> {
    TResult func(TSource src);
}
