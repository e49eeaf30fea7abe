/*
 * Rollover tooltip for a band series that shows two labels, one at the y point and one at the y1
 * point, both built over the same BandSeriesInfo. Each positioning, drawing, lifecycle, theme and
 * color call is forwarded to both child tooltips, always y first and then y1. The shared
 * seriesInfo supplies each child's coordinate and overlay color, so it must be current before
 * updateTooltip or onDrawTooltipOverlay runs. The attached flag is kept here, apart from the
 * children's own state.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class BandSeriesRolloverTooltip implements ISeriesTooltip {
    private final BandSeriesTooltip yTooltip;
    private final BandSeriesTooltip y1Tooltip;
    private final BandSeriesInfo seriesInfo;

    private boolean attached;

    public BandSeriesRolloverTooltip(Context context, BandSeriesInfo seriesInfo) {
        this.seriesInfo = seriesInfo;

        // The two children differ only in their color selector: the y child takes seriesColor and
        // the y1 child takes y1SeriesColor, while both format the same pair of values.
        yTooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y_SERIES_COLOR_SELECTOR);
        y1Tooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y1_SERIES_COLOR_SELECTOR);
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return seriesInfo.getRenderableSeries();
    }

    @Override
    public void updateTooltip(Action2<ISeriesTooltipBase, PointF> execute, PointF point) {
        // The incoming point is not used; each child is handed its own coordinate from seriesInfo,
        // so the two labels sit at the two edges of the band.
        execute.execute(yTooltip, seriesInfo.xyCoordinate);
        execute.execute(y1Tooltip, seriesInfo.xy1Coordinate);
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas) {
        // Each child draws its overlay at the same coordinate it was placed at in updateTooltip,
        // with the matching band color.
        yTooltip.onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
        y1Tooltip.onDrawTooltipOverlay(canvas, seriesInfo.xy1Coordinate, seriesInfo.y1SeriesColor);
    }

    @Override
    public void update(HitTestInfo hitTest, boolean isUpdate) {
        // Both children receive the same hit test and isUpdate flag, so their texts are built from
        // one hit.
        yTooltip.update(hitTest, isUpdate);
        y1Tooltip.update(hitTest, isUpdate);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        yTooltip.attachTo(services);
        y1Tooltip.attachTo(services);

        // The flag is set only after both children attach, so if either attachTo throws,
        // isAttached stays false.
        attached = true;
    }

    @Override
    public void detach() {
        yTooltip.detach();
        y1Tooltip.detach();

        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public final void clear() {
        // Only the shared info is cleared here; neither child is called directly.
        seriesInfo.clear();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        yTooltip.applyThemeProvider(themeProvider);
        y1Tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void placeInto(IViewContainer viewContainer) {
        yTooltip.placeInto(viewContainer);
        y1Tooltip.placeInto(viewContainer);
    }

    @Override
    public void removeFrom(IViewContainer viewContainer) {
        yTooltip.removeFrom(viewContainer);
        y1Tooltip.removeFrom(viewContainer);
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries renderableSeries) {
        // This is an identity check against the band series, not equals.
        return getRenderableSeries() == renderableSeries;
    }

    @Override
    public void requestLayout() {
        yTooltip.requestLayout();
        y1Tooltip.requestLayout();
    }

    @Override
    public void invalidate() {
        yTooltip.invalidate();
        y1Tooltip.invalidate();
    }

    @Override
    public void setTooltipBackgroundColor(int backgroundColor) {
        yTooltip.setTooltipBackgroundColor(backgroundColor);
        y1Tooltip.setTooltipBackgroundColor(backgroundColor);
    }

    @Override
    public void setTooltipStroke(int strokeColor) {
        yTooltip.setTooltipStroke(strokeColor);
        y1Tooltip.setTooltipStroke(strokeColor);
    }

    @Override
    public void setTooltipTextColor(int color) {
        yTooltip.setTooltipTextColor(color);
        y1Tooltip.setTooltipTextColor(color);
    }
}
