/*
 * Wave animation for the high and low coordinates of an HL series. At animation start, each high
 * and low value is set to the zero-line coordinate given by WaveTransformationBase. Each frame,
 * the base's transformValues is called for each array with its saved originals. Data changes
 * mid-animation go through applyTransformationOnRenderPassDataChanged for each array, and
 * discardTransformation writes back the saved copies. saveOriginalData calls the base first, so
 * the base takes its own snapshot as well.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveHlTransformation extends WaveTransformationBase {

    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    /**
     * frequency and offset are passed to the base unchanged.
     */
    public WaveHlTransformation(Class renderPassDataType, double frequency, float offset) {
        super(renderPassDataType, frequency, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        originalHighCoords.clear();
        originalLowCoords.clear();
        // Copies pointsCount values from each array.
        originalHighCoords.add(data.highCoords.getItemsArray(), 0, data.pointsCount());
        originalLowCoords.add(data.lowCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;
        // Invalid data is left untouched.
        if (!data.isValid())
            return;

        applyTransformationOnRenderPassDataChanged(data.highCoords);
        applyTransformationOnRenderPassDataChanged(data.lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLineCoordinate = getZeroLineCoordinate();

        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        float[] high = data.highCoords.getItemsArray();
        float[] low = data.lowCoords.getItemsArray();

        final int pointsCount = data.pointsCount();

        for (int i = 0; i < pointsCount; i++) {
            high[i] = high[i] + (zeroLineCoordinate - high[i]);
            low[i] = low[i] + (zeroLineCoordinate - low[i]);
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        // High and low are each moved with their own saved copy.
        transformValues(deltaTime, data.highCoords, originalHighCoords);
        transformValues(deltaTime, data.lowCoords, originalLowCoords);
    }

    @Override
    protected void discardTransformation() {
        final HlRenderPassData data = (HlRenderPassData) renderPassData;

        data.highCoords.clear();
        data.lowCoords.clear();

        // Restores the saved values, whatever state the wave reached.
        data.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        data.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }
}
