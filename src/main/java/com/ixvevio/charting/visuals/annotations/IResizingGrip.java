package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * A grip drawn at a base point of a selected annotation, by which it is resized.
 */
public interface IResizingGrip {
    void onDraw(Canvas canvas, float x, float y);

    boolean isHit(float x, float y, float gripX, float gripY);
}
