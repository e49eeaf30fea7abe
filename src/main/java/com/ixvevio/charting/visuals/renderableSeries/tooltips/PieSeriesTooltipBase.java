/*
 * Abstract base for a text tooltip tied to one pie-chart series, holding the series and one
 * mutable PieSeriesInfo and drawing its box with a GradientDrawable that the color setters
 * restyle. A hit-test result enters through update, which refreshes the shared info and then hands
 * it to the subclass's internalUpdate to set text and colors. updateTooltip then positions the
 * view at the info's xyCoordinate. Attachment is only a flag toggled by attachTo and detach; the
 * passed service container is not stored.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.ColorUtil;

/**
 * A class that supports creating custom {@link IPieSeriesTooltip Pie Series Tooltips} for a {@link IPieRenderableSeries}
 */
public abstract class PieSeriesTooltipBase extends TooltipBase implements IPieSeriesTooltip {

    /**
     * Read from seriesInfo once at construction and final, so later info updates never change
     * which series this tooltip reports.
     */
    private final IPieRenderableSeries renderableSeries;
    /**
     * The same instance is reused for every hit; update mutates it in place, so internalUpdate
     * always receives this object.
     */
    private final PieSeriesInfo seriesInfo;

    /**
     * Installed as the view background in the constructor, so the fill and stroke setters restyle
     * the tooltip by mutating this drawable.
     */
    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;

    private boolean attached;

    protected PieSeriesTooltipBase(Context context, PieSeriesInfo seriesInfo) {
        super(context);
        this.seriesInfo = seriesInfo;
        this.renderableSeries = seriesInfo.renderableSeries;

        final Resources res = context.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();

        // 3dp converted to pixels for the screen density, e.g. 3dp at density 2.0 gives 6px,
        // applied to all four sides.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
        setPadding(padding, padding, padding, padding);

        // Stroke width is fixed here at 2dp in pixels; setTooltipStroke only changes the stroke's
        // color.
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
    public void update(PieHitTestInfo hitTestInfo) {
        // Info is refreshed first so internalUpdate reads the values from this hit test.
        seriesInfo.update(hitTestInfo);
        internalUpdate(seriesInfo);
    }

    protected abstract void internalUpdate(PieSeriesInfo seriesInfo);

    @Override
    public final IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    public final PieSeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public void clear() {
        seriesInfo.clear();
    }

    /**
     * Derives the full scheme from one color: fill from ColorUtil.argb with 0.7f, stroke in the
     * color itself, and text inverted from seriesInfo.segmentColor rather than from the argument.
     */
    protected final void setSegmentColor(@ColorInt int color) {
        setTooltipBackgroundColor(ColorUtil.argb(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(ColorUtil.getInvertedColor(seriesInfo.segmentColor));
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
    public void updateTooltip(Action2 placeTooltipAction, PointF outPosition) {
        // The caller's action positions this view at the hit point, and the same point is copied
        // into outPosition so the caller knows where the tooltip went.
        placeTooltipAction.execute(this, seriesInfo.xyCoordinate);
        outPosition.set(seriesInfo.xyCoordinate);
    }
}
