/*
 * Requests a layout pass on a pie chart surface whenever a watched property changes, for both
 * float and object properties. The surface is fixed at construction. Neither callback looks at the
 * old or new value, so any reported change leads to invalidateLayout.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * Listener which will dispatch invalidateLayout to the SciPieChartSurface upon change of a SmartProperty
 */
public final class InvalidateSciPieChartSurfaceLayoutListener implements SmartProperty.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener {

    private final ISciPieChartSurface surface;

    public InvalidateSciPieChartSurfaceLayoutListener(ISciPieChartSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        surface.invalidateLayout();
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        surface.invalidateLayout();
    }
}
