package com.ixvevio.charting.visuals.annotations;

/**
 * How an annotation's X and Y values are read: as data values of the axes, or as fractions of
 * the surface size in both or one direction.
 */
public enum AnnotationCoordinateMode {
    Absolute,
    Relative,
    RelativeX,
    RelativeY
}
