/*
 * Extends the path sweep to data with a second Y series. Whenever the base writes or interpolates
 * an X/Y point, the matching y1 value is written at the same index with the same ratio, so both
 * lines end at the same tip. Path length and progress are still measured on X and the first Y
 * only; y1 plays no part in the distance.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SweepXyyTransformation extends SweepXyTransformation {
    /**
     * y1 snapshot, taken in the same call as the base's X/Y snapshot.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    public SweepXyyTransformation(Class renderPassDataType) {
        super(renderPassDataType);
    }

    @Override
    protected final void saveOriginalData() {
        super.saveOriginalData();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        originalY1Coords.clear();
        originalY1Coords.add(data.y1Coords.getItemsArray(), 0, data.pointsCount());
    }

    @Override
    protected void addAdditionalValueToTransformedData(int indexToProcess, float ratio) {
        super.addAdditionalValueToTransformedData(indexToProcess, ratio);

        final float y1 = originalY1Coords.get(indexToProcess - 1);
        // Same interpolation as the base; y1 going from 2 to 8 at ratio 0.25 gives 3.5.
        final float newY1 = y1 + ((originalY1Coords.get(indexToProcess) - y1) * ratio);

        setTransformedY1Point(indexToProcess, newY1);
    }

    private void setTransformedY1Point(int indexToProcess, float newY1) {
        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        FloatValues y1Coords = data.y1Coords;

        // Same append-or-overwrite rule as setTransformedPoint, which keeps y1Coords as long as
        // xCoords.
        if (y1Coords.size() == indexToProcess) {
            y1Coords.add(newY1);
        } else {
            y1Coords.set(indexToProcess, newY1);
        }
    }

    @Override
    protected void addValueToTransformedData(int indexToProcess) {
        super.addValueToTransformedData(indexToProcess);

        setTransformedY1Point(indexToProcess, originalY1Coords.get(indexToProcess));
    }

    @Override
    protected final void discardTransformation() {
        super.discardTransformation();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        data.y1Coords.clear();
        data.y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }

    @Override
    protected final void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final XyyRenderPassData data = (XyyRenderPassData) renderPassData;

        data.y1Coords.clear();
        // Seeds y1 with its first point, matching the base's reset of X and Y.
        data.y1Coords.add(originalY1Coords.get(0));
    }
}
