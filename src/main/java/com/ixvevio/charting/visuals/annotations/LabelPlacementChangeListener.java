/*
 * Moves an attached label to the surface matching its new placement and refreshes the parent
 * annotation.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;

class LabelPlacementChangeListener implements SmartProperty.IPropertyChangeListener {
    final AnnotationLabel label;

    LabelPlacementChangeListener(AnnotationLabel annotationLabel) {
        label = annotationLabel;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        // A detached label is on no surface yet; attachTo later adds it using the placement
        // current at that time.
        if (!label.isAttached()) {
            return;
        }

        LabelPlacement oldPlacement = (LabelPlacement) oldValue;
        LabelPlacement newPlacement = (LabelPlacement) newValue;
        label.parentAnnotation.getLabelSurface(oldPlacement).safeRemove(label);
        label.parentAnnotation.getLabelSurface(newPlacement).safeAdd(label);
        label.parentAnnotation.refresh();
    }
}
