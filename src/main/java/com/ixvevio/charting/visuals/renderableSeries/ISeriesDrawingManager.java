/*
 * Contract for the object that draws series geometry for one render pass. beginDraw takes the
 * render context and render pass data, endDraw takes nothing, and the iterate methods between them
 * draw lines, areas, points, columns, bubbles, stacked columns, candlesticks and OHLC bars from
 * parallel float arrays. Every shape except the band area has two overloads. One takes a dynamic
 * colour provider plus a palette provider for per-point colours, and the other takes fixed path
 * colours. OhlcRenderableSeriesBase picks the overload by whether a palette provider is set.
 * Managers are disposable.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import androidx.annotation.Nullable;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

public interface ISeriesDrawingManager extends IDisposable {
    void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData);

    void endDraw();

    /**
     * Dynamic-colour line overload. The stroke palette provider is passed next to the colour
     * provider so that stroke colours can vary per point, and xValues and yValues are read as
     * parallel arrays.
     */
    void iterateLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IStrokePaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps);

    /**
     * The two flags are isDigitalLine (steps instead of slopes) and closeGaps (a NaN point is
     * skipped instead of breaking the line), as the series pass them.
     */
    void iterateLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, boolean isDigitalLine, boolean closeGaps);

    /**
     * Mountain areas take a zeroY level in addition to the line flags. The dynamic variant takes a
     * fill palette provider where lines take a stroke one.
     */
    void iterateMountainArea(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IFillPaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps, float zeroY);

    void iterateMountainArea(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, boolean isDigitalLine, boolean closeGaps, float zeroY);

    /**
     * Band area has only a fixed-colour overload. It takes a top and a bottom path colour for the
     * uCoords and lCoords arrays, which share xValues, and an invertYCoords flag next to the line
     * flags.
     */
    void iterateBandArea(IDrawingContext drawingContext, IPathColor topPathColor, IPathColor bottomPathColor, FloatValues xValues, FloatValues uCoords, FloatValues lCoords, boolean isDigitalLine, boolean closeGaps, boolean invertYCoords);

    /**
     * The points overload takes a point marker palette provider, not a stroke or fill one.
     */
    void iteratePoints(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IPointMarkerPaletteProvider paletteProvider);

    void iteratePoints(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues);

    /**
     * Columns drawn as lines use a single drawing context, a stroke palette provider and a zeroY
     * level, as mountain areas do.
     */
    void iterateColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IStrokePaletteProvider paletteProvider, float zeroY);

    void iterateColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, float zeroY);

    /**
     * Full columns use separate fill and stroke contexts and colours, along with barWidth and
     * zeroY. In this overload either palette provider may be null, as the annotations allow.
     */
    void iterateColumns(IDrawingContext fillContext, IDynamicPathColorProvider fillColorProvider, IDrawingContext strokeContext, IDynamicPathColorProvider strokeColorProvider, FloatValues xValues, FloatValues yValues, @Nullable IStrokePaletteProvider strokePaletteProvider, @Nullable IFillPaletteProvider fillPaletteProvider, float barWidth, float zeroY);

    void iterateColumns(IDrawingContext fillContext, IPathColor fillColor, IDrawingContext strokeContext, IPathColor strokeColor, FloatValues xValues, FloatValues yValues, float barWidth, float zeroY);

    /**
     * Bubbles add a third parallel array, sizeValues, and accept only a fill palette provider.
     */
    void iterateBubbles(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, FloatValues sizeValues, IFillPaletteProvider paletteProvider);

    void iterateBubbles(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, FloatValues sizeValues);

    /**
     * Stacked columns take topValues and bottomValues in place of zeroY, so each column has its
     * own lower edge.
     */
    void iterateStackedColumns(IDrawingContext fillContext, IDynamicPathColorProvider fillColorProvider, IDrawingContext strokeContext, IDynamicPathColorProvider strokeColorProvider, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float barWidth);

    void iterateStackedColumns(IDrawingContext fillContext, IPathColor fillColor, IDrawingContext strokeContext, IPathColor strokeColor, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, float barWidth);

    void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, IStrokePaletteProvider paletteProvider);

    void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues topValues, FloatValues bottomValues);

    /**
     * drawLine and drawTexture draw a single segment with a pen and a texture in a rectangle at a
     * given opacity. Neither uses the array-based iteration.
     */
    void drawLine(float pointX1, float pointY1, float pointX2, float pointY2, IPen2D pen2D);

    void drawTexture(ITexture2D texture, float x, float y, float width, float height, float opacity);

    /**
     * High and low arrive as float coordinates, but open and close arrive as DoubleValues.
     * OhlcRenderableSeriesBase passes the data values it read for open and close, together with
     * separate up and down colours.
     */
    void iterateCandlesticksAsLines(IDrawingContext drawingContext, ICandlestickDynamicPathColorProvider pathColorProvider,
                                    FloatValues xValues, FloatValues highValues, FloatValues lowValues,
                                    DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider paletteProvider);

    void iterateCandlesticksAsLines(IDrawingContext drawingContext, IPathColor upColor, IPathColor downColor,
                                    FloatValues xValues, FloatValues highValues, FloatValues lowValues,
                                    DoubleValues openValues, DoubleValues closeValues);

    /**
     * Candlestick bodies take open, high, low and close coordinates plus raw open and close
     * values. They also take fill and stroke contexts, each with up and down colours, and a
     * barWidth. The dynamic overload takes both palette providers.
     */
    void iterateCandlestisks(IDrawingContext fillContext, ICandlestickDynamicPathColorProvider fillColorProvider,
                             IDrawingContext strokeContext, ICandlestickDynamicPathColorProvider strokeColorProvider,
                             FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords,
                             FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues,
                             IFillPaletteProvider fillPaletteProvider, IStrokePaletteProvider strokePaletteProvider, float barWidth);

    void iterateCandlestisks(IDrawingContext fillContext, IPathColor fillUpColor, IPathColor fillDownColor,
                             IDrawingContext strokeContext, IPathColor strokeUpColor, IPathColor strokeDownColor,
                             FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords,
                             FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float barWidth);

    /**
     * OHLC bars use one drawing context with up and down colours and the same coordinate and value
     * arrays as candlesticks. hwd is passed where candlesticks take barWidth.
     */
    void iterateOhlc(IDrawingContext drawingContext, ICandlestickDynamicPathColorProvider pathColorProvider,
                     FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords,
                     FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues,
                     IStrokePaletteProvider paletteProvider, float hwd);

    void iterateOhlc(IDrawingContext drawingContext, IPathColor upColor, IPathColor downColor,
                     FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords,
                     FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float hwd);

}
