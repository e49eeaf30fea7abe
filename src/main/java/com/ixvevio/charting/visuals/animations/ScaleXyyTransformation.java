package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Extends {@link ScaleXyTransformation} and also scales the Y1 coordinates of {@link XyyRenderPassData}.
 */
public class ScaleXyyTransformation extends ScaleXyTransformation {

    /**
     * This copy of the Y1 coordinates is scaled toward the same zero line coordinate as the Y
     * coordinates.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    /**
     * Creates new instance of {@link ScaleXyyTransformation}
     * with specified base {@link ISeriesRenderPassData} type and Y axis zero line value.
     * @param renderPassDataType base {@link ISeriesRenderPassData} type of renderable series
     * @param zeroLineValue Y axis zero line value
     */
    public ScaleXyyTransformation(Class renderPassDataType, double zeroLineValue) {
        super(renderPassDataType, zeroLineValue);
    }

    @Override
    protected void saveOriginalData() {
        // The super call saves Y first, then Y1 is saved here, both against one zero line
        // coordinate.
        super.saveOriginalData();

        originalY1Coords.clear();
        originalY1Coords.add(
                ((XyyRenderPassData) renderPassData).y1Coords.getItemsArray(),
                0,
                ((XyyRenderPassData) renderPassData).pointsCount());
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();
        // Y1 gets the same current progress as Y, so the two lines stay in step.
        applyTransformationOnRenderPassDataChanged(((XyyRenderPassData) renderPassData).y1Coords);
    }

    @Override
    protected void prepareDataToTransformation() {
        super.prepareDataToTransformation();
        float zeroLineCoordinate = getZeroLineCoordinate();
        float[] y1Coords = ((XyyRenderPassData)renderPassData).y1Coords.getItemsArray();
        int pointsCount = ((XyyRenderPassData)renderPassData).pointsCount();
        for (int pointIndex = 0; pointIndex < pointsCount; pointIndex++) {
            // Y1 collapses onto the zero line like Y. A Y1 of 80 with the zero line at 250 becomes
            // 250.
            y1Coords[pointIndex] = y1Coords[pointIndex] + (zeroLineCoordinate - y1Coords[pointIndex]);
        }
    }

    @Override
    protected void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);
        // This uses the delta the base consumed once for this frame; calling getCurrentDelta again
        // here would return 0.
        transformValues(currentDelta, ((XyyRenderPassData)renderPassData).y1Coords, originalY1Coords);
    }

    @Override
    protected void discardTransformation() {
        // Y is restored first through super, then Y1.
        super.discardTransformation();
        ((XyyRenderPassData)renderPassData).y1Coords.clear();
        ((XyyRenderPassData)renderPassData).y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }
}
