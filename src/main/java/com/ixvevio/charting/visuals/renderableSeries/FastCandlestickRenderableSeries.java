/*
 * Draws OHLC data as candlesticks, with separate up and down styles for both the body fill and the
 * outline. internalDraw opens one drawing-manager pass and draws candle bodies when each data
 * point is wider than one pixel, and otherwise calls drawAsLines; in both cases endDraw closes the
 * pass. The fill styles are held here, while the up/down stroke styles come from the base class.
 * Theme fill defaults are applied as weak values.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastCandlestickRenderableSeries extends OhlcRenderableSeriesBase {

    /**
     * The default fills are transparent for up candles and a fixed ARGB colour for down candles.
     */
    protected final SmartProperty fillUpBrushStyleProperty = new SmartProperty(invalidateElementCallback,
            new SolidBrushStyle(Color.TRANSPARENT));

    protected final SmartProperty fillDownBrushStyleProperty = new SmartProperty(invalidateElementCallback,
            new SolidBrushStyle(0xFF4682B4));

    /**
     * Subclasses may supply their own pass data and hit or nearest-point providers; the public
     * constructor uses candlestick hit testing and nearest OHLC point lookup.
     */
    protected FastCandlestickRenderableSeries(OhlcRenderPassData renderPassData, IHitProvider hitProvider,
                                              INearestPointProvider closestPointProvider) {
        super(renderPassData, hitProvider, closestPointProvider);
    }

    public FastCandlestickRenderableSeries() {
        this(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    public final BrushStyle getFillUpBrushStyle() {
        return (BrushStyle)fillUpBrushStyleProperty.getValue();
    }

    public final void setFillUpBrushStyle(BrushStyle fillUpBrushStyle) {
        fillUpBrushStyleProperty.setStrongValue(fillUpBrushStyle);
    }

    public final BrushStyle getFillDownBrushStyle() {
        return (BrushStyle)fillDownBrushStyleProperty.getValue();
    }

    public final void setFillDownBrushStyle(BrushStyle fillDownBrushStyle) {
        fillDownBrushStyleProperty.setStrongValue(fillDownBrushStyle);
    }

    /**
     * Theme fill defaults are stored as weak values, while the setters store strong values.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        fillDownBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillDownStyle());
        fillUpBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillUpStyle());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetContext, ISeriesRenderPassData renderPassData) {
        // The cast assumes OhlcRenderPassData, which both constructors provide.
        OhlcRenderPassData currentRenderPassData = (OhlcRenderPassData)renderPassData;
        final ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);
        seriesDrawingManager.beginDraw(renderContext, currentRenderPassData);

        // For example, a dataPointWidthPx of 3 draws candle bodies, while 1 or 0.5 falls back to
        // drawAsLines.
        if (currentRenderPassData.dataPointWidthPx > 1) {
            drawCandlesticks(assetContext, seriesDrawingManager, currentRenderPassData);
        } else {
            drawAsLines(assetContext, seriesDrawingManager, currentRenderPassData);
        }

        // endDraw also runs when drawCandlesticks returns early, so the pass begun above is closed
        // in that case too.
        seriesDrawingManager.endDraw();
    }

    private void drawCandlesticks(IAssetManager2D assetManager, ISeriesDrawingManager seriesDrawingManager, OhlcRenderPassData currentRenderPassData) {

        // The check sits here rather than in internalDraw, so zero opacity is tested only on the
        // candle-body path.
        final float opacity = getOpacity();
        if (opacity == 0)
            return;

        PenStyle strokeUpStyle = getStrokeUpStyle();
        PenStyle strokeDownStyle = getStrokeDownStyle();
        BrushStyle fillUpBrushStyle = getFillUpBrushStyle();
        BrushStyle fillDownBrushStyle = getFillDownBrushStyle();

        // Unlike the band series, any single null style cancels all candles, even if the other
        // styles are set.
        if (strokeUpStyle == null || strokeDownStyle == null || fillUpBrushStyle == null || fillDownBrushStyle == null)
            return;

        // Drawing goes on when at least one of the four styles is visible; invisible ones still
        // get pens and brushes below.
        if (!strokeUpStyle.isVisible() && !strokeDownStyle.isVisible() && !fillUpBrushStyle.isVisible() && !fillDownBrushStyle.isVisible())
            return;

        // Opacity is applied to each pen and brush as it is created.
        IPen2D strokeUpPen = assetManager.createPen(strokeUpStyle, opacity);
        IPen2D strokeDownPen = assetManager.createPen(strokeDownStyle, opacity);

        IBrush2D fillUpBrush = assetManager.createBrush(fillUpBrushStyle, TextureMappingMode.PerPrimitive, opacity);
        IBrush2D fillDownBrush = assetManager.createBrush(fillDownBrushStyle, TextureMappingMode.PerPrimitive, opacity);

        // Strokes and fills use separate drawing contexts, each passed next to its own brush or
        // pen set.
        IDrawingContext strokeDrawingContext = DrawingContextProvider.getCandleStrokeContext();
        IDrawingContext fillDrawingContext = DrawingContextProvider.getCandleFillContext();

        final IPaletteProvider paletteProvider = getPaletteProvider();

        // With a palette provider, the brushes and pens are wrapped in a CandlestickBrushProvider
        // and a CandlestickPathColorProvider, and the palette is offered as both a stroke and a
        // fill palette through Guard.as. The down brush and the down pen each fill the last two
        // slots of their providers.
        if (paletteProvider != null) {
            final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
            final IFillPaletteProvider fillPaletteProvider = Guard.as(paletteProvider, IFillPaletteProvider.class);
            seriesDrawingManager.iterateCandlestisks(fillDrawingContext, new CandlestickBrushProvider(assetManager, fillUpBrush, fillDownBrush, fillDownBrush),
                    strokeDrawingContext, new CandlestickPathColorProvider(assetManager, strokeUpPen, strokeDownPen, strokeDownPen),
                    currentRenderPassData.xCoords, currentRenderPassData.openCoords, currentRenderPassData.highCoords, currentRenderPassData.lowCoords,
                    currentRenderPassData.closeCoords, currentRenderPassData.openValues, currentRenderPassData.closeValues,
                    fillPaletteProvider, strokePaletteProvider, currentRenderPassData.dataPointWidthPx
            );

        } else {
            // Without a palette, plain up/down brushes and pens are passed, and the open and close
            // values go along with the coordinates, as in the palette path.
            seriesDrawingManager.iterateCandlestisks(fillDrawingContext, fillUpBrush, fillDownBrush,
                    strokeDrawingContext, strokeUpPen, strokeDownPen,
                    currentRenderPassData.xCoords, currentRenderPassData.openCoords, currentRenderPassData.highCoords, currentRenderPassData.lowCoords,
                    currentRenderPassData.closeCoords, currentRenderPassData.openValues, currentRenderPassData.closeValues,
                    currentRenderPassData.dataPointWidthPx
            );
        }
    }
}
