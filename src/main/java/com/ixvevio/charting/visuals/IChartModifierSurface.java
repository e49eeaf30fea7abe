package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view over the chart that holds the views chart modifiers add (tooltips, rubber band, legend).
 */
public interface IChartModifierSurface extends IViewContainer, ILayoutable, IView {
}
