/*
 * Declares a conversion from density-independent pixels to whole device pixels.
 */
package com.ixvevio.charting.utility;

public interface IDisplayMetricsTransformer {
    int transformFromDeviceIndependentPixels(float value);
}
