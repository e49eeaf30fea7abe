package com.ixvevio.charting.visuals;

/**
 * An element that knows the {@link ISciPieChartSurface} it is attached to.
 */
public interface ISciPieChartSurfaceProvider {
    ISciPieChartSurface getParentSurface();
}
