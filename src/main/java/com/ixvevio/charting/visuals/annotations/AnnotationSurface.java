package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The surface over the series area that holds the annotations drawn above the chart. The chart
 * surface places it at the rect given to layoutArea.
 */
public class AnnotationSurface extends CanvasViewContainer implements IAnnotationSurface {
    private final Rect layoutRect = new Rect();
    private final Runnable layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public AnnotationSurface(Context context) {
        super(context);
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        // The layout runs later from the view's queue, since this is called during a render pass.
        post(layoutRunnable);
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }
}
