package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RotationLayout that is either upright or turned a quarter.
 */
public class RotateLinearLayout extends RotationLayout {
    public RotateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldRotate(boolean shouldRotate) {
        setRotationAngle(shouldRotate ? 90 : 0);
    }
}
