package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The area in which the series are drawn. The render pass reads its layout rect; views added to
 * it (e.g. a legend) are placed by the chart surface at that rect.
 */
public class RenderableSeriesArea extends CanvasViewContainer implements IRenderableSeriesArea {
    private final Rect layoutRect = new Rect();
    private final Runnable layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public RenderableSeriesArea(Context context) {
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
