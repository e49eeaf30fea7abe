package com.ixvevio.charting.visuals.axes;

/**
 * The axis values a coordinate calculator is built from, written together under the axis params
 * lock.
 */
public final class AxisParams
{
    public boolean flipCoordinates;
    public boolean isXAxis;
    public boolean isHorizontalAxis;
    /**
     * Length of the axis in pixels.
     */
    public int viewportDimension;
    /**
     * Position of the axis start relative to the series area, in pixels.
     */
    public int offset;
}
