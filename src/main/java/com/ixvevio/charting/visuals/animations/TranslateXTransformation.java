/*
 * Slides the X coordinates of a series horizontally back to their place. onAnimationStart adds the
 * full offset to each X, and each applyTransformation call subtracts offset times the current
 * delta. New data mid-animation is placed at offset times (1 - progress), and
 * discardTransformation restores the saved X values. Unlike the other translate classes shown, it
 * extends BaseRenderPassDataTransformation directly and does not check isValid.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXTransformation extends BaseRenderPassDataTransformation {
    /**
     * Distance each X starts away from its final place.
     */
    private final float offset;
    private final FloatValues originalXCoords = new FloatValues();

    public TranslateXTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType);
        this.offset = offset;
    }

    public final float getOffset()
    {
        return offset;
    }

    @Override
    protected void saveOriginalData() {
        final XSeriesRenderPassData data = (XSeriesRenderPassData) renderPassData;

        originalXCoords.clear();
        originalXCoords.add(data.xCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // The part of the offset already travelled; with offset 50 at progress 0.4 the shift is
        // 20, so each new X gets +30.
        float currentOffsetShift = offset * getCurrentTransformationValue();
        float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        for (int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++) {
            xCoords[i] = xCoords[i] + offset - currentOffsetShift;
        }
    }

    @Override
    public void onAnimationStart(float deltaTime) {
        super.onAnimationStart(deltaTime);

        float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        for (int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++) {
            // Moves every point right by the full offset before the first frame.
            xCoords[i] = xCoords[i] + offset;
        }
    }

    @Override
    protected void applyTransformation() {
        // Negative per-frame step; offset 50 with delta 0.1 moves each X left by 5.
        float currentOffsetShift = -offset * getCurrentDelta();

        float[] xCoords = ((XSeriesRenderPassData) renderPassData).xCoords.getItemsArray();
        for (int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++) {
            xCoords[i] = xCoords[i] + currentOffsetShift;
        }
    }

    @Override
    protected void discardTransformation() {
        final XSeriesRenderPassData data = (XSeriesRenderPassData) renderPassData;

        // Restores the exact saved X values.
        data.xCoords.clear();
        data.xCoords.add(originalXCoords.getItemsArray(), 0, originalXCoords.size());
    }
}
