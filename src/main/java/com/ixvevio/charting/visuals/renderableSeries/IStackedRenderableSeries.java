package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.common.Size;

/**
 * A series that a stacked series collection stacks on the series before it.
 */
public interface IStackedRenderableSeries extends IRenderableSeries {
    /**
     * Whether the render pass data must be rebuilt for these calculators and viewport, so the
     * collection knows to stack the values again.
     */
    boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewportSize);

    boolean hasValidRenderPassData();
}
