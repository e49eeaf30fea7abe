package com.ixvevio.charting.visuals.renderableSeries;

/**
 * A gradient of colours at stops from 0 to 1, used to colour heatmap values.
 */
public class ColorMap {
    public final int[] colors;
    public final float[] stops;

    /**
     * colors and stops must have the same length, with the stops ascending.
     */
    public ColorMap(int[] colors, float[] stops) {
        this.colors = colors;
        this.stops = stops;
    }
}
