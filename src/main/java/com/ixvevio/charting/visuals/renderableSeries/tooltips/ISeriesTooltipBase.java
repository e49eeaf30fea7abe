/*
 * Common tooltip contract that adds redraw, layout, color styling and positioning to ITooltip and
 * attach or detach support.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IAttachable;

public interface ISeriesTooltipBase extends ITooltip, IAttachable {
    void invalidate();

    void requestLayout();

    void setTooltipBackgroundColor(@ColorInt int backgroundColor);

    void setTooltipStroke(@ColorInt int strokeColor);

    void setTooltipTextColor(@ColorInt int color);

    /**
     * Composite tooltips may call action once for each child with that child's own point, as the
     * band rollover does, instead of with the point passed in.
     */
    void updateTooltip(Action2<ISeriesTooltipBase, PointF> action, PointF point);
}
