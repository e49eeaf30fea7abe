package com.ixvevio.charting.visuals.animations;

import androidx.annotation.CallSuper;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Base class of wave transformations: every point starts on the zero line (the coordinate of 0)
 * and grows to its value, but the points start one after another, so a wave runs across the
 * series. offset is the share of the animation by which the starts are spread; each point grows
 * during the remaining (1 - offset). frequency is how many times the wave runs across the series:
 * with 1 the first point starts at once and the last near the offset, with 2 each half of the
 * series gets its own wave.
 */
public abstract class WaveTransformationBase extends BaseRenderPassDataTransformation {

    private final double frequency;
    private final float offset;

    /**
     * This is recomputed from the Y coordinate calculator on every save.
     */
    private float zeroCoordinate;

    protected WaveTransformationBase(Class renderPassDataType, double frequency, float offset) {
        super(renderPassDataType);
        this.frequency = frequency;
        this.offset = offset;
    }

    public final float getZeroLineCoordinate() {
        return zeroCoordinate;
    }

    @CallSuper
    @Override
    protected void saveOriginalData() {
        zeroCoordinate = ((XSeriesRenderPassData) renderPassData).getYCoordinateCalculator().getCoordinate(0d);
    }

    /**
     * Progress of one point for the given progress of the animation, from 0 to 1.
     */
    private float getPointProgress(int pointIndex, int pointsCount, float progress) {
        final double wavePosition = frequency * pointIndex / pointsCount;
        final float start = offset * (float) (wavePosition - Math.floor(wavePosition));
        final float pointProgress = (progress - start) / (1 - offset);
        return Math.max(0f, Math.min(1f, pointProgress));
    }

    protected void applyTransformationOnRenderPassDataChanged(FloatValues coords) {
        final float progress = getCurrentTransformationValue();
        final float[] coordsArray = coords.getItemsArray();
        final int pointsCount = ((XSeriesRenderPassData) renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            final float pointProgress = getPointProgress(pointIndex, pointsCount, progress);
            coordsArray[pointIndex] = zeroCoordinate + (coordsArray[pointIndex] - zeroCoordinate) * pointProgress;
        }
    }

    @Override
    public final void onAnimationStart(float startValue) {
        super.onAnimationStart(startValue);
        if (!((XSeriesRenderPassData) renderPassData).isValid()) {
            return;
        }
        prepareDataToTransformation();
    }

    @Override
    protected final void applyTransformation() {
        if (!((XSeriesRenderPassData) renderPassData).isValid()) {
            return;
        }
        applyTransformationInternal(getCurrentDelta());
    }

    /**
     * Adds to each value the share of its way from the zero line that its point gained during the
     * last delta of progress, so the values reach the originals when the progress reaches 1.
     */
    protected void transformValues(float currentDelta, FloatValues values, FloatValues originalValues) {
        final float progress = getCurrentTransformationValue();
        final float previousProgress = progress - currentDelta;
        final float[] valuesArray = values.getItemsArray();
        final int pointsCount = ((XSeriesRenderPassData) renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            final float gained = getPointProgress(pointIndex, pointsCount, progress) - getPointProgress(pointIndex, pointsCount, previousProgress);
            valuesArray[pointIndex] += (originalValues.get(pointIndex) - zeroCoordinate) * gained;
        }
    }

    protected abstract void applyTransformationInternal(float currentDelta);

    protected abstract void prepareDataToTransformation();
}
