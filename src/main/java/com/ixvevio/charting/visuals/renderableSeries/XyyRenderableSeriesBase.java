/*
 * Base for series whose data series gives X, Y and Y1 values. internalUpdateRenderPassData
 * resamples X and Y into the pass data's xValues, yValues and indices with a resampler picked by
 * the X and Y value types, over the visible X span and viewport width. Y1 is not resampled on its
 * own: its values are then read at the indices the resampler kept, so each Y1 entry stays paired
 * with the X and Y of the same data point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

/**
 * Base for series drawn from X, Y and Y1 values. X and Y are resampled; Y1 is taken at the kept
 * indices.
 */
public abstract class XyyRenderableSeriesBase extends BaseRenderableSeries {
    protected XyyRenderableSeriesBase(XyyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        // Both casts assume the XyyRenderPassData given to the constructor and a data series that
        // passed isOfValidType; any other type fails with a ClassCastException.
        final XyyRenderPassData xyyRenderPassData = (XyyRenderPassData) renderPassData;
        final IXyyDataSeriesValues dataSeriesValues = (IXyyDataSeriesValues) dataSeries;

        // Only the X and Y value types pick the resampler; the type of Y1 plays no part.
        final IPointResampler pointResampler = pointResamplerFactory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());
        final ICoordinateCalculator xCalculator = xyyRenderPassData.getXCoordinateCalculator();

        pointResampler.execute(
                new Point2DSeries(xyyRenderPassData.xValues, xyyRenderPassData.yValues, xyyRenderPassData.indices),
                dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), resamplingMode, xyyRenderPassData.xPointRange,
                xCalculator.isCategoryAxisCalculator(), dataSeriesValues.isDataSortedAscending(), dataSeriesValues.isDataEvenlySpaced(),
                xCalculator.getViewportDimension(), xCalculator.getMinAsDouble(), xCalculator.getMaxAsDouble());

        // This must run after the resampling, because it reads the indices just written; run
        // before, it would pick Y1 values for the previous pass's points.
        dataSeriesValues.getY1Values().getDoubleValues(xyyRenderPassData.y1Values, xyyRenderPassData.indices);
    }

    @Override
    protected boolean isOfValidType(IDataSeries dataSeries) {
        // Guards the casts in internalUpdateRenderPassData.
        return dataSeries instanceof IXyyDataSeriesValues;
    }
}
