package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IDrawingContext;

/**
 * The drawing contexts of stacked columns; the same as those of DrawingContextProvider.
 */
final class SeriesDrawingContexts {
    private SeriesDrawingContexts() {
    }

    static IDrawingContext linesContext() {
        return DrawingContextProvider.getLinesContext();
    }

    static IDrawingContext columnStrokeContext() {
        return DrawingContextProvider.getStrokeContext();
    }

    static IDrawingContext columnFillContext() {
        return DrawingContextProvider.getFillContext();
    }
}
