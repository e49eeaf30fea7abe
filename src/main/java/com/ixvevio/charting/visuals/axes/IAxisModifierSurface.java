package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.core.framework.IContextProvider;

/**
 * The view that holds the modifier and annotation views of one axis, laid out over the axis area.
 */
public interface IAxisModifierSurface extends IAnnotationSurface, IContextProvider
{
    void init(IAxis axis);

    void setVisibility(int visibility);
}
