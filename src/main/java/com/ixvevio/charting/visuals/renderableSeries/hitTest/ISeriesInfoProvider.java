/*
 * Declares an attachable source of a series' hit-test info and its tooltip, plus a generic tooltip
 * lookup typed by the caller.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

public interface ISeriesInfoProvider extends IAttachable
{
    SeriesInfo getSeriesInfo();

    ISeriesTooltip getSeriesTooltip();

    <T extends ISeriesTooltip> T getSeriesTooltip(Class<?> type);
}
