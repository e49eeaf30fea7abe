/*
 * Default style for labels whose placement resolves to the axis: a filled, rounded background in
 * the parent's stroke color, with text in the inverted color.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.utility.ColorUtil;

final class DefaultAxisLabelStyleAction implements Action1 {

    @Override
    public void execute(final Object target) {
        // The target must be an AnnotationLabel; any other object fails the cast.
        applyDefaultAxisLabelStyle((AnnotationLabel) target);
    }

    public void applyDefaultAxisLabelStyle(final AnnotationLabel label) {
        final int penColor = AnnotationLabel.getStrokeColorOrDefault(label);

        final float labelPadding = 2f;
        //noinspection SuspiciousNameCombination
        final int labelPaddingPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelPadding, label.getContext().getResources().getDisplayMetrics()));

        PaintDrawable backgroundDrawable = new PaintDrawable(penColor);
        // The corner radius reuses the 2 dp padding size, converted to pixels.
        backgroundDrawable.setCornerRadius(labelPaddingPixels);
        label.setBackground(backgroundDrawable);
        AnnotationLabel.applyFontColor(label, ColorUtil.getInvertedColor(penColor));
    }
}
