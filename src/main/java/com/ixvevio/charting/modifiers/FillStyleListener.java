/*
 * Keeps the rubber-band fill paint in step with the zoom modifier's fill style. On each change it
 * rebuilds the modifier's shared fillPaint from the new BrushStyle, or makes it transparent when
 * the style is null, and then redraws the overlay view if one has been created.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Color;

import com.ixvevio.core.framework.SmartProperty.IPropertyChangeListener;
import com.ixvevio.drawing.common.BrushStyle;

class FillStyleListener implements IPropertyChangeListener
{
    final RubberBandXyZoomModifier modifier;

    FillStyleListener(RubberBandXyZoomModifier outer)
    {
        this.modifier = outer;
    }
    @Override
    public void onPropertyChanged(Object oldValue, Object newValue)
    {
        final BrushStyle brushStyle = (BrushStyle)newValue;

        if (brushStyle != null)
        {
            // The brush gets the band's bounds as they stand when the style changes; the rect is
            // not read again when the band later moves.
            brushStyle.initPaint(modifier.fillPaint, modifier.rubberBandRect.left, modifier.rubberBandRect.top, modifier.rubberBandRect.width(), modifier.rubberBandRect.height());
        }
        else
        {
            modifier.fillPaint.setColor(Color.TRANSPARENT);
        }

        if (modifier.rubberBandView != null)
        {
            modifier.rubberBandView.invalidate();
        }
    }
}
