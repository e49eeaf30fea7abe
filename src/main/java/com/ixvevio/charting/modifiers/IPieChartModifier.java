/*
 * Pie chart modifier contract: base modifier members plus pie surface change callbacks.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.ISciPieChartSurfaceChangeListener;

public interface IPieChartModifier extends IChartModifierBase, ISciPieChartSurfaceChangeListener {
}
