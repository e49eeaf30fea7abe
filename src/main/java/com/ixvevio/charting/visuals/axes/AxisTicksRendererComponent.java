/*
 * Builds and draws an axis's tick marks as line segments. measure decides whether major and minor
 * ticks are shown and sets the component's thickness to the longer tick length. arrange turns the
 * provider's tick coordinates into four floats per tick (x1, y1, x2, y2) through the side-specific
 * updateTicks of the aligned subclasses. onDraw draws the minor lines and then the major lines,
 * each with its own pen style. arrange uses the lengths stored by measure, so measure must run
 * first.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.Style;

abstract class AxisTicksRendererComponent extends AxisRendererComponent
{
    /**
     * Segment vertices written by arrange, four floats per tick.
     */
    private final FloatValues majorTickValues = new FloatValues();
    private final FloatValues minorTickValues = new FloatValues();

    /**
     * Zero when the matching ticks are hidden or absent, which makes those segments zero-length.
     */
    private float minorTickLength;
    private float majorTickLength;

    private PenStyle majorTickStyle;
    private PenStyle minorTickStyle;

    /**
     * Horizontal segments from x=0 extending right by the tick length.
     */
    public static class LeftAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        protected void updateTicks(FloatValues vertices, FloatValues coordinates, float length, int width, int height, float offset)
        {
            updateVerticalTicks(vertices, coordinates, 0, length, offset);
        }

        @Override
        protected void internalMeasure(float length)
        {
            setMeasuredDimensions((int) length, 0);
        }
    }

    /**
     * Vertical segments from y=0 extending down by the tick length.
     */
    public static class TopAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        protected void updateTicks(FloatValues vertices, FloatValues tickCoordinates, float length, int width, int height, float offset)
        {
            updateHorizontalTicks(vertices, tickCoordinates, 0, length, offset);
        }

        @Override
        protected void internalMeasure(float length)
        {
            setMeasuredDimensions(0, (int) length);
        }
    }

    /**
     * Segments run from the right edge inward: width 50 and length 8 give x from 50 to 42.
     */
    public static class RightAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        protected void updateTicks(FloatValues vertices, FloatValues coordinates, float length, int width, int height, float offset)
        {
            updateVerticalTicks(vertices, coordinates, width, width - length, offset);
        }

        @Override
        protected void internalMeasure(float length)
        {
            setMeasuredDimensions((int) length, 0);
        }
    }

    /**
     * Segments run from the bottom edge upward: height 30 and length 6 give y from 30 to 24.
     */
    public static class BottomAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        protected void updateTicks(FloatValues vertices, FloatValues coordinates, float length, int width, int height, float offset)
        {
            updateHorizontalTicks(vertices, coordinates, height, height - length, offset);
        }

        @Override
        protected void internalMeasure(float length)
        {
            setMeasuredDimensions(0, (int) length);
        }
    }

    protected abstract void updateTicks(FloatValues vertices, FloatValues coordinates, float length, int width, int height, float offset);

    protected abstract void internalMeasure(float length);

    public void measure(IAxis axis)
    {
        AxisTicks ticks = axis.getTickProvider().getTicks();

        // Ticks of a kind count as shown only when the provider returned some and the axis enables
        // them.
        final boolean drawMajorTicks = ticks.getMajorTicks().size() > 0 && axis.getDrawMajorTicks();
        final boolean drawMinorTicks = ticks.getMinorTicks().size() > 0 && axis.getDrawMinorTicks();

        minorTickLength = drawMinorTicks ? axis.getMinorTickLineLength() : 0;
        majorTickLength = drawMajorTicks ? axis.getMajorTickLineLength() : 0;

        // Thickness is the longer of the two lengths; for example, minor 4 and major 8 give 8.
        internalMeasure(Math.max(minorTickLength, majorTickLength));
    }

    public void arrange(int width, int height, IAxis axis)
    {
        majorTickStyle = axis.getMajorTickLineStyle();
        minorTickStyle = axis.getMinorTickLineStyle();

        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorTickCoordinates = tickCoordinates.getMajorTickCoordinates();
        final FloatValues minorTickCoordinates = tickCoordinates.getMinorTickCoordinates();

        final float axisOffset = axis.getAxisOffset();

        majorTickValues.clear();
        minorTickValues.clear();

        // The lengths used here are the ones measure stored; before any measure call they are 0.
        updateTicks(majorTickValues, majorTickCoordinates, majorTickLength, width, height, axisOffset);
        updateTicks(minorTickValues, minorTickCoordinates, minorTickLength, width, height, axisOffset);
    }

    /**
     * Vertical segments: each coordinate minus the offset gives x, and the segment runs from top
     * to bottom, so coordinate 120 with offset 20 yields (100, top, 100, bottom).
     */
    protected static void updateHorizontalTicks(FloatValues vertices, FloatValues coordinates, float top, float bottom, float offset)
    {
        final int length = coordinates.size();

        vertices.setSize(length * 4);

        final float[] coordinatesItemsArray = coordinates.getItemsArray();
        final float[] vertexItemsArray = vertices.getItemsArray();

        for (int i = 0, j = 0; i < length; i++)
        {
            final float x = coordinatesItemsArray[i] - offset;
            vertexItemsArray[j++] = x;
            vertexItemsArray[j++] = top;
            vertexItemsArray[j++] = x;
            vertexItemsArray[j++] = bottom;
        }
    }

    /**
     * Horizontal segments: each coordinate minus the offset gives y, and the segment runs from
     * left to right at that y.
     */
    protected static void updateVerticalTicks(FloatValues vertices, FloatValues coordinates, float left, float right, float offset)
    {
        final int length = coordinates.size();

        vertices.setSize(length * 4);

        final float[] coordinatesItemsArray = coordinates.getItemsArray();
        final float[] vertexItemsArray = vertices.getItemsArray();

        for (int i = 0, j = 0; i < length; i++)
        {
            final float y = coordinatesItemsArray[i] - offset;

            vertexItemsArray[j++] = left;
            vertexItemsArray[j++] = y;
            vertexItemsArray[j++] = right;
            vertexItemsArray[j++] = y;
        }
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        // Minor ticks are drawn first so that major ticks land on top where the two overlap.
        drawTicks(renderContext, assetManager, minorTickValues, minorTickStyle);
        drawTicks(renderContext, assetManager, majorTickValues, majorTickStyle);
    }

    private static void drawTicks(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues lineVertices, PenStyle penStyle)
    {
        // Nothing is drawn when there are no vertices or the pen style is not visible.
        if (!hasVisibleTicks(lineVertices, penStyle))
        {
            return;
        }

        final float[] lineVerticesItems = lineVertices.getItemsArray();
        final int linePointsCount = lineVertices.size();
        renderContext.drawLines(lineVerticesItems, 0, linePointsCount, assetManager.createPen(penStyle));
    }

    private static boolean hasVisibleTicks(FloatValues tickValues, Style tickLineStyle)
    {
        return tickValues.size() > 0 && tickLineStyle.isVisible();
    }

    @Override
    public void dispose()
    {
        majorTickValues.disposeItems();
        minorTickValues.disposeItems();
        // The styles are cleared along with the vertex buffers; arrange assigns them again.
        majorTickStyle = minorTickStyle = null;
    }
}
