/*
 * Abstract base for a text tooltip tied to one non-pie series, sharing the pie base's scheme of
 * one mutable info object, a restyled GradientDrawable background and a flag-only attached state.
 * update refreshes the info with the hit result and hit flag, then calls the subclass's
 * internalUpdate to set text and colors. After placement through updateTooltip,
 * onDrawTooltipOverlay marks the hit point with a filled dot in the series color.
 * containsHitRenderableSeries matches only the exact series object this tooltip was built for,
 * which stacked tooltips use to find the hit child.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.ColorUtil;

/**
 * A class that supports creating custom {@link ISeriesTooltip Series Tooltips} for an {@link IRenderableSeries}
 */
public abstract class SeriesTooltipBase extends TooltipBase implements ISeriesTooltip {

    private final IRenderableSeries renderableSeries;
    private final SeriesInfo seriesInfo;

    private final GradientDrawable background = new GradientDrawable();
    /**
     * One Paint reused for every overlay draw; only its color is changed before each circle.
     */
    private final Paint paint = new Paint();

    private final float dotRadius;
    private final int strokeWidth;

    private boolean attached;

    protected SeriesTooltipBase(Context context, SeriesInfo seriesInfo) {
        super(context);
        this.seriesInfo = seriesInfo;
        this.renderableSeries = seriesInfo.renderableSeries;

        final Resources res = context.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();

        // 5dp in pixels kept as a float, unlike padding and stroke, because drawCircle takes a
        // float radius.
        this.dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, dm);

        // 3dp converted to pixels, e.g. 6px at density 2.0, used as padding on every side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
        setPadding(padding, padding, padding, padding);

        // Stroke width is fixed at 2dp in pixels; setTooltipStroke only changes its color.
        this.strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm));
        this.setBackground(background);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.attached = true;
    }

    @Override
    public void detach() {
        this.attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit) {
        // Info must be refreshed before internalUpdate so text and colors reflect this hit; isHit
        // is stored on the info, where StackedSeriesTooltip reads it.
        seriesInfo.update(hitTestInfo, isHit);
        internalUpdate(seriesInfo);
    }

    protected abstract void internalUpdate(SeriesInfo seriesInfo);

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {}

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public void clear() {
        seriesInfo.clear();
    }

    /**
     * Fill from ColorUtil.argb with 0.7f, stroke in the given color, and text inverted from
     * seriesInfo.seriesColor rather than from the argument.
     */
    protected final void setSeriesColor(@ColorInt int color) {
        setTooltipBackgroundColor(ColorUtil.argb(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(ColorUtil.getInvertedColor(seriesInfo.seriesColor));
    }

    @Override
    public final void setTooltipBackgroundColor(@ColorInt int color) {
        background.setColor(color);
    }

    @Override
    public final void setTooltipStroke(@ColorInt int color) {
        background.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(@ColorInt int color) {
        setTextColor(color);
    }

    @Override
    public void updateTooltip(Action2 placeTooltipAction, PointF outTooltipPoint) {
        // The action positions this view at the hit point, and the point is copied into
        // outTooltipPoint for the caller.
        placeTooltipAction.execute(this, seriesInfo.xyCoordinate);
        outTooltipPoint.set(seriesInfo.xyCoordinate);
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas) {
        onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
    }

    public void onDrawTooltipOverlay(Canvas canvas, PointF tooltipPoint, @ColorInt int seriesColor) {
        // Paint's default style is fill, so this draws a solid dot of dotRadius centred on the
        // tooltip point.
        paint.setColor(seriesColor);
        canvas.drawCircle(tooltipPoint.x, tooltipPoint.y, dotRadius, paint);
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries seriesCandidate) {
        // Reference equality: true only for the very series object this tooltip was created for.
        return this.getRenderableSeries() == seriesCandidate;
    }
}
