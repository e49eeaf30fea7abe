/*
 * Default style for non-axis labels: removes any background and colors the text with the parent's
 * stroke color, or black when there is no stroke.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.common.Action1;

final class DefaultLabelStyleAction implements Action1 {

    @Override
    public void execute(final Object target) {
        applyDefaultLabelStyle((AnnotationLabel) target);
    }

    public void applyDefaultLabelStyle(final AnnotationLabel label) {
        label.setBackground(null);
        AnnotationLabel.applyFontColor(label, AnnotationLabel.getStrokeColorOrDefault(label));
    }
}
