/*
 * Base for providers that build tooltip data and tooltips for a pie series. attachTo fetches the
 * series from the service container and keeps it only if the subclass accepts its type. Being
 * attached simply means that field is non-null. Both getSeriesInfo and getSeriesTooltip obtain
 * series info through getSeriesInfoInternal, so the series must be attached before either is
 * called.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieSeriesInfoProviderBase implements IPieSeriesInfoProvider {

    protected IPieRenderableSeries renderableSeries;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        renderableSeries = validateSeries(services.getService(IPieRenderableSeries.class));
    }

    /**
     * An accepted series is returned as is. A rejected non-null series throws
     * UnsupportedOperationException naming both classes. A null series that the subclass rejects
     * yields null, which leaves the provider detached.
     */
    private IPieRenderableSeries validateSeries(IPieRenderableSeries renderableSeries) {
        if (isOfValidType(renderableSeries)) {
            return renderableSeries;
        } else if (renderableSeries != null) {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", renderableSeries.getClass().getSimpleName(), getClass().getSimpleName()));
        }

        return null;
    }

    protected abstract boolean isOfValidType(IPieRenderableSeries renderableSeries);

    @Override
    public void detach() {
        renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }

    @Override
    public final PieSeriesInfo getSeriesInfo() {
        return getSeriesInfoInternal();
    }

    public final IPieSeriesTooltip getSeriesTooltip(Class tooltipModifierType) {
        Context context = renderableSeries.getContext();
        PieSeriesInfo seriesInfo = getSeriesInfoInternal();
        // The context is fetched and checked before the subclass builds the tooltip. The
        // no-argument overload uses PieChartTooltipModifier as the modifier type.
        Guard.notNull(context, "context");
        return getSeriesTooltipInternal(context, seriesInfo, tooltipModifierType);
    }

    @Override
    public final IPieSeriesTooltip getSeriesTooltip() {
        return getSeriesTooltip(PieChartTooltipModifier.class);
    }

    protected abstract IPieSeriesTooltip getSeriesTooltipInternal(Context context, PieSeriesInfo seriesInfo, Class<?> tooltipModifierType);

    protected abstract PieSeriesInfo getSeriesInfoInternal();
}
