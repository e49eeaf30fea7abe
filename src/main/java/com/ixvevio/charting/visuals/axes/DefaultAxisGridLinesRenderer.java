/*
 * Turns the axis tick coordinates into grid line segments and band rects that span the series
 * area, and queues actions that draw them. onLayout fills the three buffers from the tick
 * provider, the current coordinate calculator and the visible range. onDraw draws nothing itself:
 * the queued actions read those buffers when their layer runs, so a draw shows whatever the last
 * onLayout computed. attachTo must come first, since every method but detach and isAttached goes
 * through axis.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Lays the grid lines out across the series area at the tick coordinates, and bands between every
 * other pair of major ticks. The draw flags and styles are read when drawing, so a style change
 * needs no new layout. Bands go on layer 0, minor lines on layer 1 and major lines on layer 2.
 */
public class DefaultAxisGridLinesRenderer implements IAxisGridLinesRenderer
{
    /**
     * Set by attachTo and cleared by detach; null marks the renderer as detached, and the layout
     * and draw methods use it without a null check.
     */
    private IAxis axis;

    /**
     * Four floats per entry: left, top, right and bottom for a band, or the two end points of a
     * line, which is the form the drawLines and fillRects calls take.
     */
    private final FloatValues majorLines = new FloatValues();
    private final FloatValues minorLines = new FloatValues();
    private final FloatValues bands = new FloatValues();

    /**
     * Runs when layer 0 is drawn, not when it is queued, so it sees the bands style at that time;
     * it draws nothing when there are no bands or the style is hidden.
     */
    private final Action2<IRenderContext2D, IAssetManager2D> drawBands = new Action2<IRenderContext2D, IAssetManager2D>()
    {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager)
        {
            final BrushStyle style = axis.getAxisBandsStyle();
            if (bands.size() > 0 && style.isVisible())
            {
                renderContext.fillRects(bands.getItemsArray(), 0, bands.size(), assetManager.createBrush(style));
            }
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> drawMinorLines = new Action2<IRenderContext2D, IAssetManager2D>()
    {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager)
        {
            drawLines(renderContext, assetManager, minorLines, axis.getMinorGridLineStyle());
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> drawMajorLines = new Action2<IRenderContext2D, IAssetManager2D>()
    {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager)
        {
            drawLines(renderContext, assetManager, majorLines, axis.getMajorGridLineStyle());
        }
    };

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach()
    {
        axis = null;
    }

    @Override
    public boolean isAttached()
    {
        return axis != null;
    }

    @Override
    public void onRenderSurfaceChanged()
    {
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, int width, int height)
    {
        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorCoordinates = tickCoordinates.getMajorTickCoordinates();
        final boolean horizontal = axis.isHorizontalAxis();

        // Each tick coordinate becomes one line across the whole series area: a vertical line for
        // a horizontal axis, a horizontal line for a vertical one.
        updateLines(majorLines, majorCoordinates, horizontal, width, height);
        updateLines(minorLines, tickCoordinates.getMinorTickCoordinates(), horizontal, width, height);

        // Bands run from each even major tick to the next one. When the first tick is odd, the
        // first band starts at the edge of the visible range, so bands keep their place while
        // scrolling.
        final ICoordinateCalculator calculator = axis.getCurrentCoordinateCalculator();
        final IRange visibleRange = axis.getVisibleRange();
        final float rangeStart = calculator.getCoordinate(visibleRange.getMinAsDouble());
        final float rangeEnd = calculator.getCoordinate(visibleRange.getMaxAsDouble());

        final int count = majorCoordinates.size();
        final float[] coordinates = majorCoordinates.getItemsArray();
        // Example: major ticks at 10, 30 and 50 with range edges at 0 and 60 give bands 0..10 and
        // 30..50 when the first tick is odd, and 10..30 and 50..60 when it is even.
        final int first = axis.getTickProvider().getTicks().getIsFirstMajorTickEven() ? 0 : -1;

        bands.clear();
        for (int i = first; i < count; i += 2)
        {
            final float from = i < 0 ? rangeStart : coordinates[i];
            final float to = i + 1 < count ? coordinates[i + 1] : rangeEnd;

            // The ends are ordered with min and max because a flipped calculator can give a larger
            // coordinate for the lower value.
            if (horizontal)
            {
                addRect(bands, Math.min(from, to), 0, Math.max(from, to), height);
            }
            else
            {
                addRect(bands, 0, Math.min(from, to), width, Math.max(from, to));
            }
        }
    }

    /**
     * Clears lines and refills it from coordinates; an empty coordinate list leaves no lines,
     * which drawLines then skips.
     */
    private static void updateLines(FloatValues lines, FloatValues coordinates, boolean horizontal, int width, int height)
    {
        final int count = coordinates.size();
        final float[] items = coordinates.getItemsArray();

        lines.clear();
        for (int i = 0; i < count; i++)
        {
            final float coordinate = items[i];
            if (horizontal)
            {
                addRect(lines, coordinate, 0, coordinate, height);
            }
            else
            {
                addRect(lines, 0, coordinate, width, coordinate);
            }
        }
    }

    private static void addRect(FloatValues values, float left, float top, float right, float bottom)
    {
        values.add(left);
        values.add(top);
        values.add(right);
        values.add(bottom);
    }

    /**
     * Each flag is checked at queue time, while the styles are read later inside the queued
     * actions.
     */
    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers)
    {
        if (axis.getDrawMajorBands())
        {
            layers.get(0).enqueue(drawBands);
        }

        if (axis.getDrawMinorGridLines())
        {
            layers.get(1).enqueue(drawMinorLines);
        }

        if (axis.getDrawMajorGridLines())
        {
            layers.get(2).enqueue(drawMajorLines);
        }
    }

    /**
     * Shared by both line actions; a pen is made from the style on each draw.
     */
    private static void drawLines(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues lines, PenStyle style)
    {
        if (lines.size() > 0 && style.isVisible())
        {
            renderContext.drawLines(lines.getItemsArray(), 0, lines.size(), assetManager.createPen(style));
        }
    }
}
