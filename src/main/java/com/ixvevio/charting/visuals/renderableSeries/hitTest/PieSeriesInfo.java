/*
 * Carries tooltip data for one pie series. update(PieHitTestInfo) copies the segment index and hit
 * flag from a hit test. It then reads the color, title and value of that segment from the series'
 * segment collection.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

public class PieSeriesInfo implements IPieHitTestInfoUpdatable {
    public final IPieRenderableSeries renderableSeries;
    public final PointF xyCoordinate = new PointF();
    public int segmentColor;
    public String segmentTitle;
    public Comparable segmentValue;
    public int segmentIndex;
    public boolean isHit = false;

    public PieSeriesInfo(IPieRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public final boolean isVisible() {
        return renderableSeries.getIsVisible();
    }

    public void update() {
        // If the collection returns null, the previous color, title and value remain.
        IPieSegment segment = renderableSeries.getSegmentsCollection().get(segmentIndex);
        if (segment != null) {
            segmentColor = segment.getFillStyle().getColor();
            segmentTitle = segment.getTitle();
            segmentValue = segment.getValue();
        }
    }

    @Override
    public void update(PieHitTestInfo hitInfo) {
        segmentIndex = hitInfo.segmentIndex;
        isHit = hitInfo.isHit;
        update();
    }

    @Override
    public final IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public void clear() {
        // segmentIndex keeps its value here; only the next update replaces it. Within this class
        // xyCoordinate is only ever reset, never set.
        xyCoordinate.set(Float.NaN, Float.NaN);
        segmentColor = 0;
        segmentTitle = null;
        segmentValue = null;
        isHit = false;
    }
}
