/*
 * Cursor-style tooltip that hit-tests each renderable series with a vertical slice at the touch
 * point. A result is shown when it is a hit or lies within the data bounds. Gesture callbacks with
 * transformValues false are ignored entirely. Ending a gesture also forgets the last point.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.common.Action2;

public class CursorTooltipBehavior extends TooltipBehavior {

    public CursorTooltipBehavior(final Class modifierType, @LayoutRes final int tooltipLayoutId) {
        super(modifierType, tooltipLayoutId);
    }

    @Override
    protected void updateTooltip(final float x, final float y) {
        // Each series is hit-tested through the inherited updateTooltip, with a vertical slice
        // test at (x, y) filling in its HitTestInfo.
        updateTooltip(
                new Action2<IRenderableSeries, HitTestInfo>() {
                    @Override
                    public void execute(final IRenderableSeries rSeries, final HitTestInfo hitTestInfo) {
                        rSeries.verticalSliceHitTest(hitTestInfo, x, y);
                    }
                }
        );
    }

    @Override
    protected boolean isHitPointValid(HitTestInfo hitTestInfo) {
        // An empty result never counts; otherwise the result counts when it is a direct hit or
        // lies within the data bounds.
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }

    @Override
    public void onBeginUpdate(final PointF point, final boolean transformValues) {
        if (transformValues) {
            super.onBeginUpdate(point, transformValues);
        }
    }

    @Override
    public void onUpdate(final PointF point, final boolean transformValues) {
        if (transformValues) {
            super.onUpdate(point, transformValues);
        }
    }

    @Override
    public void onEndUpdate(final PointF point, final boolean transformValues) {
        if (transformValues) {
            super.onEndUpdate(point, transformValues);
            // Resetting after super makes isLastPointValid false, so later checks find no point
            // once the gesture has ended.
            resetLastUpdatePoint();
        }
    }

    @Override
    protected TooltipLayout createTooltipLayout(final Context context) {
        return new TooltipLayout(context);
    }
}
