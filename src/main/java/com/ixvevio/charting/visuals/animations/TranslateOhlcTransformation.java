/*
 * Slides the open, high, low and close coordinates of an OHLC series back into place. When the
 * animation starts, each of the four arrays is pulled back by the offset. Each frame, offset times
 * the frame delta is added to all four through transformValues, so the candle shape is kept while
 * it moves. New data arriving mid-animation is placed at the remaining distance, offset times (1 -
 * progress), and discardTransformation writes back the four saved copies.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateOhlcTransformation extends TranslateXyTransformationBase {

    /**
     * One snapshot per price array, filled by saveOriginalData and read only when the
     * transformation is discarded.
     */
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    public TranslateOhlcTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType, offset);
    }

    @Override
    protected void saveOriginalData() {
        final OhlcRenderPassData data = (OhlcRenderPassData) renderPassData;

        originalOpenCoords.clear();
        originalHighCoords.clear();
        originalLowCoords.clear();
        originalCloseCoords.clear();

        // Each copy takes pointsCount values, so every source array must hold at least that many.
        originalOpenCoords.add(data.openCoords.getItemsArray(), 0, data.pointsCount());
        originalHighCoords.add(data.highCoords.getItemsArray(), 0, data.pointsCount());
        originalLowCoords.add(data.lowCoords.getItemsArray(), 0, data.pointsCount());
        originalCloseCoords.add(data.closeCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        final OhlcRenderPassData data = (OhlcRenderPassData) renderPassData;
        // Invalid data is left untouched.
        if (!data.isValid())
            return;

        // Same remaining shift for all four arrays; offset 40 at progress 0.75 subtracts 10 from
        // each value.
        applyTransformationOnRenderPassDataChanged(data.openCoords);
        applyTransformationOnRenderPassDataChanged(data.highCoords);
        applyTransformationOnRenderPassDataChanged(data.lowCoords);
        applyTransformationOnRenderPassDataChanged(data.closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();

        final OhlcRenderPassData data = (OhlcRenderPassData) renderPassData;

        // Backing arrays are edited in place, not copied.
        final float[] open = data.openCoords.getItemsArray();
        final float[] high = data.highCoords.getItemsArray();
        final float[] low = data.lowCoords.getItemsArray();
        final float[] close = data.closeCoords.getItemsArray();

        final int pointsCount = data.pointsCount();
        // Open, high, low and close all move by the same offset, so bodies and wicks keep their
        // sizes relative to each other.
        for (int i = 0; i < pointsCount; i++) {
            open[i] = open[i] - offset;
            high[i] = high[i] - offset;
            low[i] = low[i] - offset;
            close[i] = close[i] - offset;
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        final OhlcRenderPassData data = (OhlcRenderPassData) renderPassData;

        // Order does not matter; each array gets the same per-frame shift on its own.
        transformValues(deltaTime, data.openCoords, originalOpenCoords);
        transformValues(deltaTime, data.highCoords, originalHighCoords);
        transformValues(deltaTime, data.lowCoords, originalLowCoords);
        transformValues(deltaTime, data.closeCoords, originalCloseCoords);
    }

    @Override
    protected void discardTransformation() {
        final OhlcRenderPassData data = (OhlcRenderPassData) renderPassData;

        // Each array is cleared and refilled from its snapshot, so sizes return to the saved
        // counts.
        data.openCoords.clear();
        data.highCoords.clear();
        data.lowCoords.clear();
        data.closeCoords.clear();

        data.openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
        data.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        data.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
        data.closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
    }
}
