/*
 * Reapplies styling whenever a label style changes by calling isRotated, which does nothing while
 * the label is detached.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;

class LabelStyleChangeListener implements SmartProperty.IPropertyChangeListener {
    final AnnotationLabel label;

    LabelStyleChangeListener(AnnotationLabel annotationLabel) {
        label = annotationLabel;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        label.isRotated();
    }
}
