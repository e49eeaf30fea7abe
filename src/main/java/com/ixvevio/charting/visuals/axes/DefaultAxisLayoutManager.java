/*
 * Works out how thick an axis area must be and splits that area between the tick-and-label
 * renderer and the title renderer. measure has both renderers measure themselves, then adds their
 * sizes when the title sits across the axis and takes the larger size when the title runs along
 * it. onLayout later gives each renderer its rect inside the axis layout size. Both methods
 * resolve the title placement the same way, so they agree on where the title goes.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Stacks the title beside the ticks and labels across the axis, or puts it at one end of the axis
 * when the placement runs along it. Auto places the title on the side away from the chart.
 */
public class DefaultAxisLayoutManager implements IAxisLayoutManager
{
    private IAxis axis;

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
    public void onAxisLayoutChanged()
    {
    }

    /**
     * An explicit placement is used as it is; Auto follows the resolved axis alignment, so a Left
     * axis gets its title on the left, beyond its labels.
     */
    private AxisTitlePlacement getTitlePlacement()
    {
        final AxisTitlePlacement placement = axis.getAxisTitlePlacement();
        if (placement != AxisTitlePlacement.Auto)
        {
            return placement;
        }

        switch (DefaultAxisRenderer.resolveAlignment(axis))
        {
            case Left:
                return AxisTitlePlacement.Left;
            case Top:
                return AxisTitlePlacement.Top;
            case Right:
                return AxisTitlePlacement.Right;
            case Bottom:
            default:
                return AxisTitlePlacement.Bottom;
        }
    }

    @Override
    public void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState axisLayoutState)
    {
        axisRenderer.measure();
        axisTitleRenderer.measure();

        // Cleared first so the additional side sizes stay 0; only axisSize is set here.
        axisLayoutState.clear();

        final AxisTitlePlacement placement = getTitlePlacement();
        if (axis.isHorizontalAxis())
        {
            final int rendererSize = axisRenderer.getMeasuredHeight();
            final int titleSize = axisTitleRenderer.getMeasuredHeight();
            // Example: ticks and labels 25 high with a title 15 high on a horizontal axis need 40
            // with the title Top or Bottom, but only 25 with it Left or Right, where it sits
            // beside them.
            axisLayoutState.axisSize = placement == AxisTitlePlacement.Top || placement == AxisTitlePlacement.Bottom
                    ? rendererSize + titleSize
                    : Math.max(rendererSize, titleSize);
        }
        else
        {
            final int rendererSize = axisRenderer.getMeasuredWidth();
            final int titleSize = axisTitleRenderer.getMeasuredWidth();
            axisLayoutState.axisSize = placement == AxisTitlePlacement.Left || placement == AxisTitlePlacement.Right
                    ? rendererSize + titleSize
                    : Math.max(rendererSize, titleSize);
        }
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer)
    {
        final int width = axis.getLayoutWidth();
        final int height = axis.getLayoutHeight();
        final int titleWidth = axisTitleRenderer.getMeasuredWidth();
        final int titleHeight = axisTitleRenderer.getMeasuredHeight();
        final boolean horizontal = axis.isHorizontalAxis();

        // Example: a bottom axis 40 high with a title 15 high gives the ticks and labels 0..25 and
        // the title 25..40.
        switch (getTitlePlacement())
        {
            // On a horizontal axis a Left or Right title overlaps the renderer, which keeps the
            // full width; only a vertical axis moves the renderer past the title. Top and Bottom
            // work the same way with the axes swapped.
            case Left:
                axisTitleRenderer.layout(0, 0, titleWidth, height);
                axisRenderer.layout(horizontal ? 0 : titleWidth, 0, width, height);
                break;
            case Right:
                axisTitleRenderer.layout(width - titleWidth, 0, width, height);
                axisRenderer.layout(0, 0, horizontal ? width : width - titleWidth, height);
                break;
            case Top:
                axisTitleRenderer.layout(0, 0, width, titleHeight);
                axisRenderer.layout(0, horizontal ? titleHeight : 0, width, height);
                break;
            case Bottom:
            default:
                axisTitleRenderer.layout(0, height - titleHeight, width, height);
                axisRenderer.layout(0, 0, width, horizontal ? height - titleHeight : height);
                break;
        }
    }
}
