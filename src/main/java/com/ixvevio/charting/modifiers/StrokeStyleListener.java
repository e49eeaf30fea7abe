/*
 * Keeps the rubber-band stroke paint in step with the zoom modifier's stroke style. A new PenStyle
 * rebuilds the shared strokePaint, and a null one makes it transparent. The overlay view, if it
 * has been created, is then invalidated so the outline redraws.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Color;

import com.ixvevio.core.framework.SmartProperty.IPropertyChangeListener;
import com.ixvevio.drawing.common.PenStyle;

class StrokeStyleListener implements IPropertyChangeListener
{
    final RubberBandXyZoomModifier modifier;

    StrokeStyleListener(RubberBandXyZoomModifier outer)
    {
        this.modifier = outer;
    }

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue)
    {
        final PenStyle penStyle = (PenStyle)newValue;

        if (penStyle != null)
        {
            penStyle.initPaint(modifier.strokePaint);
        }
        else
        {
            // The paint stays non-null, so RubberBandView still draws the outline, just invisibly.
            modifier.strokePaint.setColor(Color.TRANSPARENT);
        }

        if (modifier.rubberBandView != null)
        {
            modifier.rubberBandView.invalidate();
        }
    }
}
