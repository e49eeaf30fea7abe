/*
 * Builds axis tooltips for the IAxis that attachTo takes from the service container. Each tooltip
 * request creates a new AxisInfo for that axis and passes it to getAxisTooltipInternal, which by
 * default wraps it in an AxisTooltip. detach drops the axis, and isAttached reports whether one is
 * held.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public class DefaultAxisInfoProvider implements IAxisInfoProvider {
    protected IAxis axis;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    public AxisInfo getAxisInfo() {
        return new AxisInfo(axis);
    }

    public final IAxisTooltip getAxisTooltip() {
        // With no type given, RolloverModifier.class is used.
        return getAxisTooltip(RolloverModifier.class);
    }

    @Override
    public final IAxisTooltip getAxisTooltip(Class type) {
        // attachTo must have set the axis first, because the axis is dereferenced here before the
        // context check.
        final Context context = axis.getContext();

        final AxisInfo info = getAxisInfo();
        Guard.notNull(context, "context");

        return getAxisTooltipInternal(context, info, type);
    }

    protected IAxisTooltip getAxisTooltipInternal(Context context, AxisInfo info, Class type) {
        // The type argument is not used here; subclasses can override this method to return a
        // different tooltip per type.
        return new AxisTooltip(context, info);
    }
}
