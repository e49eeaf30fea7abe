/*
 * Supplies the behaviour shared by viewport managers. Attaching stores the surface taken from the
 * service container, and the zoom and invalidate calls are forwarded to that surface only while
 * attached. The public axis entry points are final and wrap subclass hooks. Each returns early
 * while this manager is suspended, suspends the axis for the length of the hook without resuming
 * it on close, and hands any exception to the debug logger instead of throwing. Subclasses supply
 * only the auto-range hook and the X and Y update hooks.
 */
package com.ixvevio.charting.viewportManagers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

public abstract class ViewportManagerBase implements IViewportManager {

    private IIxveVioSurface surface;
    private boolean attached;

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        // attachTo must run before the forwarding methods do anything; until then, or after
        // detach, they do nothing.
        surface = services.getService(IIxveVioSurface.class);
        attached = true;
    }

    @Override
    public void detach() {
        surface = null;
        attached = false;
    }

    public final boolean getIsSuspended() {
        // Suspension state is looked up through UpdateSuspender for this instance rather than kept
        // in a field.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void invalidateElement() {
        if(attached) {
            surface.invalidateElement();
        }
    }

    @Override
    public final void zoomExtents() {
        if(attached) {
            surface.zoomExtents();
        }
    }

    @Override
    public final void animateZoomExtents(long zoomDuration) {
        if(attached) {
            surface.animateZoomExtents(zoomDuration);
        }
    }

    @Override
    public final void zoomExtentsY() {
        if(attached) {
            surface.zoomExtentsY();
        }
    }

    @Override
    public final void animateZoomExtentsY(long zoomDuration) {
        if(attached) {
            surface.animateZoomExtentsY(zoomDuration);
        }
    }

    @Override
    public final void zoomExtentsX() {
        if(attached) {
            surface.zoomExtentsX();
        }
    }

    @Override
    public final void animateZoomExtentsX(long zoomDuration) {
        if(attached) {
            surface.animateZoomExtentsX(zoomDuration);
        }
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        //no-op
    }

    @Override
    public void decrementSuspend() {
        //no-op
    }

    public void invalidateParentSurface() {
        //no-op;
    }

    protected abstract void onApplyAutoRange(IAxis axis);

    protected abstract void onUpdateXAxis(IAxis axis);

    protected abstract void onUpdateYAxis(IAxis axis);

    @Override
    public final void tryPerformAutoRange(IAxis axis) {
        if(getIsSuspended()) {
            return; // skipped while updates are suspended
        }

        try (IUpdateSuspender ignored = axis.suspendUpdates()) {
            // When the try block ends, closing the suspender releases the suspension without
            // resuming the axis.
            ignored.setResumeTargetOnClose(false);

            AutoRange autoRange = axis.getAutoRange();

            // Always applies the hook on every call. Once applies it only while the axis lacks a
            // valid visible range or still holds its default range. Any other mode skips the hook.
            // Because && binds tighter than ||, Always needs no further check.
            if (autoRange == AutoRange.Always
                    || autoRange == AutoRange.Once && (!axis.hasValidVisibleRange() || axis.hasDefaultVisibleRange())) {
                onApplyAutoRange(axis);
            }
        } catch (Exception e) {
            // Exceptions from the hook, or from closing the suspender, are logged rather than
            // rethrown, so the caller carries on.
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateYAxis(IAxis axis) {
        if(getIsSuspended()) {
            return; // skipped while updates are suspended
        }

        try (IUpdateSuspender ignored = axis.suspendUpdates()) {
            ignored.setResumeTargetOnClose(false);
            onUpdateYAxis(axis);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateXAxis(IAxis axis) {
        if(getIsSuspended()) {
            return; // skipped while updates are suspended
        }

        try (IUpdateSuspender ignored = axis.suspendUpdates()) {
            ignored.setResumeTargetOnClose(false);
            onUpdateXAxis(axis);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public void onVisibleRangeChanged(IAxis axis, IRange oldRange, IRange newRange, boolean animate) {
    }
}
