package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The surface over the series area that holds the views of the chart modifiers. A cartesian
 * surface places it at the rect given to layoutArea; in a pie chart surface it fills its parent.
 */
public class ChartModifierSurface extends CanvasViewContainer implements IChartModifierSurface {
    private final Rect layoutRect = new Rect();
    private final Runnable layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public ChartModifierSurface(Context context) {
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
