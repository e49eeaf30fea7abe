/*
 * Base for series whose data series gives X, Y and Z values. internalUpdateRenderPassData has a
 * resampler, picked by the X and Y value types, reduce X and Y to the points needed for the
 * visible X span and viewport width, writing xValues, yValues and indices. Z is then read at those
 * same indices, so every kept point carries its own Z. The constructor sets the XYZ series info
 * provider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXyzSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

/**
 * Base for series drawn from X, Y and Z values. X and Y are resampled; Z is taken at the kept
 * indices.
 */
public abstract class XyzRenderableSeriesBase extends BaseRenderableSeries {
    protected XyzRenderableSeriesBase(XyzRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // The XYZ series info provider is set after the base constructor has run.
        setSeriesInfoProvider(new DefaultXyzSeriesInfoProvider());
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        // Both casts assume the XyzRenderPassData given to the constructor and a data series that
        // passed isOfValidType; any other type fails with a ClassCastException.
        final XyzRenderPassData xyzRenderPassData = (XyzRenderPassData) renderPassData;
        final IXyzDataSeriesValues dataSeriesValues = (IXyzDataSeriesValues) dataSeries;

        // Z takes no part in picking the resampler or in choosing which points are kept.
        final IPointResampler pointResampler = pointResamplerFactory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());
        final ICoordinateCalculator xCalculator = xyzRenderPassData.getXCoordinateCalculator();

        pointResampler.execute(
                new Point2DSeries(xyzRenderPassData.xValues, xyzRenderPassData.yValues, xyzRenderPassData.indices),
                dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), resamplingMode, xyzRenderPassData.xPointRange,
                xCalculator.isCategoryAxisCalculator(), dataSeriesValues.isDataSortedAscending(), dataSeriesValues.isDataEvenlySpaced(),
                xCalculator.getViewportDimension(), xCalculator.getMinAsDouble(), xCalculator.getMaxAsDouble());

        // Must follow the resampling, which writes the indices read here; Z is taken point by
        // point at the kept indices, so zValues lines up with xValues and yValues.
        dataSeriesValues.getZValues().getDoubleValues(xyzRenderPassData.zValues, xyzRenderPassData.indices);
    }

    @Override
    protected boolean isOfValidType(IDataSeries dataSeries) {
        // Guards the casts in internalUpdateRenderPassData.
        return dataSeries instanceof IXyzDataSeriesValues;
    }
}
