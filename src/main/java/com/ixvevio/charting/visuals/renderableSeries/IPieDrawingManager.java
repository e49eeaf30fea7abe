/*
 * Contract for drawing a pie series on a canvas. A pass opens with onBeginDrawing and draws the
 * segments and labels from parallel lists of start and sweep angles, one entry per segment. It
 * closes with onEndDrawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

/**
 * Draws the segments and labels of a pie series between onBeginDrawing and onEndDrawing.
 */
public interface IPieDrawingManager {
    void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData);

    void drawPieSegments(List<IPieSegment> segments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, float selectedSegmentOffset);

    void drawLabels(List segments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, PointF center, float radius, float selectedSegmentOffset);

    void onEndDrawing();
}
