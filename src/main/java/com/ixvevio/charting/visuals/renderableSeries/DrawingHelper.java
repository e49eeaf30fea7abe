package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IPen2D;

/**
 * Spacing, range and index helpers shared by the series, and the error bar drawing.
 */
final class DrawingHelper {
    private DrawingHelper() {
    }

    /**
     * The smallest distance between neighbouring coordinates, NaNs skipped. With fewer than two
     * points the whole viewport dimension is one slice.
     */
    static float getSliceSize(FloatValues coords, int viewportDimension) {
        final float[] items = coords.getItemsArray();
        float sliceSize = Float.NaN;
        for (int i = 1, size = coords.size(); i < size; i++) {
            final float distance = Math.abs(items[i] - items[i - 1]);
            if (distance > 0 && !(distance >= sliceSize)) {
                sliceSize = distance;
            }
        }
        return Float.isNaN(sliceSize) ? viewportDimension : sliceSize;
    }

    static float calculateMinXSpacing(FloatValues xCoords, int viewportDimension) {
        return getSliceSize(xCoords, viewportDimension);
    }

    static float calculatePointSpacing(FloatValues xCoords, int viewportDimension) {
        return getSliceSize(xCoords, viewportDimension);
    }

    /**
     * Widens the x range by half a data point width on both sides, so the outer columns or candles
     * are not cut off. The spacing of a point is the range divided by the gaps between the points.
     */
    static void inflateXRange(IRange xRange, int count, double dataPointWidth) {
        if (count < 2) {
            return;
        }

        final double min = xRange.getMinAsDouble();
        final double max = xRange.getMaxAsDouble();
        final double halfWidth = (max - min) / (count - 1) * dataPointWidth / 2;

        xRange.setMinMaxDouble(min - halfWidth, max + halfWidth);
    }

    static void applyDataPointWidth(IRange xRange, int count, double dataPointWidth) {
        inflateXRange(xRange, count, dataPointWidth);
    }

    /**
     * Merges two ascending index lists into result, ascending and without duplicates.
     */
    static void mergeIndices(IntegerValues first, IntegerValues second, IntegerValues result) {
        final int firstSize = first.size();
        final int secondSize = second.size();
        final int[] firstItems = first.getItemsArray();
        final int[] secondItems = second.getItemsArray();

        result.clear();

        int i = 0, j = 0;
        while (i < firstSize || j < secondSize) {
            final int index;
            if (j >= secondSize || (i < firstSize && firstItems[i] <= secondItems[j])) {
                index = firstItems[i++];
            } else {
                index = secondItems[j++];
            }

            final int count = result.size();
            if (count == 0 || result.get(count - 1) != index) {
                result.add(index);
            }
        }
    }

    static void copyIndicesToXValues(DoubleValues xValues, IntegerValues indices) {
        final int size = indices.size();
        xValues.setSize(size);

        final double[] xItems = xValues.getItemsArray();
        final int[] indexItems = indices.getItemsArray();
        for (int i = 0; i < size; i++) {
            xItems[i] = indexItems[i];
        }
    }

    /**
     * Draws for every point a line from the value to its high and low ends, each closed by a
     * whisker as wide as the data point width. The mode leaves out the high or the low bar.
     */
    static void drawErrorBars(ErrorBarsRenderPassData renderPassData, ISeriesDrawingManager drawingManager, IPen2D lowPen, IPen2D highPen) {
        final boolean isHorizontal = renderPassData.errorDirection == ErrorDirection.Horizontal;
        final boolean drawHigh = renderPassData.errorMode != ErrorMode.Low;
        final boolean drawLow = renderPassData.errorMode != ErrorMode.High;
        final float halfWidth = renderPassData.dataPointWidthPx / 2;

        for (int i = 0, count = renderPassData.pointsCount(); i < count; i++) {
            final float x = renderPassData.xCoords.get(i);
            final float y = renderPassData.yCoords.get(i);

            if (drawHigh) {
                drawErrorBar(drawingManager, highPen, x, y, renderPassData.highCoords.get(i), halfWidth, isHorizontal);
            }
            if (drawLow) {
                drawErrorBar(drawingManager, lowPen, x, y, renderPassData.lowCoords.get(i), halfWidth, isHorizontal);
            }
        }
    }

    private static void drawErrorBar(ISeriesDrawingManager drawingManager, IPen2D pen, float x, float y, float end, float halfWidth, boolean isHorizontal) {
        if (Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(end)) {
            return;
        }

        if (isHorizontal) {
            drawingManager.drawLine(x, y, end, y, pen);
            drawingManager.drawLine(end, y - halfWidth, end, y + halfWidth, pen);
        } else {
            drawingManager.drawLine(x, y, x, end, pen);
            drawingManager.drawLine(x - halfWidth, end, x + halfWidth, end, pen);
        }
    }
}
