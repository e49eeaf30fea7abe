package com.ixvevio.charting.layoutManagers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;

import java.util.ArrayList;
import java.util.Objects;

public abstract class LayoutManagerBase implements ILayoutManager {
    private boolean attached;
    protected IIxveVioSurface parentSurface;
    protected IServiceContainer services;

    public abstract void attachAxis(IAxis axis, boolean isXAxis);

    public abstract void detachAxis(IAxis axis);

    public abstract void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenter, AxisAlignment newAlignment, boolean newIsCenter);

    public abstract Size onLayoutChart(int chartWidth, int chartHeight);

    public final boolean isAttached() {
        return this.attached;
    }

    /**
     * The surface is looked up from the services. Strategy lookups and layout need it, so this
     * must run before axes are attached.
     */
    public void attachTo(@NonNull IServiceContainer services) {
        this.services = services;
        this.parentSurface = services.getService(IIxveVioSurface.class);
        this.attached = true;
    }

    public void detach() {
        this.parentSurface = null;
        this.services = null;
        this.attached = false;
    }

    /**
     * Needs an attached manager, since it reads the surface. Only annotations bound to this axis
     * by X or Y id are told. Objects.equals also matches when both ids are null.
     */
    protected final void notifyOnAxisAlignmentChanged(IAxis axis, AxisAlignment oldAlignment, AxisAlignment newAlignment) {
        ArrayList<IAnnotation> annotations = this.parentSurface.getAnnotations();
        for (int i = 0; i < annotations.size(); i++) {
            IAnnotation annotation = annotations.get(i);
            String axisId = axis.getAxisId();
            if (Objects.equals(axisId, annotation.getXAxisId()) || Objects.equals(axisId, annotation.getYAxisId())) {
                annotation.onAxisAlignmentChanged(axis, oldAlignment, newAlignment);
            }
        }
    }

    /**
     * Series, annotations and modifiers all share the same plot rectangle.
     */
    protected final void layoutChartCenter(int left, int top, int right, int bottom) {
        this.parentSurface.getRenderableSeriesArea().layoutArea(left, top, right, bottom);
        this.parentSurface.getAnnotationSurface().layoutArea(left, top, right, bottom);
        this.parentSurface.getModifierSurface().layoutArea(left, top, right, bottom);
    }
}
