package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The area of the chart in which the series are drawn; it can also hold views, e.g. a legend.
 */
public interface IRenderableSeriesArea extends IViewContainer, ILayoutable {
}
