package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * bounds holds the rect computed in layoutChildAt. childRects stores these same objects, so the
 * placement passes change bounds in place.
 */
public class VerticalSliceBehaviorBase$SliceLayoutParams extends CanvasLayout.LayoutParams
{
    final Rect bounds = new Rect();

    VerticalSliceBehaviorBase$SliceLayoutParams(final int width, final int height)
    {
        super(width, height);
    }

    VerticalSliceBehaviorBase$SliceLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    VerticalSliceBehaviorBase$SliceLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
