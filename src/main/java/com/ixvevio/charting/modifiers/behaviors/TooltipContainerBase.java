/*
 * Base view for tooltip containers: a vertical LinearViewContainer with equal padding on each
 * side, leaving the background colour and theming to subclasses. All three constructors run the
 * same initialization after the superclass constructor.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.LinearViewContainer;

public abstract class TooltipContainerBase extends LinearViewContainer implements ITooltipContainer
{
    public TooltipContainerBase(Context context)
    {
        super(context);

        initialize(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initialize(context);
    }

    public TooltipContainerBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    private void initialize(Context context)
    {
        setOrientation(VERTICAL);

        // 4 dp converted to pixels for the device density and rounded; at a density of 2.5 this
        // gives 10 px.
        final int paddingValue = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
        setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
    }

    @Override
    @ColorInt
    public abstract int getTooltipContainerBackgroundColor();

    @Override
    public abstract void applyThemeProvider(IThemeProvider themeProvider);
}
