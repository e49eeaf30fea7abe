/*
 * Contract for an attachable source of pie hit-test info, which may be a PieSeriesInfo subtype,
 * and of the matching pie tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

public interface IPieSeriesInfoProvider extends IAttachable
{
    PieSeriesInfo /*or derived*/ getSeriesInfo();

    IPieSeriesTooltip getSeriesTooltip();
}
