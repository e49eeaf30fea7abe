/*
 * Links a provider to the IAxis found in a service container and tracks whether it is attached;
 * subclasses supply update(). attachTo and detach are the only methods that change the axis and
 * the attached flag, and detach clears both together.
 */
package com.ixvevio.charting.numerics;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class AxisProviderBase implements IAxisProviderBase {

    protected IAxis axis;

    private boolean attached;

    private final Class serviceType;

    protected AxisProviderBase(Class serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        IAxis value = services.getService(IAxis.class);
        // Returning early when the container yields the current axis skips the type check. If both
        // are null, attached keeps its old value.
        if (this.axis == value) {
            return;
        }

        // The new axis must pass Guard.instanceOf against the type given to the constructor before
        // it is stored.
        this.axis = (IAxis) Guard.instanceOf(value, serviceType);
        attached = true;
    }

    @Override
    public void detach(){
        this.axis = null;
        this.attached = false;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public abstract void update();
}
