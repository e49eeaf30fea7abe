/*
 * Draws error bars for a high-low series, using each point's own low and high values. Styles,
 * direction, mode, type and width live in smart properties whose changes invalidate the element.
 * internalUpdateRenderPassData copies direction, mode and type into the ErrorBarsRenderPassData,
 * and internalUpdate then sizes the bars from that pass's coordinates. internalUpdate also stores
 * halfDataPointWidth, which getXRange and getYRange use to pad the axis the bars spread along,
 * while the other axis takes the error values. internalDraw builds a low pen and a high pen and
 * hands the drawing to DrawingHelper.drawErrorBars.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultErrorBarsSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ErrorBarsHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastErrorBarsRenderableSeries extends HlRenderableSeriesBase {
    /**
     * Half of one slice, in data units, along the axis the bars spread along. It is written by
     * internalUpdate and read by the range methods, so ranges use the width from the last update
     * and get no padding before the first one, since the field starts at 0.
     */
    private double halfDataPointWidth;

    /**
     * internalDraw requires both the low and the high stroke style to be non-null to draw at all.
     */
    protected final SmartProperty strokeLowStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);

    protected final SmartProperty strokeHighStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);

    /**
     * The defaults are vertical bars, Both mode, relative errors, and bars 0.8 of a slice wide.
     */
    protected final SmartProperty errorDirectionProperty = new SmartProperty(invalidateElementCallback, ErrorDirection.Vertical);

    protected final SmartProperty errorModeProperty = new SmartProperty(invalidateElementCallback, ErrorMode.Both);

    protected final SmartProperty errorTypeProperty = new SmartProperty(invalidateElementCallback, ErrorType.Relative);

    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8d);

    protected FastErrorBarsRenderableSeries(ErrorBarsRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultErrorBarsSeriesInfoProvider());
    }

    public FastErrorBarsRenderableSeries() {
        this(new ErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    public final PenStyle getStrokeLowStyle() {
        return (PenStyle) strokeLowStyleProperty.getValue();
    }

    public final void setStrokeLowStyle(PenStyle value) {
        strokeLowStyleProperty.setStrongValue(value);
    }

    public final PenStyle getStrokeHighStyle() {
        return (PenStyle) strokeHighStyleProperty.getValue();
    }

    public final void setStrokeHighStyle(PenStyle value) {
        strokeHighStyleProperty.setStrongValue(value);
    }

    public final ErrorDirection getErrorDirection() {
        return (ErrorDirection) errorDirectionProperty.getValue();
    }

    public final void setErrorDirection(ErrorDirection value) {
        errorDirectionProperty.setStrongValue(value);
    }

    public final ErrorMode getErrorMode() {
        return (ErrorMode) errorModeProperty.getValue();
    }

    public final void setErrorMode(ErrorMode value) {
        errorModeProperty.setStrongValue(value);
    }

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double value) {
        dataPointWidthProperty.setStrongValue(value);
    }

    public final ErrorType getErrorType() {
        return (ErrorType) errorTypeProperty.getValue();
    }

    public final void setErrorType(ErrorType value) {
        errorTypeProperty.setStrongValue(value);
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory factory) {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, factory);

        final ErrorBarsRenderPassData currentRenderPassData = (ErrorBarsRenderPassData)getCurrentRenderPassData();

        // These are copied into the pass data because DrawingHelper.drawErrorBars is given only
        // the pass data and the pens.
        currentRenderPassData.errorMode = getErrorMode();
        currentRenderPassData.errorDirection = getErrorDirection();
        currentRenderPassData.errorType = getErrorType();
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData)getCurrentRenderPassData();

        ICoordinateCalculator valuesCoordinateCalculator;
        FloatValues valuesCoords;

        // Horizontal bars run along X, so their width is measured along Y from yCoords, while
        // vertical bars take their width along X. This relies on internalUpdateRenderPassData
        // having already copied errorDirection.
        if(renderPassData.errorDirection == ErrorDirection.Horizontal) {
            valuesCoordinateCalculator = renderPassData.getYCoordinateCalculator();
            valuesCoords = renderPassData.yCoords;
        } else {
            valuesCoordinateCalculator =  renderPassData.getXCoordinateCalculator();
            valuesCoords = renderPassData.xCoords;
        }

        final float sliceSize = DrawingHelper.getSliceSize(valuesCoords, valuesCoordinateCalculator.getViewportDimension());
        // Pixel width of each bar: for example, 0.8 times a 20 px slice gives 16 px.
        renderPassData.dataPointWidthPx = (float)(getDataPointWidth() * sliceSize);
        // Converts the slice back to data units by mapping pixel sliceSize and pixel 0 to data
        // values; abs keeps the result positive whichever way the axis runs. If those pixels map
        // to 12 and 10, halfDataPointWidth is 1.
        halfDataPointWidth = Math.abs(valuesCoordinateCalculator.getDataValue(sliceSize) - valuesCoordinateCalculator.getDataValue(0)) / 2;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // A fully transparent series draws nothing and creates no pens.
        if (opacity == 0) { return; }

        final PenStyle strokeHighStyle = getStrokeHighStyle();
        final PenStyle strokeLowStyle = getStrokeLowStyle();

        // Both styles must be set and at least one must be visible. A null low style stops drawing
        // even when the high style is visible.
        if (strokeHighStyle == null || strokeLowStyle == null || (!strokeHighStyle.isVisible() && !strokeLowStyle.isVisible())) { return; }

        final ErrorBarsRenderPassData currentRenderPassData = (ErrorBarsRenderPassData)renderPassData;

        final IPen2D strokeHighPen2D = assetManager.createPen(strokeHighStyle, opacity);
        final IPen2D strokeLowPen2D = assetManager.createPen(strokeLowStyle, opacity);

        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        // drawErrorBars runs between beginDraw and endDraw on the same manager.
        drawingManager.beginDraw(renderContext, currentRenderPassData);
        DrawingHelper.drawErrorBars(currentRenderPassData, drawingManager, strokeLowPen2D, strokeHighPen2D);
        drawingManager.endDraw();
    }

    @Override
    public IRange getXRange() {
        final IRange xRange = super.getXRange();

        // Horizontal bars widen X by errors taken from the pass data: the first point's low value
        // moves the minimum and the last point's high value moves the maximum. Vertical bars
        // instead pad X by half a slice on each side.
        if(getErrorDirection() == ErrorDirection.Horizontal) {
            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData)getCurrentRenderPassData();

            // The low is passed negated, so that for a positive low, applyErrorValue moves the
            // minimum downward.
            double errorLow = renderPassData.lowValues.get(0);
            double errorHigh = renderPassData.highValues.get(renderPassData.pointsCount() - 1);

            xRange.setMinMaxDouble(applyErrorValue(xRange.getMinAsDouble(), -errorLow), applyErrorValue(xRange.getMaxAsDouble(), errorHigh));
        } else {
            xRange.setMinMaxDouble(xRange.getMinAsDouble() - halfDataPointWidth, xRange.getMaxAsDouble() + halfDataPointWidth);
        }

        return xRange;
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCalc, boolean validate) {
        // Vertical bars take their high and low values into the Y range. Horizontal bars, whose high
        // and low values lie along X, are spread along Y, so Y gets the half-slice padding instead.
        final IRange yRange = getErrorDirection() == ErrorDirection.Vertical ? super.getYRange(xCalc, validate) : getDataSeries().getWindowedYRange(xCalc, validate);

        if (getErrorDirection() != ErrorDirection.Vertical) {
            yRange.setMinMaxDouble(yRange.getMinAsDouble() - halfDataPointWidth, yRange.getMaxAsDouble() + halfDataPointWidth);
        }

        return yRange;
    }

    /**
     * Moves value in the direction of the error's sign. A relative error is scaled by the value,
     * so 50 with -0.1 gives 50 - 5 = 45. An absolute error uses its magnitude, so 50 with 2 gives
     * 52. An error of zero leaves the value unchanged because its signum is 0.
     */
    private double applyErrorValue(double value, double error) {
        boolean isRelativeError = getErrorType() == ErrorType.Relative;

        final double absError = Math.abs(error);
        final double errorValue = isRelativeError ? Math.abs(error * value) : absError;

        return value + Math.signum(error) * errorValue;
    }

}
