package com.ixvevio.data.numerics;

/**
 * How points are reduced per pixel column: None keeps every point, Min and Max keep the
 * column's lowest or highest point, Auto keeps both.
 */
public enum ResamplingMode {
    None, Auto, Min, Max
}
