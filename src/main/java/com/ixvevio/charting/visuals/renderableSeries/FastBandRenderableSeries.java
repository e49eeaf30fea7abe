/*
 * Draws a band series from two Y lines that share X coordinates, filling the area between them and
 * stroking each line. The Y line uses strokeStyle and fillBrushStyle, which take the theme's down
 * band styles, and the Y1 line uses the Y1 styles, which take the up band styles. internalUpdate
 * copies the digital-line flag and the gap mode into the BandRenderPassData. internalDraw then
 * reads them to fill, stroke and mark points within one beginDraw/endDraw pass.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpBandSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastBandRenderableSeries extends XyyRenderableSeriesBase {
    /**
     * Each property is built with invalidateElementCallback and starts from a default: digital
     * line off, the default solid pen for Y1, and white solid brushes for both fills.
     */
    protected final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback, false);
    protected final SmartProperty strokeY1StyleProperty = new SmartProperty(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
    protected final SmartProperty fillY1BrushStyleProperty = new SmartProperty(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
    protected final SmartProperty fillBrushStyleProperty = new SmartProperty(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));

    /**
     * Subclasses can supply their own pass data and providers, but the series info provider is
     * always set to a LerpBandSeriesInfoProvider.
     */
    protected FastBandRenderableSeries(BandRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new LerpBandSeriesInfoProvider());
    }

    /**
     * Hit testing combines point-marker hits with band hits.
     */
    public FastBandRenderableSeries() {
        this(new BandRenderPassData(), new CompositeHitProvider(new PointMarkerHitProvider(), new BandHitProvider()), new NearestXyyPointProvider());
    }

    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setIsDigitalLine(boolean isDigitalLine) {
        isDigitalLineProperty.setStrongValue(isDigitalLine);
    }

    public final PenStyle getStrokeY1Style() {
        return (PenStyle) strokeY1StyleProperty.getValue();
    }

    public final void setStrokeY1Style(PenStyle strokeY1Style) {
        strokeY1StyleProperty.setStrongValue(strokeY1Style);
    }

    public final BrushStyle getFillBrushStyle() {
        return (BrushStyle) fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle fillBrushStyle) {
        fillBrushStyleProperty.setStrongValue(fillBrushStyle);
    }

    public final BrushStyle getFillY1BrushStyle() {
        return (BrushStyle) fillY1BrushStyleProperty.getValue();
    }

    public final void setFillY1BrushStyle(BrushStyle fillY1BrushStyle) {
        fillY1BrushStyleProperty.setStrongValue(fillY1BrushStyle);
    }

    /**
     * Falls back to white when no fill style is set, so callers always get a colour.
     */
    @Override
    public int getSeriesColor() {
        BrushStyle fillBrushStyle = getFillBrushStyle();
        return fillBrushStyle != null ? fillBrushStyle.getColor() : Color.WHITE;
    }

    /**
     * Theme defaults are stored with setWeakValue, while the public setters use setStrongValue.
     * The base stroke gets the down band line style and the Y1 stroke gets the up band line style.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultDownBandLineStyle());
        strokeY1StyleProperty.setWeakValue(themeProvider.getDefaultUpBandLineStyle());
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultDownBandFillStyle());
        fillY1BrushStyleProperty.setWeakValue(themeProvider.getDefaultUpBandFillStyle());
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetContext, RenderPassState renderPassState) {
        super.internalUpdate(assetContext, renderPassState);
        // The cast relies on the pass data being a BandRenderPassData, which both constructors
        // supply.
        BandRenderPassData currentRenderPassData = (BandRenderPassData) getCurrentRenderPassData();
        currentRenderPassData.isDigitalLine = isDigitalLine();
        // closeGaps is true only when NaN values are drawn as ClosedLines; any other mode sets it
        // false.
        currentRenderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        if (opacity == 0)
            return;

        PenStyle strokeStyle = getStrokeStyle();
        BrushStyle fillBrushStyle = getFillBrushStyle();
        PenStyle strokeY1Style = getStrokeY1Style();
        BrushStyle fillY1BrushStyle = getFillY1BrushStyle();

        // A band counts as invisible only when its stroke and its fill are each null or not
        // visible. For example, a null stroke with a visible fill still draws, and drawing stops
        // only when both bands are invisible.
        boolean downBandInvisible = (strokeStyle == null || !strokeStyle.isVisible()) && (fillBrushStyle == null || !fillBrushStyle.isVisible());
        boolean upBandInvisible = (strokeY1Style == null || !strokeY1Style.isVisible()) && (fillY1BrushStyle == null || !fillY1BrushStyle.isVisible());

        if (downBandInvisible && upBandInvisible)
            return;

        BandRenderPassData currentRenderPassData = (BandRenderPassData) renderPassData;
        IDrawingContext closedLineDrawingContext = DrawingContextProvider.getBandAreaContext();
        IDrawingContext lineDrawingContext = DrawingContextProvider.getLinesContext();

        // The fill, the lines and the end of the pass all go through this one manager; beginDraw
        // must come before the iterate calls and endDraw after them.
        ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);

        seriesDrawingManager.beginDraw(renderContext, currentRenderPassData);

        boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        boolean closeGaps = currentRenderPassData.closeGaps;
        // The flipped state of the Y calculator is passed only to the area fill, not to the line
        // iterations.
        boolean flipped = currentRenderPassData.getYCoordinateCalculator().hasFlippedCoordinates();

        // Area fills are issued before the lines. A brush is built only when its style exists and
        // is otherwise passed as null; a style that exists but is invisible still yields a brush.
        seriesDrawingManager.iterateBandArea(
                closedLineDrawingContext,
                fillBrushStyle != null ? assetManager.createBrush(fillBrushStyle, TextureMappingMode.PerPrimitive, opacity) : null,
                fillY1BrushStyle != null ? assetManager.createBrush(fillY1BrushStyle, TextureMappingMode.PerPrimitive, opacity) : null,
                currentRenderPassData.xCoords,
                currentRenderPassData.yCoords,
                currentRenderPassData.y1Coords,
                isDigitalLine,
                closeGaps,
                flipped);

        // Pens follow the same rule: a null style gives a null pen, and opacity is applied to each
        // pen and brush.
        IPen2D pen1 = strokeStyle != null ? assetManager.createPen(strokeStyle, opacity) : null;
        IPen2D pen2 = strokeY1Style != null ? assetManager.createPen(strokeY1Style, opacity) : null;

        // The first call strokes the Y line with the base stroke pen and the second strokes the Y1
        // line with the Y1 pen, both over the same X coordinates.
        seriesDrawingManager.iterateLines(lineDrawingContext, pen1, currentRenderPassData.xCoords, currentRenderPassData.yCoords, isDigitalLine, closeGaps);
        seriesDrawingManager.iterateLines(lineDrawingContext, pen2, currentRenderPassData.xCoords, currentRenderPassData.y1Coords, isDigitalLine, closeGaps);

        seriesDrawingManager.endDraw();

        // Point markers are drawn after endDraw, once for the Y values and once for the Y1 values
        // at the same X positions.
        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.y1Coords);
    }
}
