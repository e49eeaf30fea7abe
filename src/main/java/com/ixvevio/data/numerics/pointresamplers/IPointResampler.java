/*
 * Declares one operation that writes a resampled point series into a destination from x and y
 * lists over an index range, given axis, ordering, spacing and pixel-width hints.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

public interface IPointResampler {
    void execute(Point2DSeries destination, ISciList xValues, ISciList yValues, ResamplingMode type,
                 IndexRange indexRange, boolean isCategoryAxis, boolean isSorted, boolean isEvenlySpaced,
                 int pixelWidth, double xCoef1, double xCoef2);
}
