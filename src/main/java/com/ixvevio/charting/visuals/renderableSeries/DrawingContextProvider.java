package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;

/**
 * Gives the drawing contexts that the series pass to the series drawing manager. Most contexts
 * only tell what is drawn; the point marker and bubble contexts also carry what the manager needs
 * to draw them.
 */
final class DrawingContextProvider {
    private static final IDrawingContext LINES_CONTEXT = new SeriesDrawingContext(null, null, 1f);
    private static final IDrawingContext AREA_CONTEXT = new SeriesDrawingContext(null, null, 1f);
    private static final IDrawingContext STROKE_CONTEXT = new SeriesDrawingContext(null, null, 1f);
    private static final IDrawingContext FILL_CONTEXT = new SeriesDrawingContext(null, null, 1f);

    private DrawingContextProvider() {
    }

    static IDrawingContext getDrawingContext() {
        return LINES_CONTEXT;
    }

    static IDrawingContext getDrawingContext(IAssetManager2D assetManager, IPointMarker pointMarker, float opacity) {
        return new SeriesDrawingContext(assetManager, pointMarker, opacity);
    }

    static IDrawingContext getLinesContext() {
        return LINES_CONTEXT;
    }

    static IDrawingContext getLineDrawingContext() {
        return LINES_CONTEXT;
    }

    static IDrawingContext getAreaDrawingContext() {
        return AREA_CONTEXT;
    }

    static IDrawingContext getBandAreaContext() {
        return AREA_CONTEXT;
    }

    static IDrawingContext getStrokeContext() {
        return STROKE_CONTEXT;
    }

    static IDrawingContext getFillContext() {
        return FILL_CONTEXT;
    }

    static IDrawingContext getCandleStrokeContext() {
        return STROKE_CONTEXT;
    }

    static IDrawingContext getCandleFillContext() {
        return FILL_CONTEXT;
    }

    static IDrawingContext getBubbleContext(float opacity) {
        return new SeriesDrawingContext(null, null, opacity);
    }

    /**
     * The asset manager and point marker are set only for point markers.
     */
    static final class SeriesDrawingContext implements IDrawingContext {
        final IAssetManager2D assetManager;
        final IPointMarker pointMarker;
        final float opacity;

        SeriesDrawingContext(IAssetManager2D assetManager, IPointMarker pointMarker, float opacity) {
            this.assetManager = assetManager;
            this.pointMarker = pointMarker;
            this.opacity = opacity;
        }
    }
}
