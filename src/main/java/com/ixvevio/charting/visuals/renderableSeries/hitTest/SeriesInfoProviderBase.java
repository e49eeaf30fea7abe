/*
 * Base for providers that create series info and tooltips for a renderable series. attachTo takes
 * the series from the service container and keeps it only if isOfValidType accepts it, and
 * isAttached just checks that the field is set. The tooltip methods fetch the context and obtain
 * series info from the subclass. They then hand both, with a modifier type, to
 * getSeriesTooltipInternal.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class SeriesInfoProviderBase implements ISeriesInfoProvider {

    protected IRenderableSeries renderableSeries;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        renderableSeries = validateSeries(services.getService(IRenderableSeries.class));
    }

    /**
     * A non-null series of a rejected type throws UnsupportedOperationException; for example, a
     * non-stacked series given to a stacked collection provider is rejected here. A null series
     * falls through to null unless a subclass accepts null.
     */
    private IRenderableSeries validateSeries(IRenderableSeries renderableSeries) {
        if (isOfValidType(renderableSeries)) {
                return renderableSeries;
        } else if (renderableSeries != null) {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", renderableSeries.getClass().getSimpleName(), getClass().getSimpleName()));
        }

        return null;
    }

    protected abstract boolean isOfValidType(IRenderableSeries renderableSeries);

    @Override
    public void detach() {
        renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return getSeriesInfoInternal();
    }

    @Override
    public final ISeriesTooltip getSeriesTooltip(Class tooltipModifierType) {
        Context context = renderableSeries.getContext();
        SeriesInfo seriesInfo = getSeriesInfoInternal();
        Guard.notNull(context, "context");
        return getSeriesTooltipInternal(context, seriesInfo, tooltipModifierType);
    }

    @Override
    public final ISeriesTooltip getSeriesTooltip() {
        // Defaults the modifier type to TooltipModifier.
        return getSeriesTooltip(TooltipModifier.class);
    }

    protected abstract ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> tooltipModifierType);

    protected abstract SeriesInfo getSeriesInfoInternal();
}
