/*
 * Fills render pass data for series with X, Y, high and low values. When the visible point range
 * needs reducing for the viewport, the high and low columns are resampled on their own and the
 * indices they keep are merged. X, Y, high and low are then all read at those merged indices, so
 * every array stays aligned point for point. Otherwise Y is passed through the resampler with mode
 * None, and high and low are read at its indices. getYRange widens the base Y range by the high
 * and low values inside the visible X window.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;

/**
 * Base for series drawn from X, Y, high and low values. When the data needs reducing, the high
 * values are resampled by Max and the low values by Min, so each bucket keeps its extremes.
 */
public abstract class HlRenderableSeriesBase extends BaseRenderableSeries {
    /**
     * Scratch buffers for the high (Max) and low (Min) resampling passes, emptied after every
     * merge.
     */
    private final Point2DSeries lowPoints = new Point2DSeries();
    /**
     * These buffers are owned here and hold item storage, which is released along with the cached
     * data.
     */
    private final Point2DSeries highPoints = new Point2DSeries();

    protected HlRenderableSeriesBase(HlRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void disposeCachedData() {
        super.disposeCachedData();

        lowPoints.disposeItems();
        highPoints.disposeItems();
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        final HlRenderPassData hlRenderPassData = (HlRenderPassData) renderPassData;
        final IHlDataSeriesValues dataSeriesValues = (IHlDataSeriesValues) dataSeries;

        final IPointResampler pointResampler = pointResamplerFactory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());

        final IndexRange pointRange = hlRenderPassData.xPointRange;

        final ICoordinateCalculator xCalculator = hlRenderPassData.getXCoordinateCalculator();
        // The viewport width in pixels is the budget that the point range is checked against for
        // reduction.
        final int pixelsPerData = xCalculator.getViewportDimension();
        final boolean isXCategory = xCalculator.isCategoryAxisCalculator();
        final double xMin = xCalculator.getMinAsDouble();
        final double xMax = xCalculator.getMaxAsDouble();

        final boolean isXEvenlyStep = dataSeriesValues.isDataEvenlySpaced();
        final boolean isXSorted = dataSeriesValues.isDataSortedAscending();

        final IntegerValues resampledIndices = hlRenderPassData.indices;

        // Each resampling pass writes only into its scratch buffer; the render pass arrays are
        // filled after the merge.
        if (PointResamplerUtil.requiresReduction(resamplingMode, pointRange, pixelsPerData)) {
            pointResampler.execute(highPoints, dataSeriesValues.getXValues(), dataSeriesValues.getHighValues(), ResamplingMode.Max, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);
            pointResampler.execute(lowPoints, dataSeriesValues.getXValues(), dataSeriesValues.getLowValues(), ResamplingMode.Min, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);

            // The buffers are cleared even if the merge throws, so the next pass starts with them
            // empty.
            try {
                // Combines the indices that either pass kept, so each bucket keeps both its
                // highest high and its lowest low.
                DrawingHelper.mergeIndices(lowPoints.indices, highPoints.indices, resampledIndices);
            } finally {
                lowPoints.clear();
                highPoints.clear();
            }

            // On a category axis the X value of a point is its index.
            if (isXCategory) {
                DrawingHelper.copyIndicesToXValues(hlRenderPassData.xValues, resampledIndices);
            } else {
                dataSeriesValues.getXValues().getDoubleValues(hlRenderPassData.xValues, resampledIndices);
            }

            // Y is read at the merged indices rather than resampled on its own, so it stays paired
            // with the high and low values.
            dataSeriesValues.getYValues().getDoubleValues(hlRenderPassData.yValues, resampledIndices);
        } else {
            // Without reduction, the resampler writes X, Y and indices straight into the render
            // pass arrays through this wrapping Point2DSeries.
            pointResampler.execute(
                    new Point2DSeries(hlRenderPassData.xValues, hlRenderPassData.yValues, resampledIndices), dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), ResamplingMode.None, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);
        }

        // Both branches leave resampledIndices filled, so high and low are read at the same
        // indices as X and Y.
        dataSeriesValues.getHighValues().getDoubleValues(hlRenderPassData.highValues, resampledIndices);
        dataSeriesValues.getLowValues().getDoubleValues(hlRenderPassData.lowValues, resampledIndices);
    }

    /**
     * The Y range of the points in the visible X window, widened to their high and low values.
     */
    @Override
    public IRange getYRange(ICoordinateCalculator xCalculator, boolean getPositiveRange) {
        final IRange yRange = super.getYRange(xCalculator, getPositiveRange);
        final IHlDataSeriesValues dataSeries = (IHlDataSeriesValues) getDataSeries();
        // A fresh range for each call, filled with the indices of the points inside the
        // calculator's X window.
        final IndexRange indices = new IndexRange();
        getDataSeries().getIndicesXRange(indices, xCalculator);

        // If no points fall in the window, the base Y range is returned unchanged.
        if (indices.getIsDefined()) {
            // A scratch range that is filled for each of the two columns and then unioned into
            // yRange.
            final IRange range = yRange.clone();
            for (ISciList values : new ISciList[]{dataSeries.getHighValues(), dataSeries.getLowValues()}) {
                // When only positive values are asked for, both columns are scanned with the
                // positive-only variant.
                if (getPositiveRange) {
                    // The end bound passed is max + 1, one past the last index in the window.
                    values.getMinMaxPositive(indices.getMin(), indices.getMax() + 1, range);
                } else {
                    values.getMinMax(indices.getMin(), indices.getMax() + 1, range);
                }
                yRange.union(range);
            }
        }
        return yRange;
    }

    @Override
    protected boolean isOfValidType(IDataSeries dataSeries) {
        // Only high-low series are accepted, which matches the casts made in
        // internalUpdateRenderPassData and getYRange.
        return dataSeries instanceof IHlDataSeriesValues;
    }
}
