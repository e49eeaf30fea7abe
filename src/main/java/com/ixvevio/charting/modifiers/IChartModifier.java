/*
 * Chart modifier contract that joins the base modifier members and surface change callbacks, and
 * adds access to the primary X axis.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.axes.IAxis;

public interface IChartModifier extends IChartModifierBase, IIxveVioSurfaceChangeListener {
    /**
     * Gets the primary {@link IAxis X-Axis}
     */
    IAxis getXAxis();
}
