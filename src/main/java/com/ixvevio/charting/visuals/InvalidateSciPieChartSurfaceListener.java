/*
 * Invalidates a pie chart surface whenever a watched property changes, for both float and object
 * properties. Unlike the layout listener, it calls invalidateElement rather than invalidateLayout.
 * The surface is fixed at construction, and the old and new values are never inspected.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * Listener which will dispatch invalidateElement to the SciPieChartSurface upon change of a SmartProperty
 */
public final class InvalidateSciPieChartSurfaceListener implements SmartProperty.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener
{

    private final ISciPieChartSurface surface;

    public InvalidateSciPieChartSurfaceListener(ISciPieChartSurface surface)
    {
        this.surface = surface;
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue)
    {
        surface.invalidateElement();
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue)
    {
        surface.invalidateElement();
    }
}
