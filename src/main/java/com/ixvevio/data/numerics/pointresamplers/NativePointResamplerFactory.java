package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

import java.util.Arrays;

/**
 * Hands out the library's point resampler, written in plain Java. Values of every type are read
 * as doubles, so one resampler serves all X and Y types.
 */
public final class NativePointResamplerFactory implements IPointResamplerFactory {
    private static final NativePointResamplerFactory INSTANCE = new NativePointResamplerFactory();

    private NativePointResamplerFactory() {
    }

    public static NativePointResamplerFactory instance() {
        return INSTANCE;
    }

    /**
     * Each call gives a new resampler, since a resampler keeps scratch arrays between calls.
     */
    @Override
    public IPointResampler get(Class xClass, Class yClass) {
        return new PointResampler();
    }

    /**
     * Copies the points of the index range (inclusive) into the destination, or, when
     * PointResamplerUtil.requiresReduction says so, keeps per pixel column only the point with the
     * lowest Y (Min), the highest Y (Max) or both (Auto). The visible X range xMin..xMax is split
     * into pixelWidth columns; points left and right of it share one column on each side. Points
     * with a NaN X or Y are not kept when reducing. The kept indices are in ascending order. On a
     * category axis X is the index itself.
     */
    private static final class PointResampler implements IPointResampler {
        private final DoubleValues xScratch = new DoubleValues();
        private final DoubleValues yScratch = new DoubleValues();

        @Override
        public void execute(Point2DSeries destination, ISciList xValues, ISciList yValues, ResamplingMode type,
                            IndexRange indexRange, boolean isCategoryAxis, boolean isSorted, boolean isEvenlySpaced,
                            int pixelWidth, double xMin, double xMax) {
            destination.clear();
            final int start = indexRange.getMin();
            final int count = indexRange.getMax() - start + 1;
            if (count <= 0) {
                return;
            }

            yValues.getDoubleValues(yScratch, start, count);
            if (!isCategoryAxis) {
                xValues.getDoubleValues(xScratch, start, count);
            }
            final double[] y = yScratch.getItemsArray();
            final double[] x = xScratch.getItemsArray();

            if (!PointResamplerUtil.requiresReduction(type, indexRange, pixelWidth)) {
                for (int i = 0; i < count; i++) {
                    destination.indices.add(start + i);
                    destination.xValues.add(isCategoryAxis ? start + i : x[i]);
                    destination.yValues.add(y[i]);
                }
                return;
            }

            // Column 0 takes the points left of xMin, columns 1..pixelWidth the visible ones and
            // column pixelWidth + 1 the points right of xMax.
            final int columns = pixelWidth + 2;
            final int[] minIndex = new int[columns];
            final int[] maxIndex = new int[columns];
            Arrays.fill(minIndex, -1);
            Arrays.fill(maxIndex, -1);
            final double scale = pixelWidth / (xMax - xMin);

            for (int i = 0; i < count; i++) {
                final double xValue = isCategoryAxis ? start + i : x[i];
                final double yValue = y[i];
                if (Double.isNaN(xValue) || Double.isNaN(yValue)) {
                    continue;
                }
                final double position = (xValue - xMin) * scale;
                final int column = position < 0 ? 0 : (position >= pixelWidth ? pixelWidth + 1 : 1 + (int) position);
                if (minIndex[column] == -1 || yValue < y[minIndex[column]]) {
                    minIndex[column] = i;
                }
                if (maxIndex[column] == -1 || yValue > y[maxIndex[column]]) {
                    maxIndex[column] = i;
                }
            }

            final int[] kept = new int[2 * columns];
            int keptCount = 0;
            for (int column = 0; column < columns; column++) {
                if (minIndex[column] == -1) {
                    continue;
                }
                if (type != ResamplingMode.Max) {
                    kept[keptCount++] = minIndex[column];
                }
                if (type != ResamplingMode.Min && (type == ResamplingMode.Max || maxIndex[column] != minIndex[column])) {
                    kept[keptCount++] = maxIndex[column];
                }
            }
            Arrays.sort(kept, 0, keptCount);

            for (int k = 0; k < keptCount; k++) {
                final int i = kept[k];
                destination.indices.add(start + i);
                destination.xValues.add(isCategoryAxis ? start + i : x[i]);
                destination.yValues.add(y[i]);
            }
        }
    }
}
