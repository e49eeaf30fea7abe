/*
 * Donut series that draws through the IDonutDrawingManager service. A layout update records the
 * inner radius, and a render pass update copies it into the DonutRenderPassData. internalDraw then
 * runs begin, segments, optional labels and end on the manager, using the current pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DonutHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;

public class DonutRenderableSeries extends PieDonutRenderableSeriesBase {
    /**
     * Kept from the layout update until the next render pass update; it also sets the label
     * radius.
     */
    protected float innerRadius;

    public DonutRenderableSeries() {
        this(new DonutRenderPassData(), new DonutHitProvider());
    }

    protected DonutRenderableSeries(DonutRenderPassData overrideRenderPassData, IPieChartHitProvider overrideHitProvider) {
        super(overrideRenderPassData, overrideHitProvider);
    }

    @Override
    protected void internalDraw(Canvas canvas, IPieDonutRenderPassData renderPassData) {
        // Uses the series' current render pass data, cast to DonutRenderPassData, rather than the
        // renderPassData argument.
        final PieDonutRenderPassDataBase donutRenderPassData = (DonutRenderPassData) getCurrentRenderPassData();
        final IDonutDrawingManager drawingManager = getServices().getService(IDonutDrawingManager.class);
        drawingManager.onBeginDrawing(canvas, donutRenderPassData);
        final PieSegmentCollection segmentsCollection = getSegmentsCollection();
        drawingManager.drawDonutSegments(
                segmentsCollection,
                donutRenderPassData.segmentsStartAngles,
                donutRenderPassData.segmentsAngles,
                getSelectedSegmentOffset());
        if (getDrawLabels()) {
            // Labels sit halfway across the ring; an inner radius of 50 and an outer radius of 100
            // put them at radius 75.
            drawingManager.drawLabels(
                    segmentsCollection,
                    donutRenderPassData.segmentsStartAngles,
                    donutRenderPassData.segmentsAngles,
                    center,
                    (innerRadius + outerRadius) * 0.5f,
                    getSelectedSegmentOffset());
        }
        drawingManager.onEndDrawing();
    }

    @Override
    public void updateLayoutPassData(PieChartLayoutState layoutState) {
        // Taken from the layout state's outerRadius and stored before the base class processes the
        // layout.
        innerRadius = layoutState.outerRadius;
        super.updateLayoutPassData(layoutState);
    }

    @Override
    protected void internalUpdateRenderPassData(IPieDonutRenderPassData renderPassData) {
        // The base data is filled first, then the stored inner radius is copied in;
        // DonutDrawingManager.onBeginDrawing reads it there to size the inner circle.
        super.internalUpdateRenderPassData(renderPassData);
        ((DonutRenderPassData)renderPassData).innerRadius = innerRadius;
    }
}
