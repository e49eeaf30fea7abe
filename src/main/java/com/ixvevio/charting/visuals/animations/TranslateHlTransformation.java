/*
 * Slides the high and low coordinates of an HL series back into place from a shifted start. At
 * animation start, prepareDataToTransformation subtracts the offset from each high and low value.
 * Each frame, applyTransformationInternal adds back offset times that frame's delta through
 * transformValues, so once the deltas sum to 1 the values are where they began. Data that changes
 * mid-animation is shifted by the part of the offset still remaining, and discardTransformation
 * restores the saved copy.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateHlTransformation extends TranslateXyTransformationBase {

    /**
     * Snapshot that discardTransformation copies back, so the final values are exact rather than
     * summed from float steps.
     */
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    public TranslateHlTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType, offset);
    }

    @Override
    protected void saveOriginalData() {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        originalHighCoords.clear();
        originalLowCoords.clear();
        originalHighCoords.add(data.highCoords.getItemsArray(), 0, data.pointsCount());
        originalLowCoords.add(data.lowCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;
        if (!data.isValid())
            return;

        // Each array is shifted by offset times (1 - progress); with offset 100 at progress 0.3,
        // 70 is subtracted.
        applyTransformationOnRenderPassDataChanged(data.highCoords);
        applyTransformationOnRenderPassDataChanged(data.lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();

        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        // Edits the backing arrays in place; only the first pointsCount entries are changed.
        final float[] high = data.highCoords.getItemsArray();
        final float[] low = data.lowCoords.getItemsArray();

        final int pointsCount = data.pointsCount();
        for (int i = 0; i < pointsCount; i++) {
            high[i] = high[i] - offset;
            low[i] = low[i] - offset;
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        // Both arrays get the same shift each frame, so the gap between high and low stays fixed.
        transformValues(deltaTime, data.highCoords, originalHighCoords);
        transformValues(deltaTime, data.lowCoords, originalLowCoords);
    }

    @Override
    protected void discardTransformation() {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        // Replaces the shifted values with the saved copy, whatever progress was reached.
        data.highCoords.clear();
        data.lowCoords.clear();

        data.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        data.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }
}
