/*
 * Shared frame logic for the Y-based translate animations. It holds the offset. At animation start
 * it lets the subclass pull its arrays back by that offset, and each frame it passes the current
 * delta to the subclass, which adds offset times delta to each array through transformValues.
 * applyTransformationOnRenderPassDataChanged places freshly supplied coordinates at the distance
 * still remaining, so new data joins the animation at its current position.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class TranslateXyTransformationBase extends BaseRenderPassDataTransformation {
    private final float offset;

    protected TranslateXyTransformationBase(Class renderPassDataType, float offset) {
        super(renderPassDataType);
        this.offset = offset;
    }

    public final float getOffset()
    {
        return offset;
    }

    protected void applyTransformationOnRenderPassDataChanged(FloatValues coordsBeingRecycling) {
        // Remaining distance, offset times (1 - progress); offset 100 at progress 0.3 gives 70.
        float currentOffset = offset - getCurrentTransformationValue() * offset;

        float[] recyclingCoords = coordsBeingRecycling.getItemsArray();

        // Only the first pointsCount entries are shifted.
        for (int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++) {
            recyclingCoords[i] -= currentOffset;
        }
    }

    @Override
    public void onAnimationStart(float deltaTime) {
        super.onAnimationStart(deltaTime);
        final XSeriesRenderPassData data = (XSeriesRenderPassData) renderPassData;
        // Invalid data is skipped, so nothing is pulled back.
        if (!data.isValid())
            return;

        prepareDataToTransformation();
    }

    protected abstract void prepareDataToTransformation();

    @Override
    protected final void applyTransformation() {
        final XSeriesRenderPassData data = (XSeriesRenderPassData) renderPassData;
        if (!data.isValid())
            return;

        // The subclass receives this frame's delta, not the total progress.
        float deltaTime = getCurrentDelta();

        applyTransformationInternal(deltaTime);
    }

    protected abstract void applyTransformationInternal(float deltaTime);

    protected void transformValues(float deltaTime, FloatValues coordsBeingRecycling, FloatValues sourceCoords) {
        // Per-frame step; offset 100 with delta 0.05 adds 5 to each value.
        float translateOffset = offset * deltaTime;

        float[] recyclingCoords = coordsBeingRecycling.getItemsArray();

        for (int i = 0; i < ((XSeriesRenderPassData) renderPassData).pointsCount(); i++) {
            recyclingCoords[i] += translateOffset;
        }
    }
}
