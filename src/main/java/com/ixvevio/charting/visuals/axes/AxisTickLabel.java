package com.ixvevio.charting.visuals.axes;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.core.framework.DisposableBase;

import java.util.List;

/**
 * One laid-out tick label: its text layout plus the gravity and padding of the label style. The
 * label's size is the text size plus the padding.
 */
final class AxisTickLabel extends DisposableBase
{
    private Layout layout;
    private final int gravity;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    private AxisTickLabel(Layout layout, AxisTickLabelStyle style)
    {
        this.layout = layout;
        this.gravity = style.getGravity();
        this.paddingLeft = style.getPaddingLeft();
        this.paddingTop = style.getPaddingTop();
        this.paddingRight = style.getPaddingRight();
        this.paddingBottom = style.getPaddingBottom();
    }

    /**
     * Lays the text out with the paint as it is now; multi-line text keeps its line breaks.
     */
    static AxisTickLabel create(CharSequence text, TextPaint paint, AxisTickLabelStyle style)
    {
        final int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        final Layout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, textWidth)
                .setIncludePad(false)
                .build();

        return new AxisTickLabel(layout, style);
    }

    /**
     * Disposes every label in the list and empties it.
     */
    static void disposeAll(List<AxisTickLabel> labels)
    {
        tryDispose(labels);
    }

    Layout getLayout()
    {
        return layout;
    }

    int getGravity()
    {
        return gravity;
    }

    float getTextWidth()
    {
        return layout.getWidth();
    }

    float getTextHeight()
    {
        return layout.getHeight();
    }

    int getPaddingLeft()
    {
        return paddingLeft;
    }

    int getPaddingTop()
    {
        return paddingTop;
    }

    int getPaddingRight()
    {
        return paddingRight;
    }

    int getPaddingBottom()
    {
        return paddingBottom;
    }

    float getWidth()
    {
        return getTextWidth() + paddingLeft + paddingRight;
    }

    float getHeight()
    {
        return getTextHeight() + paddingTop + paddingBottom;
    }

    @Override
    public void dispose()
    {
        layout = null;
    }
}
