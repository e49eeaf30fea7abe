package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.Guard;

/**
 * Places a tooltip view at a point by writing integer left and top values into its CanvasLayout
 * params.
 */
final class VerticalSliceBehaviorBase$SliceLayoutPositioner implements Action2<View, PointF>
{
    @Override
    public void execute(final View view, final PointF pointF)
    {
        positionView(view, pointF);
    }

    public void positionView(final View view, final PointF pt)
    {
        final CanvasLayout.LayoutParams layoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);

        if (layoutParams == null)
        {
            // setLayoutParams already triggers a relayout. In the other branch, layout and redraw
            // are requested explicitly.
            final VerticalSliceBehaviorBase$SliceLayoutParams defaultBoundParams = new VerticalSliceBehaviorBase$SliceLayoutParams(CanvasLayout.LayoutParams.WRAP_CONTENT, CanvasLayout.LayoutParams.WRAP_CONTENT);
            setLayoutPosition(pt, defaultBoundParams);

            view.setLayoutParams(defaultBoundParams);
        }
        else
        {
            setLayoutPosition(pt, layoutParams);

            view.requestLayout();
            view.invalidate();
        }
    }

    protected void setLayoutPosition(final PointF pt, final CanvasLayout.LayoutParams layoutParams)
    {
        // The cast truncates toward zero: 12.7 becomes 12, and -0.5 becomes 0.
        layoutParams.setLeft((int) pt.x);
        layoutParams.setTop((int) pt.y);
    }
}
