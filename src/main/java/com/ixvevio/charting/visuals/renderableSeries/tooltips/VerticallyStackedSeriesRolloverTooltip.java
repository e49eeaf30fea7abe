/*
 * Rollover tooltip for vertically stacked series that, unlike StackedSeriesTooltip, shows every
 * child tooltip at once. Positioning, overlay drawing, placement, layout, invalidation and color
 * changes each loop over the base's children by index and forward the call unchanged. Children are
 * fetched by func from each series' info provider and kept in sync with the collection by the
 * base.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class VerticallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase {

    public VerticallyStackedSeriesRolloverTooltip(StackedSeriesInfo seriesInfo) {
        super(seriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries series) {
        // Called by the projection collection for each series; reuses the tooltip the series
        // already provides.
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    @Override
    public void updateTooltip(Action2 placeTooltipAction, PointF outTooltipPoint) {
        // Every child gets the same outTooltipPoint, so each write overwrites the previous one;
        // with no children the point is left as passed in.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).updateTooltip(placeTooltipAction, outTooltipPoint);
        }
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
        // Children draw in collection order, so a later child's dot is painted over an earlier one
        // where they overlap.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).onDrawTooltipOverlay(canvas);
        }
    }

    @Override
    public void placeInto(IViewContainer windowLayer) {
        // All children go into the layer together, one per series in the stack.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.placeInto(windowLayer);
        }
    }

    @Override
    public void removeFrom(IViewContainer windowLayer) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.removeFrom(windowLayer);
        }
    }

    @Override
    public void requestLayout() {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.requestLayout();
        }
    }

    @Override
    public void invalidate() {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.invalidate();
        }
    }

    @Override
    public void setTooltipBackgroundColor(@ColorInt int color) {
        // The same color goes to every child, replacing per-series colors; children built on
        // SeriesTooltipBase reset theirs through setSeriesColor on their next update.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.setTooltipBackgroundColor(color);
        }
    }

    @Override
    public void setTooltipStroke(@ColorInt int color) {
        // Like the fill, one stroke color is applied to all children.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.setTooltipStroke(color);
        }
    }

    @Override
    public void setTooltipTextColor(@ColorInt int color) {
        // One text color for all children, regardless of each series' color.
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            tooltip.setTooltipTextColor(color);
        }
    }
}
