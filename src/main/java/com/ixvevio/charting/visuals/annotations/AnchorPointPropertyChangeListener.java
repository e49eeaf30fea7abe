/*
 * Forwards every change of an anchor-point property to the owning annotation's refresh; the old
 * and new values are ignored.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;

class AnchorPointPropertyChangeListener implements SmartProperty.IPropertyChangeListener {
    private final AnchorPointAnnotation annotation;

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        annotation.refresh();
    }

    AnchorPointPropertyChangeListener(AnchorPointAnnotation anchorPointAnnotation) {
        annotation = anchorPointAnnotation;
    }
}
