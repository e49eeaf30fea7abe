package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.ixvevio.charting.themes.IThemeProvider;

/**
 * The tooltip container of the default tooltip layouts: it takes the theme's label background.
 */
public class DefaultTooltipContainer extends TooltipContainerBase
{
    private int backgroundColor = Color.TRANSPARENT;

    public DefaultTooltipContainer(Context context)
    {
        super(context);
    }

    public DefaultTooltipContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DefaultTooltipContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTooltipContainerBackgroundColor()
    {
        return backgroundColor;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        setBackgroundResource(themeProvider.getLabelBackground());

        final Drawable background = getBackground();
        if (background instanceof ColorDrawable)
        {
            backgroundColor = ((ColorDrawable) background).getColor();
        }
        else if (background instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ((GradientDrawable) background).getColor() != null)
        {
            backgroundColor = ((GradientDrawable) background).getColor().getDefaultColor();
        }
    }
}
