package com.ixvevio.charting.modifiers.behaviors;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view that holds the series tooltips of a tooltip behavior.
 */
public interface ITooltipContainer extends IViewContainer, IThemeable {
    @ColorInt
    int getTooltipContainerBackgroundColor();

    void setLayoutParams(ViewGroup.LayoutParams params);

    void requestLayout();

    void invalidate();
}
