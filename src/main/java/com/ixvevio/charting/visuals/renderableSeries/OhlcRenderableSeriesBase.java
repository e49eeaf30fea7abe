/*
 * Abstract base for series drawn from open, high, low and close data. On each pass
 * internalUpdateRenderPassData resamples the data series into an OhlcRenderPassData. When the
 * point range must be reduced, it keeps the points picked for the largest highs and for the
 * smallest lows. internalUpdate then turns the x coordinates and the data point width into a bar
 * width in pixels for subclasses to draw with, and drawAsLines gives them a high-low line
 * rendering with up and down pens. The stroke styles and the width are smart properties that
 * invalidate the element when they change.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultOhlcSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class OhlcRenderableSeriesBase extends BaseRenderableSeries {

    /**
     * Both stroke styles start at the default solid pen style. Setters store strong values, while
     * applyThemeProvider stores weak ones from the theme.
     */
    protected final SmartProperty strokeUpStyleProperty = new SmartProperty(
            invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);

    protected final SmartProperty strokeDownStyleProperty = new SmartProperty(
            invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);

    public final PenStyle getStrokeUpStyle() {
        return (PenStyle) strokeUpStyleProperty.getValue();
    }

    public final void setStrokeUpStyle(PenStyle strokePenStyleTo) {
        strokeUpStyleProperty.setStrongValue(strokePenStyleTo);
    }

    public final PenStyle getStrokeDownStyle() {
        return (PenStyle) strokeDownStyleProperty.getValue();
    }

    public final void setStrokeDownStyle(PenStyle strokePenStyleTo) {
        strokeDownStyleProperty.setStrongValue(strokePenStyleTo);
    }

    /**
     * Fraction of the smallest x spacing that a bar takes, 0.8 by default. internalUpdate
     * multiplies it into dataPointWidthPx, and getXRange passes it to inflateXRange.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(
            invalidateElementCallback, 0.8);

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double dataPointWidthTo) {
        dataPointWidthProperty.setStrongValue(dataPointWidthTo);
    }

    /**
     * The series colour is the up stroke colour. A null up style yields -1.
     */
    @Override
    public int getSeriesColor() {
        PenStyle penStyle = this.getStrokeUpStyle();
        return penStyle != null ? penStyle.getColor() : -1;
    }

    /**
     * Scratch series for the Max-high and Min-low resampling passes. They are reused across
     * updates, cleared after each merge and released in disposeCachedData.
     */
    private final Point2DSeries lowPoints = new Point2DSeries();
    private final Point2DSeries highPoints = new Point2DSeries();

    /**
     * Subclasses supply the OHLC render pass data and the hit and nearest-point providers. The
     * series info provider is always the default OHLC one.
     */
    protected OhlcRenderableSeriesBase(OhlcRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultOhlcSeriesInfoProvider());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // Theme defaults for candle down and up strokes are set as weak values after the base
        // class has applied its own theme.
        strokeDownStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeDownStyle());
        strokeUpStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeUpStyle());
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        OhlcRenderPassData renderPassData = (OhlcRenderPassData) getCurrentRenderPassData();
        ICoordinateCalculator xCalculator = renderPassData.getXCoordinateCalculator();

        renderPassData.dataPointWidthPx = (float) (DrawingHelper.calculateMinXSpacing(renderPassData.xCoords,
                xCalculator.getViewportDimension()) * getDataPointWidth());
    }

    @Override
    protected void disposeCachedData() {
        super.disposeCachedData();

        lowPoints.disposeItems();
        highPoints.disposeItems();
    }

    @Override
    protected void internalUpdateRenderPassData(
            ISeriesRenderPassData renderPassData,
            IDataSeries dataSeries,
            ResamplingMode resamplingMode,
            IPointResamplerFactory pointResamplerFactory) {
        // Both casts throw ClassCastException unless the data series implements
        // IOhlcDataSeriesValues, the type isOfValidType accepts, and the pass data is an
        // OhlcRenderPassData.
        OhlcRenderPassData drawingRenderPassData = (OhlcRenderPassData) renderPassData;
        IOhlcDataSeriesValues dataSeriesValues = (IOhlcDataSeriesValues) dataSeries;

        resampleRenderPassData(
                drawingRenderPassData, dataSeriesValues, resamplingMode, pointResamplerFactory);
    }

    private void resampleRenderPassData(
            OhlcRenderPassData renderPassData, IOhlcDataSeriesValues dataSeriesValues, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        IPointResampler pointResampler = pointResamplerFactory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());

        IndexRange pointRange = renderPassData.xPointRange;

        ICoordinateCalculator xCalculator = renderPassData.getXCoordinateCalculator();
        // The viewport dimension serves as the pixel budget both for the reduction test and for
        // each resampler run.
        int pixelsPerData = xCalculator.getViewportDimension();
        boolean isXCategory = xCalculator.isCategoryAxisCalculator();
        double xMin = xCalculator.getMinAsDouble();
        double xMax = xCalculator.getMaxAsDouble();

        boolean isXEvenlyStep = dataSeriesValues.isDataEvenlySpaced();
        boolean isXSorted = dataSeriesValues.isDataSortedAscending();

        // When reduction is needed, highs are resampled with Max and lows with Min in separate
        // runs. The points kept for extreme highs and the points kept for extreme lows both
        // survive the index merge, and all value arrays are then read at the merged indices.
        if (PointResamplerUtil.requiresReduction(resamplingMode, pointRange, pixelsPerData)) {
            pointResampler.execute(highPoints, dataSeriesValues.getXValues(), dataSeriesValues.getHighValues(), ResamplingMode.Max, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);
            pointResampler.execute(lowPoints, dataSeriesValues.getXValues(), dataSeriesValues.getLowValues(), ResamplingMode.Min, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);

            IntegerValues resampledIndices = renderPassData.indices;

            // combine the indices kept by the low and high resampling passes
            try {
                DrawingHelper.mergeIndices(lowPoints.indices, highPoints.indices, resampledIndices);
            } finally {
                lowPoints.clear();
                highPoints.clear();
            }

            // On a category axis the indices themselves become the x values. Otherwise the stored
            // x values are read at the merged indices.
            if (isXCategory) {
                DrawingHelper.copyIndicesToXValues(renderPassData.xValues, resampledIndices);
            } else {
                dataSeriesValues.getXValues().getDoubleValues(renderPassData.xValues, resampledIndices);
            }

            dataSeriesValues.getOpenValues().getDoubleValues(renderPassData.openValues, resampledIndices);
            dataSeriesValues.getCloseValues().getDoubleValues(renderPassData.closeValues, resampledIndices);
            dataSeriesValues.getLowValues().getDoubleValues(renderPassData.lowValues, resampledIndices);
            dataSeriesValues.getHighValues().getDoubleValues(renderPassData.highValues, resampledIndices);
        } else {
            // Without reduction the resampler runs with ResamplingMode.None on a series built from
            // the pass data's own xValues, highValues and indices. Unlike the reduced branch, high
            // values are not read again below, and open, close and low are read at
            // renderPassData.indices.
            pointResampler.execute(
                    new Point2DSeries(renderPassData.xValues, renderPassData.highValues, renderPassData.indices), dataSeriesValues.getXValues(), dataSeriesValues.getHighValues(), ResamplingMode.None, pointRange, isXCategory, isXSorted, isXEvenlyStep, pixelsPerData, xMin, xMax);

            IntegerValues resampledIndices = renderPassData.indices;

            dataSeriesValues.getOpenValues().getDoubleValues(renderPassData.openValues, resampledIndices);
            dataSeriesValues.getCloseValues().getDoubleValues(renderPassData.closeValues, resampledIndices);
            dataSeriesValues.getLowValues().getDoubleValues(renderPassData.lowValues, resampledIndices);
        }
    }

    /**
     * Draws bars as lines from the high and low coordinates. Nothing is drawn when either stroke
     * style is null or when both are invisible. If only one style is invisible, both pens are
     * still created and passed on.
     */
    protected final void drawAsLines(IAssetManager2D assetManager, ISeriesDrawingManager seriesDrawingManager, OhlcRenderPassData renderPassData) {
        PenStyle strokeUpStyle = getStrokeUpStyle();
        PenStyle strokeDownStyle = getStrokeDownStyle();

        if (strokeUpStyle != null && strokeDownStyle != null) {
            if (!strokeUpStyle.isVisible() && !strokeDownStyle.isVisible())
                return;

            IPen2D pen2DUp = assetManager.createPen(strokeUpStyle);
            IPen2D pen2DDown = assetManager.createPen(strokeDownStyle);
            IDrawingContext drawingContext = DrawingContextProvider.getDrawingContext();
            IPaletteProvider paletteProvider = getPaletteProvider();

            // With a palette provider set, the pens go to the dynamic overload inside a
            // CandlestickPathColorProvider, along with the provider narrowed by Guard.as.
            // Otherwise the pens themselves serve as the fixed up and down colours.
            if (paletteProvider != null) {
                IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                seriesDrawingManager.iterateCandlesticksAsLines(
                        drawingContext, new CandlestickPathColorProvider(assetManager, pen2DUp, pen2DDown, pen2DDown), renderPassData.xCoords, renderPassData.highCoords, renderPassData.lowCoords, renderPassData.openValues, renderPassData.closeValues, strokePaletteProvider);
            } else {
                seriesDrawingManager.iterateCandlesticksAsLines(
                        drawingContext, pen2DUp, pen2DDown, renderPassData.xCoords, renderPassData.highCoords, renderPassData.lowCoords, renderPassData.openValues, renderPassData.closeValues);
            }
        }
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        return dataSeries instanceof IOhlcDataSeriesValues;
    }

    @Override
    public IRange getXRange() {
        // The range from the base class is handed to inflateXRange with the point count and the
        // data point width. The result is not reassigned, so any widening is applied to that same
        // object before it is returned.
        IRange xRange = super.getXRange();

        DrawingHelper.inflateXRange(xRange, getDataSeries().getCount(), getDataPointWidth());

        return xRange;
    }
}
