/*
 * Combines a list of stacked series into one series whose ranges and coordinates follow the stack,
 * with the series at index 0 at the bottom. getXRange unions the X ranges of the visible series
 * that have data. getYRange replays the stacking on each series' current Y values to find the
 * lowest bottom and the highest top. updateStackedRenderPassDataValues, under the render pass data
 * write lock, rewrites every visible series' yCoords and prevSeriesYCoords from running tops, then
 * hands X positions taken from the first stacked series to updateXValuesPositions. The validity
 * and update-needed queries are OR-ed over all members.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.VerticallyStackedSeriesCollectionInfoProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Stacks its series on top of each other: every visible series starts where the visible series
 * before it ends, point by point. A NaN value leaves a gap in its own series and adds nothing to
 * the stack.
 */
public class VerticallyStackedSeriesCollection<TRenderableSeries extends IStackedRenderableSeries> extends StackedSeriesCollectionBase<TRenderableSeries> implements IStackedRenderableSeries {
    /**
     * The running top of the stack in data values, one per point, while the values are stacked.
     */
    private final DoubleValues stackTops = new DoubleValues();

    public VerticallyStackedSeriesCollection() {
        super(new VerticallyStackedSeriesCollectionInfoProvider());
    }

    @Override
    public IRange getXRange() {
        // Stays null, and null is returned, when no member is both visible and has a data series;
        // the first range is cloned and later ones are unioned into that clone.
        IRange xRange = null;
        for (int i = 0, size = size(); i < size; i++) {
            final IStackedRenderableSeries series = get(i);
            if (series.getIsVisible() && series.hasDataSeries()) {
                final IRange range = series.getXRange();
                if (xRange == null) {
                    xRange = range.clone();
                } else {
                    xRange.union(range);
                }
            }
        }
        return xRange;
    }

    /**
     * The range of the stacked values, from the lowest bottom to the highest top of the visible
     * series' points.
     */
    @Override
    public IRange getYRange(ICoordinateCalculator xCalculator, boolean combineWithYRange) {
        // Seeded from the first visible series' own range, so the result keeps that range's type;
        // it is returned unchanged when no stacked value is found, for example when every Y is NaN
        // or no member has valid render pass data.
        IRange yRange = null;
        double min = Double.NaN;
        double max = Double.NaN;

        // A local tops list, not the stackTops field, so asking for the range does not disturb the
        // stacking state.
        final DoubleValues tops = new DoubleValues();
        for (int i = 0, size = size(); i < size; i++) {
            final IStackedRenderableSeries series = get(i);
            if (!series.getIsVisible() || !series.hasDataSeries()) {
                continue;
            }
            if (yRange == null) {
                yRange = series.getYRange(xCalculator, combineWithYRange).clone();
            }
            if (!series.hasValidRenderPassData()) {
                continue;
            }

            final DoubleValues yValues = ((StackedSeriesRenderPassData) series.getCurrentRenderPassData()).yValues;
            final int count = yValues.size();
            // Zero-fills new slots, so a series longer than the ones before it stacks its extra
            // points on 0.
            growStackTops(tops, count);

            final double[] topItems = tops.getItemsArray();
            for (int j = 0; j < count; j++) {
                final double y = yValues.get(j);
                if (Double.isNaN(y)) {
                    continue;
                }
                final double bottom = topItems[j];
                // Example: series A = [1, 2] and B = [3, NaN, 4] give tops [1, 2] after A and [4,
                // 2, 4] after B; the bottoms and tops seen are 0..1, 0..2, 1..4 and 0..4, so the
                // range is 0 to 4.
                final double top = bottom + y;
                topItems[j] = top;

                // Both bottom and top are compared because a negative value puts the top below its
                // bottom.
                min = min(min, Math.min(bottom, top));
                max = max(max, Math.max(bottom, top));
            }
        }

        // min is NaN only if no value was stacked, and then max is NaN as well.
        if (yRange != null && !Double.isNaN(min)) {
            yRange.setMinMaxDouble(min, max);
        }
        return yRange;
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        // do nothing
    }

    @Override
    protected void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis) {
        final ICoordinateCalculator xCalculator = xAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator yCalculator = yAxis.getCurrentCoordinateCalculator();

        final IReadWriteLock lock = getRenderPassDataLock();
        // Writing under the lock because the members' coordinate arrays are rewritten in place.
        lock.writeLock();
        try {
            DoubleValues firstXValues = null;

            // Restarting from zero makes each call stack from the baseline, so repeated updates
            // give the same coordinates.
            stackTops.clear();
            for (int i = 0, size = size(); i < size; i++) {
                final IStackedRenderableSeries series = get(i);
                // Hidden series and series without valid data add nothing to the stack and keep
                // their own coordinates.
                if (!series.getIsVisible() || !series.hasValidRenderPassData()) {
                    continue;
                }

                final StackedSeriesRenderPassData renderPassData = (StackedSeriesRenderPassData) series.getCurrentRenderPassData();
                if (firstXValues == null) {
                    firstXValues = renderPassData.xValues;
                }

                final int count = renderPassData.pointsCount();
                growStackTops(stackTops, count);

                renderPassData.prevSeriesYCoords.setSize(count);
                // The raw arrays are fetched only after growStackTops and setSize, so they are the
                // ones holding count items.
                final double[] tops = stackTops.getItemsArray();
                final double[] yValues = renderPassData.yValues.getItemsArray();
                final float[] yCoords = renderPassData.yCoords.getItemsArray();
                final float[] prevSeriesYCoords = renderPassData.prevSeriesYCoords.getItemsArray();

                for (int j = 0; j < count; j++) {
                    final double bottom = tops[j];
                    final double y = yValues[j];

                    // The lower edge is set even for a NaN point, but only a real value moves the
                    // stack. Example: with a top of 5 and y = 3, the lower edge is the coordinate
                    // of 5, the top becomes 8 and yCoords gets the coordinate of 8.
                    prevSeriesYCoords[j] = yCalculator.getCoordinate(bottom);
                    if (Double.isNaN(y)) {
                        yCoords[j] = Float.NaN;
                    } else {
                        tops[j] = bottom + y;
                        yCoords[j] = yCalculator.getCoordinate(tops[j]);
                    }
                }
            }

            // The positions come from the X values, not from X coordinates that may have been
            // moved already, so stacking the same data again gives the same positions.
            if (firstXValues != null) {
                final int count = firstXValues.size();
                final int[] positions = new int[count];
                for (int j = 0; j < count; j++) {
                    // Pixel positions are rounded to whole pixels before they are shared.
                    positions[j] = Math.round(xCalculator.getCoordinate(firstXValues.get(j)));
                }
                updateXValuesPositions(positions);
            }
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Puts the points of every series on the X coordinates of the first one. Series whose points
     * need no common X positions leave them.
     */
    protected void updateXValuesPositions(int[] pointsXCoordinates) {
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewportSize) {
        boolean result = false;
        for (int i = 0, size = size(); i < size; i++) {
            // The non-short-circuit OR calls every member's check, not just those up to the first
            // true.
            result |= get(i).isUpdateOfStackedRenderPassDataRequired(xCalc, yCalc, viewportSize);
        }
        return result;
    }

    @Override
    public boolean hasValidRenderPassData() {
        // An empty collection, or one whose members all lack valid data, reports false.
        boolean result = false;
        for (int i = 0, size = size(); i < size; i++) {
            result |= get(i).hasValidRenderPassData();
        }
        return result;
    }

    /**
     * Only the slots added by growing are set to 0; existing tops are kept, and a smaller count
     * leaves the list as it is. Example: size 2 grown to 4 sets slots 2 and 3 to 0.
     */
    private static void growStackTops(DoubleValues stackTops, int count) {
        final int oldSize = stackTops.size();
        if (count > oldSize) {
            stackTops.setSize(count);
            final double[] tops = stackTops.getItemsArray();
            for (int j = oldSize; j < count; j++) {
                tops[j] = 0d;
            }
        }
    }

    private static double min(double current, double value) {
        // A NaN current value means nothing has been seen yet, so the first value is taken as it
        // is.
        return Double.isNaN(current) ? value : Math.min(current, value);
    }

    private static double max(double current, double value) {
        return Double.isNaN(current) ? value : Math.max(current, value);
    }
}
