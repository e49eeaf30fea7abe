package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IDrawable;

/**
 * Renders the title of the axis it is attached to. The axis layout manager calls measure, then
 * layout with a rect local to the axis; onDraw then draws into that rect.
 */
public interface IAxisTitleRenderer extends IAttachable, IDrawable, IRenderSurfaceChangedListener
{
    void onAxisLayoutChanged();

    void measure();

    int getMeasuredWidth();

    int getMeasuredHeight();

    void layout(int left, int top, int right, int bottom);
}
