/*
 * Holds the progress state shared by the scale transformations and manages attaching to a series'
 * render pass data. attachTo fetches the series from the service container, checks its current
 * render pass data against the type given at construction and snapshots the original coordinates.
 * onAnimationStart seeds the progress and applies it, transform reapplies it,
 * onRenderPassDataChanged re-snapshots and rescales data replaced during an animation, and detach
 * restores the originals. Subclasses supply the snapshot, rescale, apply and restore steps, and
 * the apply step reads progress as a delta since its previous call.
 */
package com.ixvevio.charting.visuals.animations;

import androidx.annotation.NonNull;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

/**
 * Base implementation of {@link IRenderPassDataTransformation}.
 */
public abstract class BaseRenderPassDataTransformation
        implements IRenderPassDataTransformation {

    /**
     * This is the type the series' render pass data is checked against in attachTo.
     */
    private final Class renderPassDataType;
    private IRenderableSeries series;

    private boolean attached;
    private boolean animating;
    protected ISeriesRenderPassData renderPassData;

    private float currentProgress;
    private float previousProgress;

    /**
     * Creates new instance of {@link BaseRenderPassDataTransformation} with specified {@link ISeriesRenderPassData} implementation type.
     * @param renderPassDataType type of {@link ISeriesRenderPassData} that this transformation must apply to.
     */
    protected BaseRenderPassDataTransformation(Class renderPassDataType) {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public final void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Each call consumes the change since the last call. With previous 0.3 and current 0.5 it
     * returns 0.2 and sets previous to 0.5, so a second call without new progress returns 0.
     */
    public final float getCurrentDelta() {
        float currentDelta = currentProgress - previousProgress;
        previousProgress = currentProgress;
        return currentDelta;
    }

    public final float getCurrentTransformationValue() {
        return currentProgress;
    }

    @Override
    public void onAnimationStart(float startValue) {
        currentProgress = startValue;
        animating = true;
        // When not attached there is no lock or data to apply to, so only the progress and the
        // animating flag are set.
        if (attached) {
            IReadWriteLock readWriteLock = renderPassData.getLock();
            readWriteLock.readLock();
            try {
                applyTransformation();
            } finally {
                readWriteLock.readUnlock();
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        animating = false;
        if (attached) {
            // Zeroing both values means the next animation's first delta equals its start value.
            currentProgress = 0;
            previousProgress = 0;
        }
    }

    @Override
    public final void transform() {
        if (attached) {
            applyTransformation();
        }
    }

    @Override
    public final void onRenderPassDataChanged() {
        // Data replaced outside an animation is not rescaled; inside one, originals are
        // re-snapshotted before the fresh coordinates are scaled.
        if (attached && animating) {
            saveOriginalData();
            onInternalRenderPassDataChanged();
            // The fresh coordinates already hold the current progress.
            previousProgress = currentProgress;
        }
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        IRenderableSeries series = services.getService(IRenderableSeries.class);
        this.series = series;
        // Guard.instanceOf checks the current render pass data against the constructor's type
        // before it is stored.
        this.renderPassData = (ISeriesRenderPassData) Guard.instanceOf(series.getCurrentRenderPassData(), renderPassDataType);
        attached = true;
        ISeriesRenderPassData renderPassData = this.renderPassData;
        // Invalid data is not snapshotted, so the saved originals are left as they were.
        if (renderPassData.isValid()) {
            IReadWriteLock readWriteLock = this.renderPassData.getLock();
            readWriteLock.readLock();
            try {
                saveOriginalData();
            } finally {
                readWriteLock.readUnlock();
            }
        }
    }

    @Override
    public void detach() {
        // This needs a prior attachTo, because the lock comes from the attached render pass data;
        // the originals are written back before the references are cleared.
        IReadWriteLock readWriteLock = renderPassData.getLock();
        readWriteLock.readLock();
        try {
            discardTransformation();
        } finally {
            readWriteLock.readUnlock();
        }
        series = null;
        renderPassData = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    protected abstract void saveOriginalData();

    protected abstract void onInternalRenderPassDataChanged();

    /**
     * Applying current transformation value to render pass data.
     */
    protected abstract void applyTransformation();

    protected abstract void discardTransformation();
}
