/*
 * Base for series whose data series gives X and Y values. internalUpdateRenderPassData casts the
 * render pass data and data series to their XY types, picks a point resampler for the pair of X
 * and Y value types, and has it reduce the data to the points needed for the visible X range and
 * the viewport width. The kept points go into the pass data's xValues, yValues and indices.
 * isOfValidType is the type check that the casts rely on.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

/**
 * Base for series drawn from X and Y values. The points within the visible X range are resampled
 * into the render pass data.
 */
public abstract class XyRenderableSeriesBase extends BaseRenderableSeries {
    protected XyRenderableSeriesBase(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // The XY series info provider is set after the base constructor has run.
        setSeriesInfoProvider(new DefaultXySeriesInfoProvider());
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        // Both casts assume the pass data was the XyRenderPassData given to the constructor and
        // that the data series passed isOfValidType; any other type fails here with a
        // ClassCastException.
        final XyRenderPassData xyRenderPassData = (XyRenderPassData) renderPassData;
        final IXyDataSeriesValues dataSeriesValues = (IXyDataSeriesValues) dataSeries;

        final IPointResampler pointResampler = pointResamplerFactory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());
        final ICoordinateCalculator xCalculator = xyRenderPassData.getXCoordinateCalculator();

        // The resampler gets the visible X span from the X calculator's min and max, the viewport
        // size in pixels, and whether the axis is a category axis and the data sorted ascending
        // and evenly spaced, and writes the kept points through the Point2DSeries built over the
        // pass data's lists.
        pointResampler.execute(
                new Point2DSeries(xyRenderPassData.xValues, xyRenderPassData.yValues, xyRenderPassData.indices),
                dataSeriesValues.getXValues(), dataSeriesValues.getYValues(), resamplingMode, xyRenderPassData.xPointRange,
                xCalculator.isCategoryAxisCalculator(), dataSeriesValues.isDataSortedAscending(), dataSeriesValues.isDataEvenlySpaced(),
                xCalculator.getViewportDimension(), xCalculator.getMinAsDouble(), xCalculator.getMaxAsDouble());
    }

    @Override
    protected boolean isOfValidType(IDataSeries dataSeries) {
        // Guards the casts in internalUpdateRenderPassData.
        return dataSeries instanceof IXyDataSeriesValues;
    }
}
