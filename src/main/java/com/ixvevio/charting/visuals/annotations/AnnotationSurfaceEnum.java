package com.ixvevio.charting.visuals.annotations;

/**
 * The surface an annotation is placed on: over the chart or on its X or Y axis.
 */
public enum AnnotationSurfaceEnum {
    AboveChart,
    XAxis,
    YAxis
}
