package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

/**
 * An element the layout manager places on the chart, by a rect relative to the surface.
 */
public interface ILayoutable
{
    void layoutArea(int left, int top, int right, int bottom);

    Rect getLayoutRect();

    int getLayoutWidth();

    int getLayoutHeight();
}
