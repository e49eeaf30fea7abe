package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.core.framework.DisposableBase;

/**
 * Base of the canvas pens and brushes: each draws with its own Paint.
 */
abstract class PaintBase extends DisposableBase {
    protected final Paint paint = new Paint();
}
