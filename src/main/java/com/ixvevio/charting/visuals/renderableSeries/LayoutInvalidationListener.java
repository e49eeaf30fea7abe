package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * Listener which requests a new layout pass of the pie or donut series upon change of a
 * SmartProperty.
 */
public final class LayoutInvalidationListener implements SmartProperty.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {
    private final PieDonutRenderableSeriesBase renderableSeries;

    public LayoutInvalidationListener(PieDonutRenderableSeriesBase renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        renderableSeries.invalidateLayout();
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        renderableSeries.invalidateLayout();
    }
}
