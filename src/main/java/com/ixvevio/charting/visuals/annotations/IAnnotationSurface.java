package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * A laid-out view container that holds annotation views, such as the area over the series or the
 * area of an axis.
 */
public interface IAnnotationSurface extends IViewContainer, ILayoutable {
}
