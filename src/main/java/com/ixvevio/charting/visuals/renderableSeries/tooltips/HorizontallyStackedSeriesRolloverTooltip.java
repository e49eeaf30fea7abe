/*
 * Rollover tooltip for a horizontally stacked group that shows only the tooltip of the series that
 * was hit. Each stacked series contributes the tooltip its info provider holds for
 * RolloverModifier. update picks one of the tooltips as activeTooltip, and every drawing, layout,
 * removal and color call goes to that tooltip alone. These calls do nothing while no tooltip is
 * active.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class HorizontallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase {
    private ISeriesTooltip activeTooltip;

    public HorizontallyStackedSeriesRolloverTooltip(final StackedSeriesInfo stackedSeriesInfo) {
        super(stackedSeriesInfo);
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries series) {
        // The tooltip returned is the one registered under RolloverModifier.class in this series'
        // info provider.
        return series.getSeriesInfoProvider().<ISeriesTooltip>getSeriesTooltip(RolloverModifier.class);
    }

    @Override
    public void updateTooltip(Action2<ISeriesTooltipBase, PointF> execute, PointF point) {
        if (activeTooltip != null) {
            activeTooltip.updateTooltip(execute, point);
        }
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
        if (activeTooltip != null) {
            activeTooltip.onDrawTooltipOverlay(canvas);
        }
    }

    @Override
    public void placeInto(IViewContainer viewContainer) {
        // only the tooltip of the hit series is shown
        for (int i = 0, length = tooltips.size(); i < length; i++) {
            ISeriesTooltip seriesTooltip = tooltips.get(i);
            seriesTooltip.removeFrom(viewContainer);
        }

        if (activeTooltip != null) {
            activeTooltip.placeInto(viewContainer);
        }
    }

    @Override
    public void removeFrom(IViewContainer viewContainer) {
        if (activeTooltip != null) {
            activeTooltip.removeFrom(viewContainer);
        }
    }

    @Override
    public void update(final HitTestInfo hitTest, boolean isUpdate) {
        // The base update runs first; the search below reads each child's series info afterwards.
        super.update(hitTest, isUpdate);
        for (int i = 0, length = tooltips.size(); i < length; i++) {
            final ISeriesTooltip seriesTooltip = tooltips.get(i);
            // A child needs both a hit flag and the hit series. With tooltips [A, B, C] where only
            // B matches, B becomes active and C is never checked. If none match, activeTooltip
            // keeps its earlier value, and only clear resets it.
            if (seriesTooltip.getSeriesInfo().isHit && seriesTooltip.containsHitRenderableSeries(hitTest.hitRenderableSeries)) {
                activeTooltip = seriesTooltip;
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
        super.clear();
        // After clear, every forwarding method here does nothing until a later update finds a
        // match.
        activeTooltip = null;
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setTooltipStroke(int strokeColor) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipStroke(strokeColor);
        }
    }

    @Override
    public void setTooltipTextColor(int color) {
        if (activeTooltip != null) {
            activeTooltip.setTooltipTextColor(color);
        }
    }
}
