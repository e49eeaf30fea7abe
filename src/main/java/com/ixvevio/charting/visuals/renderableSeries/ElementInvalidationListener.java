package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * Listener which requests a redraw of the pie or donut series upon change of a SmartProperty.
 */
public final class ElementInvalidationListener implements SmartProperty.IPropertyChangeListener,
        SmartPropertyBoolean.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {
    private final PieDonutRenderableSeriesBase renderableSeries;

    public ElementInvalidationListener(PieDonutRenderableSeriesBase renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        renderableSeries.invalidateElement();
    }

    @Override
    public void onPropertyChanged(boolean oldValue, boolean newValue) {
        renderableSeries.invalidateElement();
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        renderableSeries.invalidateElement();
    }
}
