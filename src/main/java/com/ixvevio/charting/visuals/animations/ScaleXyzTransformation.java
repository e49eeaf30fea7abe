package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleXyTransformation} and also scales the Z coordinates of {@link XyzRenderPassData}.
 */
public class ScaleXyzTransformation extends ScaleXyTransformation {

    /**
     * Z values grow from 0 toward this copy, not from the zero line coordinate.
     */
    private final FloatValues originalZCoords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleXyzTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleXyzTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        super.saveOriginalData();

        originalZCoords.clear();
        originalZCoords.add(
                ((XyzRenderPassData) renderPassData).zCoords.getItemsArray(),
                0,
                ((XyzRenderPassData) renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        float[] zCoords = ((XyzRenderPassData) renderPassData).zCoords.getItemsArray();
        for (int pointIndex = 0; pointIndex < ((XyzRenderPassData) renderPassData).pointsCount(); pointIndex++) {
            // Z grows from 0, not from the zero line, so fresh sizes are scaled by the progress.
            zCoords[pointIndex] *= getCurrentTransformationValue();
        }
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();
        float[] zCoords = ((XyzRenderPassData) renderPassData).zCoords.getItemsArray();
        int pointsCount = ((XyzRenderPassData) renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            // z - z sets every Z value to 0, so Z starts at 0 while Y starts on the zero line.
            zCoords[pointIndex] = zCoords[pointIndex] - zCoords[pointIndex];
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        float[] zCoords = ((XyzRenderPassData) renderPassData).zCoords.getItemsArray();
        for (int pointIndex = 0; pointIndex < ((XyzRenderPassData) renderPassData).pointsCount(); pointIndex++) {
            // Z grows by original * delta. An original of 12 with deltas 0.5 and 0.5 gains 6 each
            // time, returning to 12.
            float addValue = originalZCoords.get(pointIndex) * currentDelta;
            zCoords[pointIndex] += addValue;
        }
    }

    @Override
    protected void discardTransformation() {
        // The X-Y data is restored first through super, then Z.
        super.discardTransformation();

        ((XyzRenderPassData) renderPassData).zCoords.clear();
        ((XyzRenderPassData) renderPassData).zCoords.add(originalZCoords.getItemsArray(), 0, originalZCoords.size());
    }
}
