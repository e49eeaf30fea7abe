/*
 * Applies axis-tooltip placement to a tooltip's view. The caller sets the axis and coordinate,
 * passes this object to the tooltip as an action, and disposes it afterwards. The static helpers
 * of AxisTooltipsBehavior choose the edges in each dimension.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;

final class TooltipLayoutUpdater extends DisposableBase implements Action1<View> {

    private float coordinate;
    private IAxis axis;

    public void setTarget(final IAxis axis, final float coordinate) {
        this.axis = axis;
        this.coordinate = coordinate;
    }

    // the action of updating tooltip view's layout params.
    public void updateView(final View view) {
        // A view without CanvasLayout params gets new wrap-content params through setLayoutParams.
        // Existing params are changed in place, so a layout request and an invalidate are needed
        // for the change to take effect.
        final CanvasLayout.LayoutParams existingLayoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);
        if (existingLayoutParams == null) {
            final CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            applyLayout(layoutParams);
            view.setLayoutParams(layoutParams);
        } else {
            applyLayout(existingLayoutParams);
            view.requestLayout();
            view.invalidate();
        }
    }

    private void applyLayout(final CanvasLayout.LayoutParams layout) {
        // The horizontal helper sets the left or right edge and the vertical helper the top or
        // bottom, so the two calls do not overwrite each other.
        AxisTooltipsBehavior.layoutHorizontal(axis, layout, coordinate);
        AxisTooltipsBehavior.layoutVertical(axis, layout, coordinate);
    }

    @Override
    public void dispose() {
        // Only the axis is cleared; the coordinate keeps its last value until the next setTarget.
        axis = null;
    }

    @Override
    public void execute(final View parameter) {
        updateView(parameter);
    }
}
