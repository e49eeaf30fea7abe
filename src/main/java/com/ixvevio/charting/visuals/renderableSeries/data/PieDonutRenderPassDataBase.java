package com.ixvevio.charting.visuals.renderableSeries.data;

import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

/**
 * Layout of the segments of a pie or donut series for one pass: centre, outer radius and the
 * start and sweep angles of each segment, in degrees.
 */
public abstract class PieDonutRenderPassDataBase extends PieDonutRenderPassData
{
    public final PointF center = new PointF();
    public float outerRadius;
    public float degreesPerValue;
    public float startAngle;
    public float segmentSpacing;

    public final FloatValues segmentsStartAngles = new FloatValues();
    public final FloatValues segmentsAngles = new FloatValues();

    @Override
    public int segmentsCount()
    {
        return segmentsStartAngles.size();
    }

    @Override
    public void clear()
    {
        super.clear();

        segmentsStartAngles.clear();
        segmentsAngles.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        segmentsStartAngles.disposeItems();
        segmentsAngles.disposeItems();
    }
}
