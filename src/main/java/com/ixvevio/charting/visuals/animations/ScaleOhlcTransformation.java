/*
 * Animates OHLC pixel coordinates growing out of a Y axis zero line. The snapshot copies the open,
 * high, low and close coordinates, and animation start collapses all four onto the zero line
 * coordinate. Each progress step then adds the matching share of each original's distance from the
 * zero line, so at progress p a coordinate sits at zero + (original - zero) * p. Data replaced
 * during an animation is re-snapshotted and scaled straight to the current progress, and detaching
 * writes the snapshots back.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleTransformationBase} and scales the open, high, low and close coordinates of {@link OhlcRenderPassData}.
 */
public class ScaleOhlcTransformation extends ScaleTransformationBase {

    /**
     * These are snapshots of the four coordinate arrays before scaling; discardTransformation
     * copies them back.
     */
    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleOhlcTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleOhlcTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        // The parent first computes the zero line coordinate from the current Y coordinate
        // calculator, so it matches the data being snapshotted.
        super.saveOriginalData();

        // Clearing before adding keeps each snapshot at exactly pointsCount items, even when new
        // render pass data has fewer points.
        originalOpenCoords.clear();
        originalHighCoords.clear();
        originalLowCoords.clear();
        originalCloseCoords.clear();
        originalOpenCoords.add(((OhlcRenderPassData)renderPassData).openCoords.getItemsArray(), 0, ((OhlcRenderPassData)renderPassData).pointsCount());
        originalHighCoords.add(((OhlcRenderPassData)renderPassData).highCoords.getItemsArray(), 0, ((OhlcRenderPassData)renderPassData).pointsCount());
        originalLowCoords.add(((OhlcRenderPassData)renderPassData).lowCoords.getItemsArray(), 0, ((OhlcRenderPassData)renderPassData).pointsCount());
        originalCloseCoords.add(((OhlcRenderPassData)renderPassData).closeCoords.getItemsArray(), 0, ((OhlcRenderPassData)renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Invalid data is left untouched.
        if (!((OhlcRenderPassData)renderPassData).isValid()) {
            return;
        }
        // Fresh coordinates are full size, so each is pulled toward the zero line by the current
        // progress. For example, with zero at 400, a high at 100 and progress 0.5, the high
        // becomes 250.
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData)renderPassData).openCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData)renderPassData).highCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData)renderPassData).lowCoords);
        applyTransformationOnRenderPassDataChanged(((OhlcRenderPassData)renderPassData).closeCoords);
    }

    @Override
    protected void prepareDataToTransformation() {
        // Since x + (zero - x) equals zero, this loop places every open, high, low and close
        // coordinate of the first pointsCount points on the zero line.
        float zeroLineCoordinate = getZeroLineCoordinate();
        float[] openCoords = ((OhlcRenderPassData)renderPassData).openCoords.getItemsArray();
        float[] highCoords = ((OhlcRenderPassData)renderPassData).highCoords.getItemsArray();
        float[] lowCoords = ((OhlcRenderPassData)renderPassData).lowCoords.getItemsArray();
        float[] closeCoords = ((OhlcRenderPassData)renderPassData).closeCoords.getItemsArray();
        int pointsCount = ((OhlcRenderPassData)renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            openCoords[pointIndex] = openCoords[pointIndex] + (zeroLineCoordinate - openCoords[pointIndex]);
            highCoords[pointIndex] = highCoords[pointIndex] + (zeroLineCoordinate - highCoords[pointIndex]);
            lowCoords[pointIndex] = lowCoords[pointIndex] + (zeroLineCoordinate - lowCoords[pointIndex]);
            closeCoords[pointIndex] = closeCoords[pointIndex] + (zeroLineCoordinate - closeCoords[pointIndex]);
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        // Each call adds (original - zero) * delta. With zero at 400, an original close at 100 and
        // a delta of 0.25, the close moves by -75.
        transformValues(currentDelta, ((OhlcRenderPassData)renderPassData).openCoords, originalOpenCoords);
        transformValues(currentDelta, ((OhlcRenderPassData)renderPassData).highCoords, originalHighCoords);
        transformValues(currentDelta, ((OhlcRenderPassData)renderPassData).lowCoords, originalLowCoords);
        transformValues(currentDelta, ((OhlcRenderPassData)renderPassData).closeCoords, originalCloseCoords);
    }

    /**
     * Each array is cleared and refilled from its snapshot, so the data returns to its unscaled
     * coordinates however far the animation got.
     */
    @Override
    protected void discardTransformation() {

        ((OhlcRenderPassData)renderPassData).openCoords.clear();
        ((OhlcRenderPassData)renderPassData).highCoords.clear();
        ((OhlcRenderPassData)renderPassData).lowCoords.clear();
        ((OhlcRenderPassData)renderPassData).closeCoords.clear();

        ((OhlcRenderPassData)renderPassData).openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
        ((OhlcRenderPassData)renderPassData).highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        ((OhlcRenderPassData)renderPassData).lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
        ((OhlcRenderPassData)renderPassData).closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
    }
}
