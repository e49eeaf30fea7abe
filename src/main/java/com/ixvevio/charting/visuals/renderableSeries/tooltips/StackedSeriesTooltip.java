/*
 * Tooltip for a stacked series collection that shows just one child tooltip, the one whose series
 * was hit. Children come from the base's projection of the collection, each fetched from its
 * series' info provider by func. update first lets the base refresh every child, then picks the
 * active child. Placement, layout, invalidation and the color setters all forward to that child
 * and do nothing while none is active, and clear drops the active child so those calls become
 * no-ops until a later hit selects one.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class StackedSeriesTooltip extends StackedSeriesTooltipBase {

    /**
     * Null until an update finds a hit child, and set back to null by clear.
     */
    private ISeriesTooltip activeTooltip;

    public StackedSeriesTooltip(StackedSeriesInfo seriesInfo) {
        super(seriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries series) {
        // Called by the projection collection for each series in the stack; the child is the
        // tooltip the series already provides, not a new one.
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    @Override
    public void placeInto(IViewContainer windowLayer) {
        if (activeTooltip != null) {
            activeTooltip.placeInto(windowLayer);
        }
    }

    @Override
    public void removeFrom(IViewContainer windowLayer) {
        if (activeTooltip != null) {
            activeTooltip.removeFrom(windowLayer);
        }
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit) {
        // The base must run first so each child's info carries this hit's isHit before the scan
        // below reads it.
        super.update(hitTestInfo, isHit);

        // Scans in collection order and keeps the first child that is hit and owns the hit series;
        // if none matches, activeTooltip keeps its previous value.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries)) {
                activeTooltip = tooltip;
                break;
            }
        }
    }

    @Override
    public void requestLayout() {
        if (activeTooltip != null) {
            activeTooltip.requestLayout();
        }
    }

    @Override
    public void invalidate() {
        if (activeTooltip != null) {
            activeTooltip.invalidate();
        }
    }

    @Override
    public void clear() {
        // Clears only the collection info and the selection; child tooltips keep their own info
        // until their next update.
        super.clear();
        activeTooltip = null;
    }

    @Override
    public void setTooltipBackgroundColor(@ColorInt int color) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipBackgroundColor(color);
        }
    }

    @Override
    public void setTooltipStroke(@ColorInt int color) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipStroke(color);
        }
    }

    @Override
    public void setTooltipTextColor(@ColorInt int color) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipTextColor(color);
        }
    }

    @Override
    public void updateTooltip(Action2 placeTooltipAction, PointF outTooltipPoint) {}

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {}
}
