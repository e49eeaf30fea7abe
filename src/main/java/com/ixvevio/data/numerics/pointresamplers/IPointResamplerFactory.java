/*
 * Supplies a point resampler chosen by the x and y value classes.
 */
package com.ixvevio.data.numerics.pointresamplers;

public interface IPointResamplerFactory {
    IPointResampler get(Class xClass, Class yClass);
}
