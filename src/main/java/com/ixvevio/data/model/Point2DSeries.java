package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Points chosen by a resampler: entry i is the data point at indices[i], drawn at xValues[i],
 * yValues[i]. The three arrays may be wrapped from elsewhere and are written in place.
 */
public class Point2DSeries {
    public final DoubleValues xValues;
    public final DoubleValues yValues;
    public final IntegerValues indices;

    public Point2DSeries() {
        this(new DoubleValues(), new DoubleValues(), new IntegerValues());
    }

    public Point2DSeries(DoubleValues xValues, DoubleValues yValues, IntegerValues indices) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.indices = indices;
    }

    /**
     * Empties the three arrays and keeps their capacity.
     */
    public void clear() {
        xValues.clear();
        yValues.clear();
        indices.clear();
    }

    /**
     * Empties the three arrays and releases their storage.
     */
    public void disposeItems() {
        xValues.disposeItems();
        yValues.disposeItems();
        indices.disposeItems();
    }
}
