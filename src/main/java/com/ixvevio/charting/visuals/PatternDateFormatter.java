package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.model.PieRenderableSeriesCollection;

/**
 * The view of a {@link SciPieChartSurface} on which its series are drawn. Each frame draws every
 * pie series in order and then reports the frame rendered to the surface.
 */
final class PatternDateFormatter extends View {
    private final SciPieChartSurface surface;
    private final PieChartRenderedMessage renderedMessage;

    PatternDateFormatter(Context context, SciPieChartSurface surface) {
        super(context);
        this.surface = surface;
        this.renderedMessage = new PieChartRenderedMessage(surface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn or reported while the surface's licence check has not passed.
        if (!surface.licensed) {
            return;
        }

        final PieRenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        for (int i = 0, count = renderableSeries.size(); i < count; i++) {
            renderableSeries.get(i).onDraw(canvas);
        }

        surface.onIxveVioRendered(renderedMessage);
    }
}
