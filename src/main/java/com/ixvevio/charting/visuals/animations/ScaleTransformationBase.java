/*
 * Implements scaling about the pixel coordinate of a Y zero line value. On each step a coordinate
 * moves by (original - zero) * delta, so after the start collapse it reaches its original when
 * progress reaches 1. Subclasses choose the coordinate arrays and call transformValues or
 * applyTransformationOnRenderPassDataChanged on each.
 */
package com.ixvevio.charting.visuals.animations;

import androidx.annotation.CallSuper;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Base class that implements scale transformations
 */
public abstract class ScaleTransformationBase extends BaseRenderPassDataTransformation {

    private final double zeroLineValue;
    /**
     * This is the pixel coordinate of zeroLineValue, refreshed on every snapshot.
     */
    private float zeroCoordinate;

    protected ScaleTransformationBase(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType);
        this.zeroLineValue = zeroLineValue;
    }

    public final float getZeroLineCoordinate() {
        return zeroCoordinate;
    }

    @CallSuper
    @Override
    protected void saveOriginalData() {
        zeroCoordinate = ((XSeriesRenderPassData)renderPassData).getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

    protected void applyTransformationOnRenderPassDataChanged(FloatValues coords) {
        float currentTransformationValue = getCurrentTransformationValue();
        float[] coordsArray = coords.getItemsArray();
        int pointsCount = ((XSeriesRenderPassData)renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            float coordValue = coordsArray[pointIndex];
            // A full-size coordinate is moved to the current progress: with zero at 400, a value
            // of 100 and progress 0.25, the result is 325.
            coordsArray[pointIndex] = zeroCoordinate + ((coordValue - zeroCoordinate) * currentTransformationValue);
        }
    }

    @CallSuper
    @Override
    public final void onAnimationStart(float startValue) {
        // The parent applies the first delta before the collapse, so whatever it adds is
        // overwritten by prepareDataToTransformation.
        super.onAnimationStart(startValue);
        if (!((XSeriesRenderPassData)renderPassData).isValid()) {
            return;
        }
        prepareDataToTransformation();
    }

    @Override
    protected final void applyTransformation() {
        if (!((XSeriesRenderPassData)renderPassData).isValid()) {
            return;
        }
        // getCurrentDelta advances the previous progress, so a second apply at the same progress
        // adds nothing.
        applyTransformationInternal(getCurrentDelta());
    }

    protected void transformValues(float currentDelta, FloatValues values, FloatValues originalValues) {
        float[] valuesArray = values.getItemsArray();
        for (int pointIndex = 0; pointIndex < ((XSeriesRenderPassData)renderPassData).pointsCount(); pointIndex++) {
            float originalValue = originalValues.get(pointIndex);
            // The snapshot is used, not the current value, so the steps sum to (original - zero)
            // times the total change in progress.
            float addValue = (originalValue - zeroCoordinate) * currentDelta;
            valuesArray[pointIndex] += addValue;
        }
    }

    protected abstract void applyTransformationInternal(float currentDelta);

    protected abstract void prepareDataToTransformation();
}
