/*
 * Connects AxisTooltip's background property to the view, applying each new value as a drawable
 * resource id.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.SmartPropertyInteger;

class TooltipBackgroundListener implements SmartPropertyInteger.IPropertyChangeListener {

    final AxisTooltip tooltip;

    TooltipBackgroundListener(AxisTooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onPropertyChanged(int oldValue, int newValue) {
        // Only the new id is used; the old value is ignored.
        tooltip.setBackgroundResource(newValue);
    }
}
