/*
 * Decorator that forwards every tooltip call to a wrapped tooltip and, after each hit-test update,
 * restyles it to suit the cursor's tooltip container. attachTo fetches the ITooltipContainer from
 * the services, and update reads that container's background color. Because of this, update must
 * only run between attachTo and detach, or it fails on a null container. isAttached reports the
 * wrapped tooltip's state, not a flag of its own.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.drawing.utility.ColorUtil;

public class CursorTooltipWrapper implements ISeriesTooltip {

    private ITooltipContainer tooltipContainer;
    private final ISeriesTooltip wrappedTooltip;

    public CursorTooltipWrapper(@NonNull ISeriesTooltip wrappedTooltip) {
        this.wrappedTooltip = wrappedTooltip;
    }

    @Override
    public final void clear() {
        wrappedTooltip.clear();
    }

    @Override
    public final void placeInto(IViewContainer viewContainer) {
        wrappedTooltip.placeInto(viewContainer);
    }

    @Override
    public final void removeFrom(IViewContainer viewContainer) {
        wrappedTooltip.removeFrom(viewContainer);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        wrappedTooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return wrappedTooltip.getSeriesInfo();
    }

    @Override
    public final void updateTooltip(Action2<ISeriesTooltipBase, PointF> execute, PointF point) {
        wrappedTooltip.updateTooltip(execute, point);
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas) {
        wrappedTooltip.onDrawTooltipOverlay(canvas);
    }

    @Override
    public final boolean containsHitRenderableSeries(IRenderableSeries renderableSeries) {
        return wrappedTooltip.containsHitRenderableSeries(renderableSeries);
    }

    @Override
    public final void requestLayout() {
        wrappedTooltip.requestLayout();
    }

    @Override
    public final void invalidate() {
        wrappedTooltip.invalidate();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        wrappedTooltip.attachTo(services);

        // The wrapped tooltip attaches first; the container is looked up from the same services
        // afterwards.
        tooltipContainer = services.getService(ITooltipContainer.class);
    }

    @Override
    public void detach() {
        // The container reference is dropped first, so a later update, until the next attach,
        // fails instead of using a stale container.
        tooltipContainer = null;

        wrappedTooltip.detach();
    }

    @Override
    public final boolean isAttached() {
        return wrappedTooltip.isAttached();
    }

    @Override
    public final void update(final HitTestInfo hitTest, boolean isUpdate) {
        wrappedTooltip.update(hitTest, isUpdate);

        // These overrides run after the wrapped update, so they replace any colors it set.
        wrappedTooltip.setTooltipBackgroundColor(Color.TRANSPARENT);
        wrappedTooltip.setTooltipStroke(Color.TRANSPARENT);

        // The text color is derived from the container's background through
        // ColorUtil.getInvertedColor, because the tooltip's own background and stroke were just
        // made transparent and the text sits directly on the container.
        int backgroundColor = tooltipContainer.getTooltipContainerBackgroundColor();
        final int textColor = ColorUtil.getInvertedColor(backgroundColor);

        wrappedTooltip.setTooltipTextColor(textColor);
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return wrappedTooltip.getRenderableSeries();
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor) {
        // These setters pass straight through, but the next update replaces any background, stroke
        // or text color set here.
        wrappedTooltip.setTooltipBackgroundColor(backgroundColor);
    }

    @Override
    public void setTooltipStroke(int strokeColor) {
        wrappedTooltip.setTooltipStroke(strokeColor);
    }

    @Override
    public void setTooltipTextColor(int color) {
        wrappedTooltip.setTooltipTextColor(color);
    }
}
