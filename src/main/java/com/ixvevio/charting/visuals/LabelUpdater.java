/*
 * Rewrites the owner's three labels whenever a watched property changes, whether that is the
 * format or one of the bounds. Both listener methods ignore their arguments and read the current
 * values back from the owner.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;

import java.text.Format;

class LabelUpdater implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener {
    private final IxveVioHeatmapColourMap owner;

    public LabelUpdater(IxveVioHeatmapColourMap owner) {
        this.owner = owner;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
        updateLabels();
    }

    @Override
    public void onPropertyChanged(double oldValue, double newValue) {
        updateLabels();
    }

    private void updateLabels() {
        final Format textFormat = owner.getTextFormat();
        final double minimum = owner.getMinimum();
        final double maximum = owner.getMaximum();
        owner.minimumLabel.setText(textFormat.format(minimum));
        owner.maximumLabel.setText(textFormat.format(maximum));
        // The midpoint is the mean of the bounds; with 0 and 10 and the default format, the labels
        // read "0.00", "5.00" and "10.00".
        owner.middleLabel.setText(textFormat.format((minimum + maximum) / 2));
    }
}
