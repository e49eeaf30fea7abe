package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleTransformationBase} and scales the Y coordinates of {@link XyRenderPassData}.
 */
public class ScaleXyTransformation extends ScaleTransformationBase {

    /**
     * This holds a copy of the first pointsCount Y coordinates from the last save. Every point
     * grows back toward it, and discard restores it.
     */
    private final FloatValues originalYCoords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleXyTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleXyTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        // The super call runs first so the zero line coordinate matches the data being saved.
        super.saveOriginalData();

        originalYCoords.clear();
        originalYCoords.add(
                ((XyRenderPassData) renderPassData).yCoords.getItemsArray(),
                0,
                ((XyRenderPassData) renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        if (!((XyRenderPassData) renderPassData).isValid()) {
            return;
        }
        // This handles the Y coordinates for the Xyy, Xyz and stacked subclasses, which call it
        // before rescaling their own extra arrays.
        applyTransformationOnRenderPassDataChanged(((XyRenderPassData) renderPassData).yCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLineCoordinate = getZeroLineCoordinate();
        float[] yCoords = ((XyRenderPassData)renderPassData).yCoords.getItemsArray();
        int pointsCount = ((XyRenderPassData)renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            // The value becomes the zero line coordinate. A y of 50 with the zero line at 400
            // becomes 400.
            yCoords[pointIndex] = yCoords[pointIndex] + (zeroLineCoordinate - yCoords[pointIndex]);
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // Subclasses call this first, then scale their extra arrays with the same delta.
        transformValues(currentDelta, ((XyRenderPassData)renderPassData).yCoords, originalYCoords);
    }

    @Override
    protected void discardTransformation() {
        ((XyRenderPassData)renderPassData).yCoords.clear();
        ((XyRenderPassData)renderPassData).yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }
}
