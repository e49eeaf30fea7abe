/*
 * Extends the XY Y scaling to the coordinates of the series stacked beneath, so both edges of a
 * stacked point grow from the zero line together. Each hook first runs the XY step and then
 * repeats it for prevSeriesYCoords against that array's own snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleXyTransformation} and also scales the previous series Y coordinates of {@link StackedSeriesRenderPassData}.
 */
public class ScaleStackedXyTransformation extends ScaleXyTransformation {

    /**
     * This snapshot of prevSeriesYCoords is taken together with the Y snapshot and is restored by
     * discardTransformation.
     */
    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleStackedXyTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleStackedXyTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        originalPrevSeriesYCoords.clear();
        originalPrevSeriesYCoords.add(
                ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray(),
                0,
                ((StackedSeriesRenderPassData) renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // The fresh lower-edge coordinates are scaled to the current progress, as the parent does
        // for Y.
        applyTransformationOnRenderPassDataChanged(((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        // The parent collapses Y first; the loop below also sets every lower-edge coordinate to
        // the zero line.
        super.prepareDataToTransformation();

        float zeroLineCoordinate = getZeroLineCoordinate();

        float[] prevSeriesYCoords = ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.getItemsArray();
        int pointsCount = ((StackedSeriesRenderPassData) renderPassData).pointsCount();

        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            float prevSeriesYCoord = prevSeriesYCoords[pointIndex];
            prevSeriesYCoords[pointIndex] = prevSeriesYCoord + (zeroLineCoordinate - prevSeriesYCoord);
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // Both edges get the same delta, so they stay at the same fraction of their original
        // distance from the zero line.
        super.applyTransformationInternal(currentDelta);
        transformValues(
                currentDelta,
                ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords,
                originalPrevSeriesYCoords);
    }

    @Override
    protected void discardTransformation() {
        // The parent restores Y first, then the lower-edge snapshot is copied back.
        super.discardTransformation();

        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.clear();
        ((StackedSeriesRenderPassData) renderPassData).prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }
}
