package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

/**
 * What cartesian and pie chart modifiers share: attached to a surface's services, themed, and
 * receiving the surface's motion events.
 */
public interface IChartModifierBase extends IReceiveMotionEvents, IAttachable, IServiceProvider, IContextProvider, IThemeable {
    /**
     * Gets modifiers grouping.
     */
    String getEventsGroupTag();

    void setIsEnabled(boolean isEnabled);

    IChartModifierSurface getModifierSurface();
}
