/*
 * Draws a pie series through the `IPieDrawingManager` service registered with this series.
 * `onBeginDrawing` comes first, then the segments, then labels when enabled, and `onEndDrawing`
 * last. The default constructor pairs `PieRenderPassData` with `PieHitProvider`.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitProvider;

public class PieRenderableSeries extends PieDonutRenderableSeriesBase {

    public PieRenderableSeries() {
        this(new PieRenderPassData(), new PieHitProvider());
    }

    /**
     * Lets subclasses supply their own render pass data and hit provider.
     */
    protected PieRenderableSeries(PieRenderPassData renderPassData, IPieChartHitProvider hitProvider) {
        super(renderPassData, hitProvider);
    }

    @Override
    protected void internalDraw(final Canvas canvas, final IPieDonutRenderPassData renderPassData) {

        // Throws `ClassCastException` if the render pass data is not a `PieRenderPassData`.
        PieDonutRenderPassDataBase rpData = (PieRenderPassData) renderPassData;

        final IPieDrawingManager drawingManager = getServices().getService(IPieDrawingManager.class);
        // Must run before the segment and label calls so the manager holds this canvas and data.
        drawingManager.onBeginDrawing(canvas, rpData);

        drawingManager.drawPieSegments(getSegmentsCollection(), rpData.segmentsStartAngles, rpData.segmentsAngles, getSelectedSegmentOffset());

        if (getDrawLabels()) {
            // Labels sit at 70% of the outer radius. For example, a radius of 100 places them 70
            // from the center.
            drawingManager.drawLabels(getSegmentsCollection(), rpData.segmentsStartAngles, rpData.segmentsAngles, center, outerRadius * 0.7f, getSelectedSegmentOffset());
        }

        drawingManager.onEndDrawing();
    }
}
