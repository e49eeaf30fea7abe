package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleTransformationBase} and scales the high and low coordinates of {@link HlRenderPassData}.
 */
public class ScaleHlTransformation extends ScaleTransformationBase {

    /**
     * These hold copies of the first pointsCount coordinates from the last save. Each point is
     * scaled back toward them, and discard restores them.
     */
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleHlTransformation}
     * with specified base {@link ISeriesRenderPassData} type.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     */
    public ScaleHlTransformation(Class renderPassDataType) {
        this(renderPassDataType, 0);
    }

    /**
     * Creates new instance of {@link ScaleHlTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleHlTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        // The super call runs first and recomputes the zero line coordinate that later transforms
        // measure from.
        super.saveOriginalData();

        originalHighCoords.clear();
        originalLowCoords.clear();
        // Only the first pointsCount values are copied; the backing array may be longer.
        originalHighCoords.add(((HlRenderPassData)renderPassData).highCoords.getItemsArray(), 0, ((HlRenderPassData)renderPassData).pointsCount());
        originalLowCoords.add(((HlRenderPassData)renderPassData).lowCoords.getItemsArray(), 0, ((HlRenderPassData)renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // The base class casts this same data to XSeriesRenderPassData, so the series data must be
        // of both types.
        if (!((HlRenderPassData)renderPassData).isValid()) {
            return;
        }
        applyTransformationOnRenderPassDataChanged(((HlRenderPassData)renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((HlRenderPassData)renderPassData).lowCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        float zeroLineCoordinate = getZeroLineCoordinate();
        float[] highCoords = ((HlRenderPassData)renderPassData).highCoords.getItemsArray();
        float[] lowCoords = ((HlRenderPassData)renderPassData).lowCoords.getItemsArray();
        int pointsCount = ((HlRenderPassData)renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            // x + (zero - x) equals the zero line coordinate, so every point starts collapsed onto
            // it. A high of 40 over a zero line at 200 becomes 200.
            highCoords[pointIndex] = highCoords[pointIndex] + (zeroLineCoordinate - highCoords[pointIndex]);
            lowCoords[pointIndex] = lowCoords[pointIndex] + (zeroLineCoordinate - lowCoords[pointIndex]);
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, ((HlRenderPassData)renderPassData).highCoords, originalHighCoords);
        transformValues(currentDelta, ((HlRenderPassData)renderPassData).lowCoords, originalLowCoords);
    }

    /**
     * The saved copies are restored in full. Their sizes come from the copies, not from the
     * current pointsCount.
     */
    @Override
    protected void discardTransformation() {
        ((HlRenderPassData)renderPassData).highCoords.clear();
        ((HlRenderPassData)renderPassData).lowCoords.clear();

        ((HlRenderPassData)renderPassData).highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        ((HlRenderPassData)renderPassData).lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }
}
