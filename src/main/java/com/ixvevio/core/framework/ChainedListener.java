/*
 * A listener that the binding constructor of SmartProperty splices into the source property. On
 * each source change, it first pushes the new value into the bound property as a weak set, then
 * forwards the change to the source's previous listener.
 */
package com.ixvevio.core.framework;

class ChainedListener implements SmartProperty.IPropertyChangeListener {
    final SmartProperty property;

    ChainedListener(SmartProperty property){
        this.property = property;
    }
    @Override
    public void onPropertyChanged(final Object oldValue, final Object newValue) {
        property.setWeakValue(newValue);

        if(property.savedListener != null)
            property.savedListener.onPropertyChanged(oldValue, newValue);
    }
}
