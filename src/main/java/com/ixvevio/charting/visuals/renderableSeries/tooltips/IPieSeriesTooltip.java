/*
 * Tooltip contract for pie series: a series tooltip that can also take pie hit-test updates.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieHitTestInfoUpdatable;

public interface IPieSeriesTooltip extends IPieHitTestInfoUpdatable, ISeriesTooltipBase {
}
