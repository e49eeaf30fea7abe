package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty$IPropertyChangeListener;

/**
 * Shared listener for the horizontal and vertical anchor properties of AnchorPointAnnotation.
 */
class AnchorPointPropertyChangeListener implements SmartProperty$IPropertyChangeListener {

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {

    }

    AnchorPointPropertyChangeListener(AnchorPointAnnotation anchorPointAnnotation) {

    }
}
