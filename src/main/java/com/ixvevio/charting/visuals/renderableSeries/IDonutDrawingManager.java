/*
 * Contract for drawing a donut series on a canvas. A pass opens with one of the two onBeginDrawing
 * overloads and draws segments and labels from parallel lists of start and sweep angles, one entry
 * per segment. It closes with onEndDrawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

/**
 * Draws the segments and labels of a donut series between onBeginDrawing and onEndDrawing.
 */
public interface IDonutDrawingManager {
    void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData renderPassData);

    void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData);

    void drawDonutSegments(List segments, FloatValues startAngles, FloatValues segmentAngles, float selectedSegmentOffset);

    void drawLabels(List segments, FloatValues segmentsStartAngles, FloatValues segmentsAngles, PointF center, float radius, float selectedSegmentOffset);

    void onEndDrawing();
}
