/*
 * Builds two parts for an axis, one for ticks and one for tick labels, chosen by its resolved
 * alignment, and runs them through measure, layout and draw. measure creates the parts when there
 * are none and adds up their sizes across the axis. layout cuts the given rect into a ticks rect
 * and a labels rect. onDraw draws each part through a region context bounded by its rect moved
 * onto the surface. Detaching, a layout change or a render surface change disposes the parts, and
 * layout and onDraw do nothing until the next measure makes them again.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

/**
 * Draws the ticks and tick labels of an axis. The ticks sit on the edge that faces the chart and
 * the labels beyond them; each part draws in its own rect of the axis area.
 */
public class DefaultAxisRenderer implements IAxisRenderer
{
    private IAxis axis;

    private AxisTicksRendererComponent ticksComponent;
    private AxisTickLabelsRendererComponent labelsComponent;
    /**
     * The alignment the current parts were made for; it is null whenever the parts are.
     */
    private AxisAlignment alignment;

    /**
     * Local to the axis area: written by layout and read by onDraw; drawRect is reused on each
     * draw to hold a part's rect in surface pixels.
     */
    private final Rect ticksRect = new Rect();
    private final Rect labelsRect = new Rect();
    private final Rect drawRect = new Rect();
    /**
     * One wrapper serves both parts; each draw begins and ends it around a single part.
     */
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Auto puts an X axis at the bottom and any other axis on the right.
     */
    static AxisAlignment resolveAlignment(IAxis axis)
    {
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (alignment == AxisAlignment.Auto)
        {
            return axis.isXAxis() ? AxisAlignment.Bottom : AxisAlignment.Right;
        }
        return alignment;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach()
    {
        disposeComponents();
        axis = null;
    }

    @Override
    public boolean isAttached()
    {
        return axis != null;
    }

    @Override
    public void onAxisLayoutChanged()
    {
        // The parts depend on the alignment, so they are made again on the next measure.
        disposeComponents();
    }

    @Override
    public void onRenderSurfaceChanged()
    {
        disposeComponents();
    }

    /**
     * Nulling the fields is what measure checks, so the next measure builds the parts for whatever
     * the alignment is by then.
     */
    private void disposeComponents()
    {
        DisposableBase.tryDispose(ticksComponent);
        DisposableBase.tryDispose(labelsComponent);
        ticksComponent = null;
        labelsComponent = null;
        alignment = null;
    }

    /**
     * The ticks part is named for the edge it aligns to, the one facing the chart: a Left axis
     * gets right-aligned ticks and a Bottom axis top-aligned ones. Left and Right use the vertical
     * labels part, Top and Bottom the horizontal one.
     */
    private void createComponents()
    {
        alignment = resolveAlignment(axis);
        switch (alignment)
        {
            case Left:
                ticksComponent = new AxisTicksRendererComponent.RightAlignedAxisTicksRendererComponent();
                labelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
                break;
            case Right:
                ticksComponent = new AxisTicksRendererComponent.LeftAlignedAxisTicksRendererComponent();
                labelsComponent = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
                break;
            case Top:
                ticksComponent = new AxisTicksRendererComponent.BottomAlignedAxisTicksRendererComponent();
                labelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
                break;
            case Bottom:
            default:
                ticksComponent = new AxisTicksRendererComponent.TopAlignedAxisTicksRendererComponent();
                labelsComponent = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
                break;
        }
    }

    @Override
    public void measure()
    {
        if (ticksComponent == null)
        {
            createComponents();
        }

        ticksComponent.measure(axis);
        labelsComponent.measure(axis);

        // Only the size across the axis is added; the size along it is left 0. Example: ticks 6
        // high and labels 20 high on a Bottom axis measure 0 by 26.
        if (alignment == AxisAlignment.Top || alignment == AxisAlignment.Bottom)
        {
            measuredWidth = 0;
            measuredHeight = ticksComponent.getMeasuredHeight() + labelsComponent.getMeasuredHeight();
        }
        else
        {
            measuredWidth = ticksComponent.getMeasuredWidth() + labelsComponent.getMeasuredWidth();
            measuredHeight = 0;
        }
    }

    @Override
    public int getMeasuredWidth()
    {
        return measuredWidth;
    }

    @Override
    public int getMeasuredHeight()
    {
        return measuredHeight;
    }

    @Override
    public void layout(int left, int top, int right, int bottom)
    {
        // No parts means measure has not run since they were disposed; the rects then keep their
        // old values.
        if (ticksComponent == null)
        {
            return;
        }

        final int ticksWidth = ticksComponent.getMeasuredWidth();
        final int ticksHeight = ticksComponent.getMeasuredHeight();
        final int labelsWidth = labelsComponent.getMeasuredWidth();
        final int labelsHeight = labelsComponent.getMeasuredHeight();

        // The ticks touch the edge facing the chart; the labels follow them outwards.
        switch (alignment)
        {
            // Example: a Left axis given 0,0,50,300 with ticks 6 wide and labels 30 wide gets
            // ticks at 44..50 and labels at 14..44, leaving 0..14 for nothing.
            case Left:
                ticksRect.set(right - ticksWidth, top, right, bottom);
                labelsRect.set(ticksRect.left - labelsWidth, top, ticksRect.left, bottom);
                break;
            case Right:
                ticksRect.set(left, top, left + ticksWidth, bottom);
                labelsRect.set(ticksRect.right, top, ticksRect.right + labelsWidth, bottom);
                break;
            case Top:
                ticksRect.set(left, bottom - ticksHeight, right, bottom);
                labelsRect.set(left, ticksRect.top - labelsHeight, right, ticksRect.top);
                break;
            case Bottom:
            default:
                ticksRect.set(left, top, right, top + ticksHeight);
                labelsRect.set(left, ticksRect.bottom, right, ticksRect.bottom + labelsHeight);
                break;
        }

        // The parts arrange with only a width and a height; where they land on the surface is set
        // at draw time.
        ticksComponent.arrange(ticksRect.width(), ticksRect.height(), axis);
        labelsComponent.arrange(labelsRect.width(), labelsRect.height(), axis);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        if (ticksComponent == null)
        {
            return;
        }

        drawComponent(renderContext, assetManager, ticksComponent, ticksRect);
        drawComponent(renderContext, assetManager, labelsComponent, labelsRect);
    }

    private void drawComponent(IRenderContext2D renderContext, IAssetManager2D assetManager, AxisRendererComponent component, Rect componentRect)
    {
        // An empty rect, as for a part measured 0 across the axis, is skipped without starting a
        // region.
        if (componentRect.isEmpty())
        {
            return;
        }

        // The rects are local to the axis; the axis layout rect places them on the surface.
        final Rect axisRect = axis.getLayoutRect();
        // Example: a labels rect at 14,0 in an axis whose layout rect starts at 600,40 is drawn
        // from 614,40.
        drawRect.set(componentRect);
        drawRect.offset(axisRect.left, axisRect.top);

        // The finally block ends the region even when a part throws, so the shared wrapper can
        // begin the next part.
        regionContext.onBeginDrawing(renderContext, drawRect, true);
        try
        {
            component.onDraw(regionContext, assetManager);
        }
        finally
        {
            regionContext.onEndDrawing();
        }
    }
}
