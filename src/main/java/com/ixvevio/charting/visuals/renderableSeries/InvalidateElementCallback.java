package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;

/**
 * Listener which calls invalidateElement on its element upon change of a SmartProperty of any
 * kind. Series copy properties into their render pass data when it is updated, so a series' render
 * pass data is marked for an update first.
 */
public class InvalidateElementCallback implements SmartProperty.IPropertyChangeListener,
        SmartPropertyBoolean.IPropertyChangeListener,
        SmartPropertyDouble.IPropertyChangeListener,
        SmartPropertyFloat.IPropertyChangeListener {
    private final IInvalidatableElement element;

    public InvalidateElementCallback(IInvalidatableElement element) {
        this.element = element;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        invalidate();
    }

    @Override
    public void onPropertyChanged(boolean oldValue, boolean newValue) {
        invalidate();
    }

    @Override
    public void onPropertyChanged(double oldValue, double newValue) {
        invalidate();
    }

    @Override
    public void onPropertyChanged(float oldValue, float newValue) {
        invalidate();
    }

    private void invalidate() {
        if (element instanceof BaseRenderableSeries) {
            ((BaseRenderableSeries) element).isDataDirty = true;
        } else if (element instanceof PieDonutRenderableSeriesBase) {
            ((PieDonutRenderableSeriesBase) element).renderPassDataDirty = true;
        }
        element.invalidateElement();
    }
}
