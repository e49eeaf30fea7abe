package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * The area in which the series are drawn. The render pass reads its layout rect, at which the
 * chart surface places it; views added to it (e.g. a legend) are laid out as in a frame, by their
 * gravity and margins.
 */
public class RenderableSeriesArea extends FrameViewContainer implements IRenderableSeriesArea {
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
