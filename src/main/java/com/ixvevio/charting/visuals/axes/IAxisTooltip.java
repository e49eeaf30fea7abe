/*
 * Tooltip contract for axes: themeable, a tooltip, updatable from axis info, and able to run an
 * outside action on itself.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action1;

public interface IAxisTooltip extends IThemeable, ITooltip, IAxisInfoUpdatable {
    void updateTooltip(Action1 updater);
}
