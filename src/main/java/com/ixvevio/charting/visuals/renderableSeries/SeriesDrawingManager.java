/*
 * Turns screen coordinates prepared by a renderable series into primitive draw calls on an
 * IRenderContext2D. beginDraw stores the render context and the chart orientation. Each iterate
 * method then walks parallel coordinate lists and picks a pen, brush, marker style or bubble
 * texture per point or per segment. It passes the shapes to private helpers that swap X and Y on
 * vertical charts before calling the context. Scratch buffers held in fields are reused across
 * calls. endDraw empties them and drops the context, so drawing calls need a preceding beginDraw.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * Draws the series' lines, areas, columns, candles, bubbles, error bars, point markers and
 * textures on the render context handed to beginDraw.
 * <p>
 * Coordinates are given along the X axis first, as in the render pass data. On a vertical chart
 * the X axis runs vertically, so every point is drawn with its two coordinates swapped. A NaN
 * coordinate leaves its point out; lines and areas then break into a gap there, or are closed over
 * it when closeGaps is set. The two flags of iterateLines and the area methods are isDigitalLine
 * (steps instead of slopes) and closeGaps.
 */
public class SeriesDrawingManager extends DisposableBase implements ISeriesDrawingManager {
    /**
     * Set by beginDraw and set to null by endDraw; every drawing helper dereferences it, so
     * drawing calls must come between the two.
     */
    private IRenderContext2D renderContext;
    /**
     * Read by every coordinate helper below; when true, each point's two coordinates are swapped
     * before they reach the render context.
     */
    private boolean isVerticalChart;

    /**
     * Interleaved screen-order floats, two per point, shared by the fixed-colour line strip and
     * the batched point marker methods; each of them clears it before and after use.
     */
    private final FloatValues points = new FloatValues();
    /**
     * Step-shaped copies of the band inputs, rebuilt by toDigitalLine on every digital band or
     * mountain call.
     */
    private final FloatValues digitalX = new FloatValues();
    private final FloatValues digitalY = new FloatValues();
    private final FloatValues digitalY1 = new FloatValues();
    /**
     * zeroY repeated once per point, used as the lower line when a mountain is drawn as a band.
     */
    private final FloatValues zeroLine = new FloatValues();
    /**
     * Four vertices of one filled quad, reused by fillQuad for every segment, so fillQuad
     * allocates nothing.
     */
    private final float[] quad = new float[8];

    @Override
    public void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData) {
        this.renderContext = renderContext;
        this.isVerticalChart = renderPassData.isVerticalChart();
    }

    @Override
    public void endDraw() {
        // Dropping the context ends the pass; the buffers are emptied so no points carry over into
        // the next pass.
        renderContext = null;
        points.clear();
        digitalX.clear();
        digitalY.clear();
        digitalY1.clear();
        zeroLine.clear();
    }

    @Override
    public void dispose() {
        // endDraw runs first, emptying the buffers and dropping the context, before disposeItems
        // is called on each buffer.
        endDraw();
        points.disposeItems();
        digitalX.disposeItems();
        digitalY.disposeItems();
        digitalY1.disposeItems();
        zeroLine.disposeItems();
    }

    // region Lines

    @Override
    public void iterateLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IStrokePaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps) {
        // Without a palette provider, colors stays null and getColor yields the default colour for
        // every point.
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;

        // Each segment takes the colour of the point it starts at.
        int previous = -1;
        // The shorter of the two lists bounds the loop, so extra entries in either list are
        // ignored.
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            final float x = xValues.get(i);
            final float y = yValues.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                // Without closeGaps, a NaN forgets the last valid point, so no segment spans the
                // gap; with closeGaps, the next valid point is joined to the one before the gap.
                if (!closeGaps) {
                    previous = -1;
                }
                continue;
            }

            if (previous >= 0) {
                // The pen comes from the colour provider, given the palette colour of the
                // segment's start point; the cast requires that provider to return pens.
                final IPen2D pen = (IPen2D) colorProvider.getPathColor(getColor(colors, previous));
                if (isVisible(pen)) {
                    final float previousX = xValues.get(previous);
                    final float previousY = yValues.get(previous);
                    // Digital example: (0,5) to (10,8) becomes (0,5)-(10,5) and then
                    // (10,5)-(10,8), a flat run followed by a step.
                    if (isDigitalLine) {
                        drawLine(previousX, previousY, x, previousY, pen);
                        drawLine(x, previousY, x, y, pen);
                    } else {
                        drawLine(previousX, previousY, x, y, pen);
                    }
                }
            }
            previous = i;
        }
    }

    @Override
    public void iterateLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, boolean isDigitalLine, boolean closeGaps) {
        // The fixed colour must be a pen; an invisible one returns before any strip is built.
        final IPen2D pen = (IPen2D) pathColor;
        if (!isVisible(pen)) {
            return;
        }

        points.clear();
        float previousY = Float.NaN;
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            final float x = xValues.get(i);
            final float y = yValues.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                if (!closeGaps) {
                    // Without closeGaps, the strip so far is drawn and emptied, and a new strip
                    // starts after the gap; with closeGaps, points keep accumulating and the strip
                    // runs across the gap.
                    flushLinesStrip(pen);
                }
                continue;
            }

            // For steps, a corner at the new x with the previous y is inserted before the point
            // itself, so (0,5),(10,8) becomes the floats 0,5,10,5,10,8. The first point of a strip
            // gets no corner because points is still empty.
            if (isDigitalLine && points.size() > 0) {
                addPoint(points, x, previousY);
            }
            addPoint(points, x, y);
            previousY = y;
        }
        // Draws whatever remains after the last point.
        flushLinesStrip(pen);
    }

    private void flushLinesStrip(IPen2D pen) {
        // At least four floats, that is two points, are needed for a line, so a lone valid point
        // between gaps draws nothing; the count passed is in floats.
        if (points.size() >= 4) {
            renderContext.drawLinesStrip(points.getItemsArray(), 0, points.size(), pen);
        }
        points.clear();
    }

    @Override
    public void drawLine(float pointX1, float pointY1, float pointX2, float pointY2, IPen2D pen2D) {
        // On a vertical chart each end point is swapped, so the data pair (x, y) lands at screen
        // (y, x).
        if (isVerticalChart) {
            renderContext.drawLine(pointY1, pointX1, pointY2, pointX2, pen2D);
        } else {
            renderContext.drawLine(pointX1, pointY1, pointX2, pointY2, pen2D);
        }
    }

    // endregion

    // region Areas

    @Override
    public void iterateMountainArea(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IFillPaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps, float zeroY) {
        // Fill colours, not stroke colours, pick the brush of each slice.
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getFillColors() : null;

        // Each slice between two points takes the colour of the point it starts at.
        int previous = -1;
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            final float x = xValues.get(i);
            final float y = yValues.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                if (!closeGaps) {
                    previous = -1;
                }
                continue;
            }

            if (previous >= 0) {
                final IBrush2D brush = (IBrush2D) colorProvider.getPathColor(getColor(colors, previous));
                final float previousX = xValues.get(previous);
                final float previousY = yValues.get(previous);
                // Each quad spans from the previous point to the current one, with its upper edge
                // on the data line and its lower edge at zeroY; for steps, the upper edge stays
                // flat at previousY.
                fillQuad(previousX, previousY, zeroY, x, isDigitalLine ? previousY : y, zeroY, brush);
                if (isDigitalLine) {
                    fillQuad(x, previousY, zeroY, x, y, zeroY, brush);
                }
            }
            previous = i;
        }
    }

    @Override
    public void iterateMountainArea(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, boolean isDigitalLine, boolean closeGaps, float zeroY) {
        final int count = Math.min(xValues.size(), yValues.size());
        // One zeroY per point keeps zeroLine aligned index by index with the Y list.
        zeroLine.setSize(count);
        final float[] zeroItems = zeroLine.getItemsArray();
        for (int i = 0; i < count; i++) {
            zeroItems[i] = zeroY;
        }

        // The same colour is passed as top and bottom, so the fill looks the same on either side
        // of zeroY.
        iterateBandArea(drawingContext, pathColor, pathColor, xValues, yValues, zeroLine, isDigitalLine, closeGaps, false);
    }

    /**
     * Fills between the two lines; the top colour where the u line is above the l line, the
     * bottom colour where it is below. Where the lines cross, the fill is split at the crossing.
     * invertYCoords tells that the Y axis is flipped, so a larger coordinate is higher.
     */
    @Override
    public void iterateBandArea(IDrawingContext drawingContext, IPathColor topPathColor, IPathColor bottomPathColor, FloatValues xValues, FloatValues uCoords, FloatValues lCoords, boolean isDigitalLine, boolean closeGaps, boolean invertYCoords) {
        FloatValues xs = xValues;
        FloatValues us = uCoords;
        FloatValues ls = lCoords;
        // Digital input is first expanded into step form in the shared buffers, which each call
        // overwrites.
        if (isDigitalLine) {
            toDigitalLine(xValues, uCoords, lCoords);
            xs = digitalX;
            us = digitalY;
            ls = digitalY1;
        }

        // Both colours must be brushes; a null brush leaves its part unfilled, because fillQuad
        // skips it.
        final IBrush2D topBrush = (IBrush2D) topPathColor;
        final IBrush2D bottomBrush = (IBrush2D) bottomPathColor;

        int previous = -1;
        // The loop runs to the length of the shortest of the three lists.
        for (int i = 0, count = Math.min(xs.size(), Math.min(us.size(), ls.size())); i < count; i++) {
            final float x = xs.get(i);
            final float u = us.get(i);
            final float l = ls.get(i);
            // A NaN in any of the three values is a gap, handled as in iterateLines.
            if (Float.isNaN(x) || Float.isNaN(u) || Float.isNaN(l)) {
                if (!closeGaps) {
                    previous = -1;
                }
                continue;
            }

            if (previous >= 0) {
                final float x0 = xs.get(previous);
                final float u0 = us.get(previous);
                final float l0 = ls.get(previous);

                // d is positive when the u line is above the l line: without inversion a smaller Y
                // is higher, so l0 - u0 > 0 means u is above; invertYCoords flips the sign.
                final float d0 = invertYCoords ? u0 - l0 : l0 - u0;
                final float d1 = invertYCoords ? u - l : l - u;

                // Only a strictly negative product counts as a crossing; a zero at either end does
                // not, which also keeps d0 - d1 from being zero in the division below.
                if (d0 * d1 < 0) {
                    // The lines cross between the two points.
                    final float t = d0 / (d0 - d1);
                    final float xc = x0 + (x - x0) * t;
                    final float yc = u0 + (u - u0) * t;
                    // At the crossing both edges meet at yc, so each half is a triangle coloured
                    // by the sign of its own end's difference.
                    fillQuad(x0, u0, l0, xc, yc, yc, d0 > 0 ? topBrush : bottomBrush);
                    fillQuad(xc, yc, yc, x, u, l, d1 > 0 ? topBrush : bottomBrush);
                } else {
                    // With no crossing, one quad is drawn; it takes the top colour when the
                    // differences sum to zero or more, so two coinciding lines take the top
                    // colour.
                    fillQuad(x0, u0, l0, x, u, l, d0 + d1 >= 0 ? topBrush : bottomBrush);
                }
            }
            previous = i;
        }
    }

    /**
     * Turns the points into steps: each value is held until the X of the next point.
     */
    private void toDigitalLine(FloatValues xValues, FloatValues yValues, FloatValues y1Values) {
        // Each call starts fresh; the output has one entry for the first point and two for each
        // later one.
        digitalX.clear();
        digitalY.clear();
        digitalY1.clear();

        for (int i = 0, count = Math.min(xValues.size(), Math.min(yValues.size(), y1Values.size())); i < count; i++) {
            final float x = xValues.get(i);
            // Each point after the first is preceded by a corner at its X holding the previous
            // values: x 0,10 with y 5,8 gives x 0,10,10 and y 5,5,8. NaNs are copied through, so
            // gaps remain gaps.
            if (i > 0) {
                digitalX.add(x);
                digitalY.add(yValues.get(i - 1));
                digitalY1.add(y1Values.get(i - 1));
            }
            digitalX.add(x);
            digitalY.add(yValues.get(i));
            digitalY1.add(y1Values.get(i));
        }
    }

    private void fillQuad(float x0, float u0, float l0, float x1, float u1, float l1, IBrush2D brush) {
        // A null brush is skipped rather than passed to the render context.
        if (brush == null) {
            return;
        }
        final float[] quad = this.quad;
        // The vertex order upper-start, lower-start, upper-end, lower-end forms a two-triangle
        // strip covering the quad; the 8 floats are four vertices.
        setPoint(quad, 0, x0, u0);
        setPoint(quad, 2, x0, l0);
        setPoint(quad, 4, x1, u1);
        setPoint(quad, 6, x1, l1);
        renderContext.drawTrianglesStrip(quad, 0, 8, brush);
    }

    // endregion

    // region Points and bubbles

    @Override
    public void iteratePoints(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IPointMarkerPaletteProvider paletteProvider) {
        // The drawing context must be a SeriesDrawingContext; its point marker, asset manager and
        // opacity are used for drawing.
        final DrawingContextProvider.SeriesDrawingContext context = (DrawingContextProvider.SeriesDrawingContext) drawingContext;
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getPointMarkerColors() : null;

        // One two-float array serves the whole call, because each marker may have its own style
        // and is drawn separately.
        final float[] point = new float[2];
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            final float x = xValues.get(i);
            final float y = yValues.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                continue;
            }

            setPoint(point, 0, x, y);
            // The provider must return PointMarkerStyle objects, as PointMarkerPaletteAdapter
            // does.
            final PointMarkerStyle style = (PointMarkerStyle) colorProvider.getPathColor(getColor(colors, i));
            drawPointMarker(context, style, point, 2);
        }
    }

    @Override
    public void iteratePoints(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues) {
        final DrawingContextProvider.SeriesDrawingContext context = (DrawingContextProvider.SeriesDrawingContext) drawingContext;

        // With one style for all points, every valid point is batched into the buffer and drawn by
        // a single marker call.
        points.clear();
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            final float x = xValues.get(i);
            final float y = yValues.get(i);
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                addPoint(points, x, y);
            }
        }

        // No call is made when the lists were empty or every point had a NaN.
        if (points.size() > 0) {
            drawPointMarker(context, (PointMarkerStyle) pathColor, points.getItemsArray(), points.size());
        }
        points.clear();
    }

    private void drawPointMarker(DrawingContextProvider.SeriesDrawingContext context, PointMarkerStyle style, float[] positions, int count) {
        final IPointMarker pointMarker = context.pointMarker;
        // The count passed is in floats, two per point.
        pointMarker.onDraw(renderContext, context.assetManager, style.strokeStyle, style.fillStyle, context.opacity, positions, 0, count);
    }

    /**
     * The Z coordinates are the bubbles' radii.
     */
    @Override
    public void iterateBubbles(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, FloatValues sizeValues, IFillPaletteProvider paletteProvider) {
        // The context's opacity applies to every bubble of the call.
        final float opacity = ((DrawingContextProvider.SeriesDrawingContext) drawingContext).opacity;
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getFillColors() : null;

        for (int i = 0, count = Math.min(xValues.size(), Math.min(yValues.size(), sizeValues.size())); i < count; i++) {
            // The colour provider is asked for every index, including ones drawBubble will skip,
            // and it must return TextureBubbleProvider objects.
            final TextureBubbleProvider bubble = (TextureBubbleProvider) colorProvider.getPathColor(getColor(colors, i));
            drawBubble(bubble.texture, xValues.get(i), yValues.get(i), sizeValues.get(i), opacity);
        }
    }

    @Override
    public void iterateBubbles(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, FloatValues sizeValues) {
        final float opacity = ((DrawingContextProvider.SeriesDrawingContext) drawingContext).opacity;
        final ITexture2D texture = ((TextureBubbleProvider) pathColor).texture;

        for (int i = 0, count = Math.min(xValues.size(), Math.min(yValues.size(), sizeValues.size())); i < count; i++) {
            drawBubble(texture, xValues.get(i), yValues.get(i), sizeValues.get(i), opacity);
        }
    }

    private void drawBubble(ITexture2D texture, float x, float y, float radius, float opacity) {
        // NaN positions are skipped, and so is a radius that is zero, negative or NaN, because
        // !(radius > 0) is also true for NaN.
        if (Float.isNaN(x) || Float.isNaN(y) || !(radius > 0)) {
            return;
        }
        // The texture covers the square around the centre: x 10, y 20 and radius 5 give 5,15 to
        // 15,25.
        drawTexture(texture, x - radius, y - radius, 2 * radius, 2 * radius, opacity);
    }

    /**
     * Draws the texture over the rectangle from x, y with the given width and height; a negative
     * width or height mirrors it.
     */
    @Override
    public void drawTexture(ITexture2D texture, float x, float y, float width, float height, float opacity) {
        // On a vertical chart both the origin and the extents swap, so width runs along screen Y
        // and height along screen X.
        if (isVerticalChart) {
            renderContext.drawTexture(texture, y, x, y + height, x + width, opacity);
        } else {
            renderContext.drawTexture(texture, x, y, x + width, y + height, opacity);
        }
    }

    // endregion

    // region Columns

    @Override
    public void iterateColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues yValues, IStrokePaletteProvider paletteProvider, float zeroY) {
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;

        // Each column is a line at its x from zeroY to its Y, coloured by its own palette entry.
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            drawVerticalLine(xValues.get(i), zeroY, yValues.get(i), (IPen2D) colorProvider.getPathColor(getColor(colors, i)));
        }
    }

    @Override
    public void iterateColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues yValues, float zeroY) {
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            drawVerticalLine(xValues.get(i), zeroY, yValues.get(i), (IPen2D) pathColor);
        }
    }

    @Override
    public void iterateColumns(IDrawingContext fillContext, IDynamicPathColorProvider fillColorProvider, IDrawingContext strokeContext, IDynamicPathColorProvider strokeColorProvider, FloatValues xValues, FloatValues yValues, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float barWidth, float zeroY) {
        final IntegerValues fillColors = fillPaletteProvider != null ? fillPaletteProvider.getFillColors() : null;
        final IntegerValues strokeColors = strokePaletteProvider != null ? strokePaletteProvider.getStrokeColors() : null;

        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            // Fill and stroke come from separate palettes and providers, each indexed by the
            // column.
            drawColumn(xValues.get(i), yValues.get(i), zeroY, barWidth,
                    (IBrush2D) fillColorProvider.getPathColor(getColor(fillColors, i)),
                    (IPen2D) strokeColorProvider.getPathColor(getColor(strokeColors, i)));
        }
    }

    @Override
    public void iterateColumns(IDrawingContext fillContext, IPathColor fillColor, IDrawingContext strokeContext, IPathColor strokeColor, FloatValues xValues, FloatValues yValues, float barWidth, float zeroY) {
        for (int i = 0, count = Math.min(xValues.size(), yValues.size()); i < count; i++) {
            drawColumn(xValues.get(i), yValues.get(i), zeroY, barWidth, (IBrush2D) fillColor, (IPen2D) strokeColor);
        }
    }

    @Override
    public void iterateStackedColumns(IDrawingContext fillContext, IDynamicPathColorProvider fillColorProvider, IDrawingContext strokeContext, IDynamicPathColorProvider strokeColorProvider, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float barWidth) {
        final IntegerValues fillColors = fillPaletteProvider != null ? fillPaletteProvider.getFillColors() : null;
        final IntegerValues strokeColors = strokePaletteProvider != null ? strokePaletteProvider.getStrokeColors() : null;

        // Stacked columns span from their bottom value to their top value instead of from zeroY.
        for (int i = 0, count = Math.min(xValues.size(), Math.min(topValues.size(), bottomValues.size())); i < count; i++) {
            drawColumn(xValues.get(i), topValues.get(i), bottomValues.get(i), barWidth,
                    (IBrush2D) fillColorProvider.getPathColor(getColor(fillColors, i)),
                    (IPen2D) strokeColorProvider.getPathColor(getColor(strokeColors, i)));
        }
    }

    @Override
    public void iterateStackedColumns(IDrawingContext fillContext, IPathColor fillColor, IDrawingContext strokeContext, IPathColor strokeColor, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, float barWidth) {
        for (int i = 0, count = Math.min(xValues.size(), Math.min(topValues.size(), bottomValues.size())); i < count; i++) {
            drawColumn(xValues.get(i), topValues.get(i), bottomValues.get(i), barWidth, (IBrush2D) fillColor, (IPen2D) strokeColor);
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IDynamicPathColorProvider colorProvider, FloatValues xValues, FloatValues topValues, FloatValues bottomValues, IStrokePaletteProvider paletteProvider) {
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;

        for (int i = 0, count = Math.min(xValues.size(), Math.min(topValues.size(), bottomValues.size())); i < count; i++) {
            // Draws a line from the bottom to the top of each stacked segment.
            drawVerticalLine(xValues.get(i), bottomValues.get(i), topValues.get(i), (IPen2D) colorProvider.getPathColor(getColor(colors, i)));
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IDrawingContext drawingContext, IPathColor pathColor, FloatValues xValues, FloatValues topValues, FloatValues bottomValues) {
        for (int i = 0, count = Math.min(xValues.size(), Math.min(topValues.size(), bottomValues.size())); i < count; i++) {
            drawVerticalLine(xValues.get(i), bottomValues.get(i), topValues.get(i), (IPen2D) pathColor);
        }
    }

    /**
     * A column barWidth wide centred on x, from y1 to y2: filled, then outlined.
     */
    private void drawColumn(float x, float y1, float y2, float barWidth, IBrush2D brush, IPen2D pen) {
        if (Float.isNaN(x) || Float.isNaN(y1) || Float.isNaN(y2)) {
            return;
        }

        // halfWidth centres the bar on x: x 50 with barWidth 10 gives edges at 45 and 55.
        final float halfWidth = barWidth / 2;
        // min and max put the edges in order, so the rectangle is the same whichever of y1 and y2
        // is larger.
        fillRect(x - halfWidth, Math.min(y1, y2), x + halfWidth, Math.max(y1, y2), brush);
        // The fill is always issued; only the outline depends on the pen being visible.
        if (isVisible(pen)) {
            drawRect(x - halfWidth, Math.min(y1, y2), x + halfWidth, Math.max(y1, y2), pen);
        }
    }

    private void drawVerticalLine(float x, float y1, float y2, IPen2D pen) {
        // Vertical in X-major terms: x stays fixed, so drawLine makes it horizontal on a vertical
        // chart. NaNs and invisible pens draw nothing.
        if (Float.isNaN(x) || Float.isNaN(y1) || Float.isNaN(y2) || !isVisible(pen)) {
            return;
        }
        drawLine(x, y1, x, y2, pen);
    }

    // endregion

    // region Candlesticks and OHLC

    @Override
    public void iterateCandlesticksAsLines(IDrawingContext drawingContext, ICandlestickDynamicPathColorProvider pathColorProvider, FloatValues xValues, FloatValues highValues, FloatValues lowValues, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider paletteProvider) {
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;

        // Only xValues sets the count here and in the other candle and OHLC methods, so every
        // other list must have at least as many entries.
        for (int i = 0, count = xValues.size(); i < count; i++) {
            // The provider gets the palette colour plus the open and close data values, not
            // coordinates, to choose the pen.
            final IPen2D pen = (IPen2D) pathColorProvider.getPathColor(getColor(colors, i), openValues.get(i), closeValues.get(i));
            drawVerticalLine(xValues.get(i), highValues.get(i), lowValues.get(i), pen);
        }
    }

    @Override
    public void iterateCandlesticksAsLines(IDrawingContext drawingContext, IPathColor upColor, IPathColor downColor, FloatValues xValues, FloatValues highValues, FloatValues lowValues, DoubleValues openValues, DoubleValues closeValues) {
        for (int i = 0, count = xValues.size(); i < count; i++) {
            // Up only when close is strictly above open; equal values take the down colour.
            final IPathColor pen = closeValues.get(i) > openValues.get(i) ? upColor : downColor;
            drawVerticalLine(xValues.get(i), highValues.get(i), lowValues.get(i), (IPen2D) pen);
        }
    }

    @Override
    public void iterateCandlestisks(IDrawingContext fillContext, ICandlestickDynamicPathColorProvider fillColorProvider, IDrawingContext strokeContext, ICandlestickDynamicPathColorProvider strokeColorProvider, FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, IFillPaletteProvider fillPaletteProvider, IStrokePaletteProvider strokePaletteProvider, float barWidth) {
        final IntegerValues fillColors = fillPaletteProvider != null ? fillPaletteProvider.getFillColors() : null;
        final IntegerValues strokeColors = strokePaletteProvider != null ? strokePaletteProvider.getStrokeColors() : null;

        for (int i = 0, count = xValues.size(); i < count; i++) {
            final double open = openValues.get(i);
            final double close = closeValues.get(i);
            // Fill and stroke each get their own provider call with the same open and close
            // values.
            drawCandle(xValues.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), barWidth,
                    (IBrush2D) fillColorProvider.getPathColor(getColor(fillColors, i), open, close),
                    (IPen2D) strokeColorProvider.getPathColor(getColor(strokeColors, i), open, close));
        }
    }

    /**
     * A candle whose close is above its open takes the up colours; every other candle the down
     * colours.
     */
    @Override
    public void iterateCandlestisks(IDrawingContext fillContext, IPathColor fillUpColor, IPathColor fillDownColor, IDrawingContext strokeContext, IPathColor strokeUpColor, IPathColor strokeDownColor, FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float barWidth) {
        for (int i = 0, count = xValues.size(); i < count; i++) {
            // Up or down is decided from data values, not coordinates, so the axis direction does
            // not affect it.
            final boolean isUp = closeValues.get(i) > openValues.get(i);
            drawCandle(xValues.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), barWidth,
                    (IBrush2D) (isUp ? fillUpColor : fillDownColor),
                    (IPen2D) (isUp ? strokeUpColor : strokeDownColor));
        }
    }

    /**
     * The wick runs from the high to the body and from the body to the low, so a transparent body
     * shows no wick inside it.
     */
    private void drawCandle(float x, float open, float high, float low, float close, float barWidth, IBrush2D brush, IPen2D pen) {
        if (Float.isNaN(x) || Float.isNaN(open) || Float.isNaN(high) || Float.isNaN(low) || Float.isNaN(close)) {
            return;
        }

        // The smaller coordinate is the body's top edge, whichever of open and close it belongs
        // to.
        final float bodyTop = Math.min(open, close);
        final float bodyBottom = Math.max(open, close);
        final float halfWidth = barWidth / 2;

        fillRect(x - halfWidth, bodyTop, x + halfWidth, bodyBottom, brush);
        if (isVisible(pen)) {
            // Example: open 50, close 30, high 10 and low 80 give a body from 30 to 50 and wicks
            // from 10 to 30 and from 50 to 80.
            drawLine(x, Math.min(high, low), x, bodyTop, pen);
            drawLine(x, bodyBottom, x, Math.max(high, low), pen);
            drawRect(x - halfWidth, bodyTop, x + halfWidth, bodyBottom, pen);
        }
    }

    @Override
    public void iterateOhlc(IDrawingContext drawingContext, ICandlestickDynamicPathColorProvider pathColorProvider, FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider paletteProvider, float hwd) {
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;

        for (int i = 0, count = xValues.size(); i < count; i++) {
            final IPen2D pen = (IPen2D) pathColorProvider.getPathColor(getColor(colors, i), openValues.get(i), closeValues.get(i));
            drawOhlcBar(xValues.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), hwd, pen);
        }
    }

    @Override
    public void iterateOhlc(IDrawingContext drawingContext, IPathColor upColor, IPathColor downColor, FloatValues xValues, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float hwd) {
        for (int i = 0, count = xValues.size(); i < count; i++) {
            final IPathColor pen = closeValues.get(i) > openValues.get(i) ? upColor : downColor;
            drawOhlcBar(xValues.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), hwd, (IPen2D) pen);
        }
    }

    /**
     * A line from high to low, with the open ticked hwd to the left and the close hwd to the right.
     */
    private void drawOhlcBar(float x, float open, float high, float low, float close, float hwd, IPen2D pen) {
        // An invisible pen skips the whole bar, since an OHLC bar has no fill.
        if (Float.isNaN(x) || Float.isNaN(open) || Float.isNaN(high) || Float.isNaN(low) || Float.isNaN(close) || !isVisible(pen)) {
            return;
        }

        drawLine(x, high, x, low, pen);
        // With x 100 and hwd 4, the open tick runs from 96 to 100 and the close tick from 100 to
        // 104.
        drawLine(x - hwd, open, x, open, pen);
        drawLine(x, close, x + hwd, close, pen);
    }

    // endregion

    private void fillRect(float left, float top, float right, float bottom, IBrush2D brush) {
        // On a vertical chart the rectangle is transposed, so its X-axis edges become the screen's
        // top and bottom.
        if (isVerticalChart) {
            renderContext.fillRect(top, left, bottom, right, brush);
        } else {
            renderContext.fillRect(left, top, right, bottom, brush);
        }
    }

    private void drawRect(float left, float top, float right, float bottom, IPen2D pen) {
        // Transposed in the same way as fillRect, so outlines match fills.
        if (isVerticalChart) {
            renderContext.drawRect(top, left, bottom, right, pen);
        } else {
            renderContext.drawRect(left, top, right, bottom, pen);
        }
    }

    /**
     * Appends the point as screen x then y, swapping the two on a vertical chart.
     */
    private void addPoint(FloatValues target, float x, float y) {
        if (isVerticalChart) {
            target.add(y);
            target.add(x);
        } else {
            target.add(x);
            target.add(y);
        }
    }

    /**
     * Writes two slots, index and index + 1, with screen x first.
     */
    private void setPoint(float[] target, int index, float x, float y) {
        if (isVerticalChart) {
            target[index] = y;
            target[index + 1] = x;
        } else {
            target[index] = x;
            target[index + 1] = y;
        }
    }

    /**
     * A pen with no thickness would still be stroked as a hairline, so it is not drawn at all.
     */
    private static boolean isVisible(IPen2D pen) {
        // A null pen also counts as invisible, so callers need no separate null check.
        return pen != null && pen.getThickness() > 0;
    }

    private static int getColor(IntegerValues colors, int index) {
        // Without a list, or past its end, the result falls back to DEFAULT_COLOR, which
        // PointMarkerPaletteAdapter, for example, maps to the marker's own style.
        return colors != null && index < colors.size() ? colors.get(index) : PaletteProviderBase.DEFAULT_COLOR;
    }
}
