/*
 * Adds the second Y series to the Y slide of TranslateXyTransformation. Each override runs the
 * parent step on yCoords first and then applies the same operation, with the same offset or delta,
 * to y1Coords. Both lines therefore move together.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyyTransformation extends TranslateXyTransformation {

    /**
     * Snapshot of y1, taken with the parent's Y snapshot.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    public TranslateXyyTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType, offset);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        originalY1Coords.clear();
        originalY1Coords.add(data.y1Coords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // The parent shifts yCoords; y1 then gets the same remaining shift.
        super.onInternalRenderPassDataChanged();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        applyTransformationOnRenderPassDataChanged(data.y1Coords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float offset = getOffset();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        final float[] y1 = data.y1Coords.getItemsArray();

        final int pointsCount = data.pointsCount();
        for (int i = 0; i < pointsCount; i++) {
            // Same pull-back as yCoords, so the two lines start equally far from their final
            // place.
            y1[i] = y1[i] - offset;
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        super.applyTransformationInternal(deltaTime);

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;
        // Same per-frame step as yCoords.
        transformValues(deltaTime, data.y1Coords, originalY1Coords);
    }

    @Override
    protected void discardTransformation() {
        super.discardTransformation();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        data.y1Coords.clear();
        // Restores y1 after the parent has restored Y.
        data.y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }
}
