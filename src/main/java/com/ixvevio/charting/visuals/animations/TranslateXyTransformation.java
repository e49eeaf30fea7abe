/*
 * Slides the Y values of an XY series by the offset, filling in the hooks of
 * TranslateXyTransformationBase for yCoords only. X is neither saved nor changed. Subclasses
 * extend each hook to move extra Y arrays the same way.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyTransformation extends TranslateXyTransformationBase {

    /**
     * Only Y is saved, because only Y is shifted.
     */
    private final FloatValues originalYCoords = new FloatValues();

    public TranslateXyTransformation(Class renderPassDataType, float offset) {
        super(renderPassDataType, offset);
    }

    @Override
    protected void saveOriginalData() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        originalYCoords.clear();
        originalYCoords.add(data.yCoords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;
        // Invalid data is left untouched.
        if (!data.isValid())
            return;

        applyTransformationOnRenderPassDataChanged(data.yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        final float offset = getOffset();

        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        final float[] yCoords = data.yCoords.getItemsArray();

        final int pointsCount = data.pointsCount();
        for (int i = 0; i < pointsCount; i++) {
            // With y 200 and offset 100, the point starts at 100 and is moved back by the
            // per-frame additions.
            yCoords[i] = yCoords[i] - offset;
        }
    }

    @Override
    protected void applyTransformationInternal(float deltaTime) {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        // Adds offset times delta to each Y value.
        transformValues(deltaTime, data.yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        final XyRenderPassData data = (XyRenderPassData) renderPassData;

        // Restores the saved Y values.
        data.yCoords.clear();
        data.yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }
}
