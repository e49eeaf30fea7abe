package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.core.framework.IAttachable;

/**
 * Attaches the dependencies of a series (hit and point providers, palette provider, point marker,
 * series info provider, transformation) to the series' services, and detaches them again.
 */
final class AxisLabelPlacementUtil {
    private AxisLabelPlacementUtil() {
    }

    /**
     * Does nothing unless the series is attached. A dependency that is already attached, or is not
     * attachable, is left alone.
     */
    static void attach(IRenderableSeries renderableSeries, Object dependency) {
        if (renderableSeries.isAttached() && dependency instanceof IAttachable) {
            final IAttachable attachable = (IAttachable) dependency;
            if (!attachable.isAttached()) {
                attachable.attachTo(renderableSeries.getServices());
            }
        }
    }

    static void detach(IRenderableSeries renderableSeries, Object dependency) {
        if (dependency instanceof IAttachable) {
            final IAttachable attachable = (IAttachable) dependency;
            if (attachable.isAttached()) {
                attachable.detach();
            }
        }
    }

    static void attachSeriesInfoProvider(IRenderableSeries renderableSeries, ISeriesInfoProvider seriesInfoProvider) {
        attach(renderableSeries, seriesInfoProvider);
    }

    static void detachSeriesInfoProvider(IRenderableSeries renderableSeries, ISeriesInfoProvider seriesInfoProvider) {
        detach(renderableSeries, seriesInfoProvider);
    }
}
