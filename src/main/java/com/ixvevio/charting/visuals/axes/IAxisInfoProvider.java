/*
 * Supplies tooltips for an axis; in DefaultAxisInfoProvider the type argument is an override hook
 * and defaults to RolloverModifier.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;

public interface IAxisInfoProvider extends IAttachable  {
    IAxisTooltip getAxisTooltip(final Class type);
}
