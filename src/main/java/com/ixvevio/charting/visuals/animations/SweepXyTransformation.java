/*
 * Reveals an XY series step by step along its polyline. At progress p, the rendered coordinates
 * are rebuilt from a saved copy so they hold the prefix whose path length is at most p times the
 * total length, plus one interpolated tip point. attachTo and onInternalRenderPassDataChanged
 * measure that total from the saved points, and onAnimationStart cuts the render data back to the
 * first point. Each applyTransformation call then resumes from lastTransformedIndex and
 * accumulatedDistance, so the cursor only moves forward until the next reset. Subclasses extend
 * the per-point hooks to carry more coordinate arrays.
 */
package com.ixvevio.charting.visuals.animations;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class SweepXyTransformation extends BaseRenderPassDataTransformation {
    /**
     * Snapshot of the untransformed coordinates; the render pass data itself is rewritten during
     * the sweep and is always rebuilt from these.
     */
    private final FloatValues originalXCoords = new FloatValues();
    private final FloatValues originalYCoords = new FloatValues();

    /**
     * Index of the last point copied in full; the next call starts with the segment that ends at
     * lastTransformedIndex + 1.
     */
    private int lastTransformedIndex;
    /**
     * Path length from point 0 to lastTransformedIndex, summed segment by segment.
     */
    private float accumulatedDistance;
    /**
     * Sum of Euclidean distances between consecutive saved points, e.g. (0,0), (3,4), (3,10) gives
     * 5 + 6 = 11.
     */
    private float totalLength;

    public SweepXyTransformation(Class renderPassDataType) {
        super(renderPassDataType);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer serviceContainer) {
        super.attachTo(serviceContainer);

        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        if (!data.isValid())
            return;

        // The length is measured from the saved arrays, so it needs them filled by this point.
        calculateTotalLength();
    }

    @Override
    protected void saveOriginalData() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        if (!data.isValid())
            return;

        originalXCoords.clear();
        originalYCoords.clear();
        final int pointsCount = data.pointsCount();
        // Copies only the first pointsCount items, since the backing array may be longer than the
        // live data.
        originalXCoords.add(data.xCoords.getItemsArray(), 0, pointsCount);
        originalYCoords.add(data.yCoords.getItemsArray(), 0, pointsCount);
    }

    @Override
    public final void onAnimationStart(float deltaTime) {
        super.onAnimationStart(deltaTime);

        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        if (!data.isValid())
            return;


        // Leaves only point 0 drawn, so the first frame sweeps forward from the start.
        prepareDataToTransformation();
    }

    @Override
    protected final void applyTransformation() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        if (!data.isValid())
            return;


        // Progress scaled to a path length; with totalLength 11 and progress 0.5 the sweep must
        // reach 5.5.
        final float instantLength = getCurrentTransformationValue() * totalLength;
        // Resumes after the last fully copied point instead of rescanning from 0.
        int indexToProcess = lastTransformedIndex + 1;

        int pointsCount = data.pointsCount();
        for (; indexToProcess < pointsCount; indexToProcess++) {

            final float interval = PointUtil.distance(originalXCoords.get(indexToProcess - 1), originalYCoords.get(indexToProcess - 1),
                    originalXCoords.get(indexToProcess), originalYCoords.get(indexToProcess));
            final float targetDistance = accumulatedDistance + interval;

            // This segment crosses the target, so only part of it is drawn and the loop stops
            // without advancing the cursor; the same segment is tried again next frame. With
            // accumulated 5, interval 6 and target 5.5, the ratio is 0.5 / 6, about 0.083.
            if (targetDistance > instantLength) {

                final float d = instantLength - accumulatedDistance;
                addAdditionalValueToTransformedData(indexToProcess, d / interval);
                break;
            }

            // The whole segment fits, so its end point is copied as is and the cursor advances
            // past it.
            addValueToTransformedData(indexToProcess);

            accumulatedDistance += interval;
            lastTransformedIndex = indexToProcess;
        }
    }

    /**
     * Linear interpolation between points indexToProcess - 1 and indexToProcess; ratio is below 1
     * here, so the tip lies inside the segment.
     */
    protected void addAdditionalValueToTransformedData(int indexToProcess, float ratio) {
        final float x1 = originalXCoords.get(indexToProcess - 1);
        final float y = originalYCoords.get(indexToProcess - 1);

        final float newX = x1 + ((originalXCoords.get(indexToProcess) - x1) * ratio);
        final float newY = y + ((originalYCoords.get(indexToProcess) - y) * ratio);

        setTransformedPoint(indexToProcess, newX, newY);
    }

    private void setTransformedPoint(int indexToProcess, float newX, float newY) {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        FloatValues xCoords = data.xCoords;
        FloatValues yCoords = data.yCoords;

        // The render arrays grow by one per newly reached index. When the index equals the size,
        // the point is appended; otherwise a tip written by an earlier partial segment is
        // overwritten.
        if (xCoords.size() == indexToProcess) {
            xCoords.add(newX);
            yCoords.add(newY);
        } else {
            xCoords.set(indexToProcess, newX);
            yCoords.set(indexToProcess, newY);
        }
    }

    protected void addValueToTransformedData(int indexToProcess) {
        setTransformedPoint(indexToProcess, originalXCoords.get(indexToProcess), originalYCoords.get(indexToProcess));
    }

    @Override
    protected final void onInternalRenderPassDataChanged() {
        // Restarts the cursor at 0, re-measures the new data and redraws up to the current
        // progress in one call.
        prepareDataToTransformation();

        calculateTotalLength();

        applyTransformation();
    }

    protected void prepareDataToTransformation() {
        // Reads index 0 of the saved copy, so at least one saved point is required here.
        lastTransformedIndex = 0;
        accumulatedDistance = 0;

        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        data.xCoords.clear();
        data.yCoords.clear();

        data.xCoords.add(originalXCoords.get(0));
        data.yCoords.add(originalYCoords.get(0));
    }

    @Override
    protected void discardTransformation() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        data.xCoords.clear();
        data.yCoords.clear();

        // Puts back every saved point, ending the sweep with the full series drawn.
        data.xCoords.add(originalXCoords.getItemsArray(), 0, originalXCoords.size());
        data.yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }

    private void calculateTotalLength() {
        totalLength = 0;

        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        // The loop bound comes from the render data, but the distances are read from the saved
        // copy.
        final int pointsCount = data.pointsCount();
        for (int i = 1; i < pointsCount; i++) {
            final float x1 = originalXCoords.get(i - 1);
            final float y1 = originalYCoords.get(i - 1);
            final float x2 = originalXCoords.get(i);
            final float y2 = originalYCoords.get(i);

            totalLength += PointUtil.distance(x1, y1, x2, y2);
        }
    }
}
