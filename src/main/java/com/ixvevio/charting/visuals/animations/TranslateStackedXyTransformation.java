/*
 * Adds the previous series' Y values of a stacked series to the Y slide of
 * TranslateXyTransformation. The lower edge then moves with the upper edge, and the band keeps its
 * thickness during the animation. Each override runs the parent step first and then repeats it on
 * prevSeriesYCoords with the same offset and delta.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateStackedXyTransformation extends TranslateXyTransformation {
    /**
     * Snapshot of the lower edge, restored by discardTransformation.
     */
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    public TranslateStackedXyTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        final StackedSeriesRenderPassData data = (StackedSeriesRenderPassData) renderPassData;

        originalPrevSeriesYCoords.clear();
        originalPrevSeriesYCoords.add(data.prevSeriesYCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // The parent shifts yCoords; the lower edge then gets the same remaining shift.
        super.onInternalRenderPassDataChanged();


        final StackedSeriesRenderPassData data = (StackedSeriesRenderPassData) renderPassData;

        applyTransformationOnRenderPassDataChanged(data.prevSeriesYCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float offset = getOffset();

        final StackedSeriesRenderPassData data = (StackedSeriesRenderPassData) renderPassData;

        final float[] recyclingCoords = data.prevSeriesYCoords.getItemsArray();

        final int pointsCount = data.pointsCount();

        // Same pull-back as the parent applies to yCoords; with offset 100, 250 starts at 150.
        for (int i = 0; i < pointsCount; i++) {
            recyclingCoords[i] = recyclingCoords[i] - offset;
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        super.applyTransformationInternal(deltaTime);

        final StackedSeriesRenderPassData data = (StackedSeriesRenderPassData) renderPassData;
        // Same per-frame shift as yCoords, so the two edges stay in step.
        transformValues(deltaTime, data.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        final StackedSeriesRenderPassData data = (StackedSeriesRenderPassData) renderPassData;

        data.prevSeriesYCoords.clear();
        // Restores the lower edge after the parent has restored yCoords.
        data.prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }
}
