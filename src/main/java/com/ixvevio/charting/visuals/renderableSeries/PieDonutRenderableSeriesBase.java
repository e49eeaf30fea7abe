/*
 * Base for pie and donut series. It keeps style settings in observable properties, tracks a
 * segment collection and mirrors the selected segments, and turns segment values into start and
 * sweep angles inside one render pass data object that subclasses draw. The surface calls
 * attachTo, then updateLayoutPassData on each layout pass to set the center and radius, then
 * onDraw. onDraw rebuilds the render pass data under its write lock when it is dirty and then
 * calls internalDraw. Hit tests read the same data under the read lock. Helper objects (animator,
 * info provider, hit provider) are attached only while the series itself is attached.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultPieChartSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.ISeriesAnimator;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.PieDonutSeriesSweepAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the concrete render pass data and hit provider through the constructor and
 * implement internalDraw. internalUpdateRenderPassData casts that data to
 * PieDonutRenderPassDataBase.
 */
public abstract class PieDonutRenderableSeriesBase implements IPieRenderableSeries {

    /**
     * Property changes that only alter how the series looks go through this listener, which marks
     * the render pass data for an update and requests a redraw.
     */
    protected final ElementInvalidationListener invalidateElementListener = new ElementInvalidationListener(this);
    /**
     * Used by height, selected segment offset and height sizing mode, which change the radius
     * computed in updateLayoutPassData rather than only the look.
     */
    protected final LayoutInvalidationListener invalidateLayoutListener = new LayoutInvalidationListener(this);

    /**
     * Defaults to true. On a change, visibility listeners are notified before the redraw is
     * requested.
     */
    protected final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final boolean oldValue, final boolean newValue) {
            notifyVisibleChanged();
            invalidateElement();
        }
    }, true);
    /**
     * Defaults to false. segmentSelectionListener sets it from the selection state of the
     * segments.
     */
    protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final boolean oldValue, final boolean newValue) {
            notifySelectedChanged();
            invalidateElement();
        }
    }, false);
    protected final SmartPropertyBoolean drawLabelsProperty = new SmartPropertyBoolean(invalidateElementListener, true);
    protected final SmartPropertyFloat startAngleProperty = new SmartPropertyFloat(invalidateElementListener, 0);
    /**
     * Defaults to 1. In Relative sizing mode this is multiplied by the layout's pixels per
     * relative unit. Otherwise it is used as a pixel amount directly.
     */
    protected final SmartPropertyFloat heightProperty = new SmartPropertyFloat(invalidateLayoutListener, 1);
    protected final SmartPropertyFloat selectedSegmentOffsetProperty = new SmartPropertyFloat(invalidateLayoutListener, 10);
    protected final SmartProperty heightSizingModeProperty = new SmartProperty(invalidateLayoutListener, SizingMode.Relative);
    /**
     * Defaults to 5. It is copied into the render pass data on each rebuild.
     */
    protected final SmartPropertyFloat segmentSpacingProperty = new SmartPropertyFloat(invalidateElementListener, 5);
    /**
     * Multiplies every sweep angle. With scale 0.5 the segments cover half the circle. The angles
     * are computed from it, so a change marks the render pass data dirty.
     */
    protected final SmartPropertyFloat scaleProperty = new SmartPropertyFloat(new SmartPropertyFloat.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final float oldValue, final float newValue) {
            renderPassDataDirty = true;
            invalidateElement();
        }
    }, 1);
    protected final SmartProperty seriesNameProperty = new SmartProperty(invalidateElementListener);

    /**
     * Holds the segments whose IsSelected is true. onSegmentAdded, onSegmentRemoved and
     * segmentSelectionListener keep it in step with the segments.
     */
    final PieSegmentCollection selectedSegments = new PieSegmentCollection();

    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    /**
     * Each list is guarded by synchronizing on the list itself. The add methods refuse duplicates.
     */
    private final ArrayList visibleChangeListeners = new ArrayList<PieRenderableSeriesChangeListener>();
    private final ArrayList selectedChangeListeners = new ArrayList<PieRenderableSeriesChangeListener>();

    /**
     * Set by updateLayoutPassData and copied into the render pass data on the next rebuild.
     */
    protected final PointF center = new PointF();
    protected float outerRadius;

    /**
     * A single instance that is reused for every frame. It is cleared and refilled on each
     * rebuild, and its lock is shared between drawing and hit testing.
     */
    private final IPieDonutRenderPassData renderPassData;

    /**
     * Removals are handled before additions. A segment that shows up in both lists is therefore
     * unwired first and then wired again, and it stays tracked.
     */
    private final ICollectionObserver segmentsObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(final ObservableCollection collection, final CollectionChangedEventArgs args) {
            final List oldItems = args.getOldItems();
            final List newItems = args.getNewItems();

            for (int i = 0, size = oldItems.size(); i < size; i++) {
                onSegmentRemoved((IPieSegment) oldItems.get(i));
            }

            for (int i = 0, size = newItems.size(); i < size; i++) {
                onSegmentAdded((IPieSegment) newItems.get(i));
            }

            renderPassDataDirty = true;
            invalidateElement();
        }
    };

    /**
     * Volatile, so a flag set on one thread is seen by the thread that draws. The constructor sets
     * it through setSegmentsCollection.
     */
    volatile boolean renderPassDataDirty;

    /**
     * Series selection is decided before selectedSegments is updated: the series is selected if
     * any listed segment is still selected, or if this one is. Example: A and B are selected and A
     * is cleared. B still passes, so the series stays selected, and then A is removed from the
     * list. If only A was selected, nothing passes and the series is deselected.
     */
    private final PieSegmentChangeListener segmentSelectionListener = new PieSegmentChangeListener() {
        @Override
        public void onPieSegmentChanged(final IPieSegment segment) {
            setIsSelected(ListUtil.any(selectedSegments, isSelectedPredicate) || segment.getIsSelected());

            if (segment.getIsSelected()) {
                selectedSegments.add(segment);
            } else {
                selectedSegments.remove(segment);
            }

            renderPassDataDirty = true;
            invalidateElement();
        }
    };

    /**
     * Any other segment change, such as a new value, forces a rebuild of the angles.
     */
    private final PieSegmentChangeListener segmentChangeHandler = new PieSegmentChangeListener() {
        @Override
        public void onPieSegmentChanged(final IPieSegment segment) {
            renderPassDataDirty = true;
            invalidateElement();
        }
    };

    /**
     * Used with ListUtil.any to ask whether any segment in the list still reports itself as
     * selected.
     */
    final Predicate isSelectedPredicate = new Predicate() {
        @Override
        public boolean select(final Object obj) {
            return isSegmentSelected((IPieSegment) obj);
        }

        public boolean isSegmentSelected(final IPieSegment item) {
            return item.getIsSelected();
        }
    };

    /**
     * Does nothing while detached. Selection changes reach the chart modifiers only when the
     * surface has at least one of them.
     */
    private final ICollectionObserver selectedSegmentsObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(final ObservableCollection collection, final CollectionChangedEventArgs args) {
            final ISciPieChartSurface parentSurface = PieDonutRenderableSeriesBase.this.parentSurface;
            if (parentSurface == null) {
                return;
            }

            final PieChartModifierCollection chartModifiers = parentSurface.getChartModifiers();
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onSelectedSegmentsCollectionChanged(args);
            }
        }
    };

    /**
     * Fixed at construction. Unlike the info provider and the animator, it cannot be replaced.
     */
    private final IPieChartHitProvider hitProvider;
    ISciPieChartSurface parentSurface;
    private PieSegmentCollection segments;
    private IPieSeriesInfoProvider seriesInfoProvider;
    private ISeriesAnimator seriesAnimator;

    /**
     * Starts false. It is validated in the constructor and on every attach, and onDraw skips
     * internalDraw while it is false.
     */
    boolean licenseValid = false;

    /**
     * The series registers itself in its own container so that attached helpers can find it as
     * IPieRenderableSeries. The defaults installed here are not attached yet, because the series
     * is still detached.
     */
    protected PieDonutRenderableSeriesBase(@NonNull final IPieDonutRenderPassData renderPassData, final IPieChartHitProvider hitProvider) {
        this.renderPassData = renderPassData;
        this.hitProvider = hitProvider;
        serviceContainer.registerService(IPieRenderableSeries.class, this);

        setSegmentsCollection(new PieSegmentCollection());
        setSeriesInfoProvider(new DefaultPieChartSeriesInfoProvider());
        setSeriesAnimator(new PieDonutSeriesSweepAnimator());
        selectedSegments.addObserver(selectedSegmentsObserver);

        new LicenseValidator().validate(this);
    }

    @Override
    public final boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    @Override
    public final void setIsVisible(final boolean value) {
        isVisibleProperty.setStrongValue(value);
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(final boolean value) {
        isSelectedProperty.setStrongValue(value);
    }

    public final boolean getDrawLabels() {
        return drawLabelsProperty.getValue();
    }

    public final void setDrawLabels(final boolean value) {
        drawLabelsProperty.setStrongValue(value);
    }

    public final float getStartAngle() {
        return startAngleProperty.getValue();
    }

    public final void setStartAngle(final float value) {
        startAngleProperty.setStrongValue(value);
    }

    @Override
    public final float getHeight() {
        return heightProperty.getValue();
    }

    public final void setHeight(final float value) {
        heightProperty.setStrongValue(value);
    }

    @Override
    public final float getSelectedSegmentOffset() {
        return selectedSegmentOffsetProperty.getValue();
    }

    public final void setSelectedSegmentOffset(final float value) {
        selectedSegmentOffsetProperty.setStrongValue(value);
    }

    @Override
    public final SizingMode getHeightSizingMode() {
        return (SizingMode) heightSizingModeProperty.getValue();
    }

    public final void setHeightSizingMode(final SizingMode value) {
        heightSizingModeProperty.setStrongValue(value);
    }

    public final float getSegmentSpacing() {
        return segmentSpacingProperty.getValue();
    }

    public final void setSegmentSpacing(final float value) {
        segmentSpacingProperty.setStrongValue(value);
    }

    public final float getScale() {
        return scaleProperty.getValue();
    }

    @Override
    public final void setScale(final float value) {
        scaleProperty.setStrongValue(value);
    }

    @Override
    public final String getSeriesName() {
        return (String) seriesNameProperty.getValue();
    }

    public final void setSeriesName(final String value) {
        seriesNameProperty.setStrongValue(value);
    }

    @Override
    public final PieSegmentCollection getSegmentsCollection() {
        return segments;
    }

    @Override
    public final PieSegmentCollection getSelectedSegmentsCollection() {
        return selectedSegments;
    }

    /**
     * Giving the same instance again does nothing. The old segments lose their listeners and leave
     * selectedSegments before the swap. The new segments are then wired, and any already selected
     * ones join selectedSegments.
     */
    public final void setSegmentsCollection(final PieSegmentCollection value) {
        if (segments == value) {
            return;
        }

        if (segments != null) {
            for (int i = 0, size = segments.size(); i < size; i++) {
                onSegmentRemoved(segments.get(i));
            }
            segments.removeObserver(segmentsObserver);
        }

        segments = value;
        renderPassDataDirty = true;

        if (segments != null) {
            segments.addObserver(segmentsObserver);
            for (int i = 0, size = segments.size(); i < size; i++) {
                onSegmentAdded(segments.get(i));
            }
        }

        invalidateElement();
    }

    /**
     * A null or empty collection makes isValidForUpdate false, so nothing is drawn or hit.
     */
    @Override
    public final boolean hasSegments() {
        return segments != null && segments.size() > 0;
    }

    @Override
    public final IPieSeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    /**
     * The old provider is detached and the new one is attached only while the series is attached.
     * Otherwise attachTo attaches it later.
     */
    public final void setSeriesInfoProvider(final IPieSeriesInfoProvider value) {
        if (seriesInfoProvider == value) {
            return;
        }

        tryDetachFrom(this, seriesInfoProvider);

        seriesInfoProvider = value;

        tryAttachTo(this, seriesInfoProvider);

        invalidateElement();
    }

    protected final ISeriesAnimator getSeriesAnimator() {
        return seriesAnimator;
    }

    protected final void setSeriesAnimator(@NonNull final ISeriesAnimator value) {
        // A null animator throws here, before any state changes.
        Guard.notNull(value, "SeriesAnimator should not be null.");

        if (seriesAnimator == value) {
            return;
        }

        tryDetachFrom(this, seriesAnimator);

        seriesAnimator = value;

        tryAttachTo(this, seriesAnimator);

        invalidateElement();
    }

    /**
     * Does nothing while detached, because there is no surface to redraw.
     */
    @Override
    public void invalidateElement() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    public void invalidateLayout() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateLayout();
        }
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    @Override
    public final Context getContext() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    public final ISciPieChartSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final IPieDonutRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    //region Lifecycle
    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        // The container must be attached before the helpers. tryAttachTo checks isAttached, which
        // reports the container's state. parentSurface must also be set before the theme lookup
        // reads it.
        new LicenseValidator().validate(this);

        serviceContainer.attachTo(services);
        parentSurface = services.getService(ISciPieChartSurface.class);

        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        tryAttachTo(this, seriesAnimator);
        tryAttachTo(this, seriesInfoProvider);
        tryAttachTo(this, hitProvider);

        // Drops render data built for a previous surface, so the next draw works from fresh data.
        disposeCachedData();
    }

    @Override
    public void detach() {
        // Helpers are detached while the container is still attached. tryDetachFrom does nothing
        // once isAttached turns false.
        tryDetachFrom(this, hitProvider);
        tryDetachFrom(this, seriesInfoProvider);
        tryDetachFrom(this, seriesAnimator);

        parentSurface = null;
        serviceContainer.detach();

        disposeCachedData();
    }
    //endregion Lifecycle

    protected void disposeCachedData() {
        renderPassData.dispose();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // Passes the theme on to every segment. The series itself keeps no themed values here.
        for (int i = 0, size = segments.size(); i < size; i++) {
            segments.get(i).applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void updateLayoutPassData(final PieChartLayoutState layoutState) {
        center.set(layoutState.center);
        // Example in Relative mode: height 0.5 with 200 px per unit gives 100 px. If the incoming
        // layout radius is 0, this series ends at 100 and the next series starts from 100.
        final float heightOffset = getHeightSizingMode() == SizingMode.Relative ? getHeight() * layoutState.pixelPerRelativeUnit : getHeight();
        // the layout state's radius grows too, so the next series is laid out outside this one
        outerRadius = layoutState.outerRadius += heightOffset;
        // the radii are copied into the render pass data, so it is rebuilt with them
        renderPassDataDirty = true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // The rebuild comes first because the validity check reads the state of the rebuilt data.
        updateRenderPassData();

        // Drawing needs segments, visibility, valid render data and the license flag.
        if (isValidForDrawing() && isValidLicense()) {
            internalDraw(canvas, renderPassData);
        }
    }

    protected abstract void internalDraw(Canvas canvas, IPieDonutRenderPassData renderPassData);

    public void animate(final long duration) {
        // Uses a linear interpolator, so the sweep progresses evenly over the duration.
        animate(duration, new LinearInterpolator());
    }

    public void animate(final long duration, final TimeInterpolator interpolator) {
        // Any running animation is cancelled before the new one starts.
        seriesAnimator.cancelAnimation();
        seriesAnimator.animate(duration, interpolator);
    }

    @Override
    public boolean isValidForUpdate() {
        return hasSegments() && getIsVisible();
    }

    public boolean isValidForDrawing() {
        return renderPassData.isValid() && isValidForUpdate();
    }

    private boolean isValidLicense() {
        return licenseValid;
    }

    private void updateRenderPassData() {
        if (!isUpdateOfRenderPassDataRequired()) {
            return;
        }

        // Cleared before the rebuild, so a change made during it marks the pass dirty again.
        renderPassDataDirty = false;

        // The write lock keeps hit tests from reading half-built data.
        final IReadWriteLock lock = renderPassData.getLock();

        lock.writeLock();
        try {
            // The data is cleared, then refilled between onBeginDataUpdate and onEndDataUpdate.
            // Angles from the previous pass are therefore never appended to.
            renderPassData.clear();
            renderPassData.onBeginDataUpdate();
            internalUpdateRenderPassData(renderPassData);
            renderPassData.onEndDataUpdate();
        } finally {
            lock.writeUnlock();
        }
    }

    protected boolean isUpdateOfRenderPassDataRequired() {
        return renderPassDataDirty;
    }

    protected void internalUpdateRenderPassData(final IPieDonutRenderPassData renderPassData) {
        final PieDonutRenderPassDataBase pieDonutRenderPassDataBase = (PieDonutRenderPassDataBase) renderPassData;

        final PieSegmentCollection segments = getSegmentsCollection();

        // Example: values 1, 1 and 2 give a total of 4, so 90 degrees per unit. With start angle 0
        // and scale 1, the sweeps are 90, 90 and 180 and the start angles are 0, 90 and 180.
        double totalValue = 0;
        for (int i = 0; i < segments.size(); i++) {
            totalValue += segments.get(i).getValue();
        }

        pieDonutRenderPassDataBase.degreesPerValue = (float) (360.0 / totalValue);

        pieDonutRenderPassDataBase.startAngle = getStartAngle();

        // Uses the center and radius from the last layout pass, not from the current one.
        pieDonutRenderPassDataBase.center.set(center);
        pieDonutRenderPassDataBase.outerRadius = outerRadius;

        pieDonutRenderPassDataBase.segmentSpacing = getSegmentSpacing();

        float currentAngle = pieDonutRenderPassDataBase.startAngle;

        for (int i = 0, size = segments.size(); i < size; i++) {
            // With scale 0.5 the example above gives sweeps of 45, 45 and 90 starting at 0, 45 and
            // 90, leaving the rest of the circle empty.
            final float sweepAngle = (float) (segments.get(i).getValue() * pieDonutRenderPassDataBase.degreesPerValue) * getScale();

            pieDonutRenderPassDataBase.segmentsStartAngles.add(currentAngle);
            pieDonutRenderPassDataBase.segmentsAngles.add(sweepAngle);

            currentAngle += sweepAngle;
        }
    }

    @Override
    public final void hitTest(@NonNull final PieHitTestInfo hitTestInfo, final float x, final float y) {
        // A null hit info throws. Clearing it first means a miss or an empty series leaves it
        // empty.
        Guard.notNull(hitTestInfo, "hitTestResult");

        hitTestInfo.clear();
        if (!hasSegments()) {
            return;
        }

        final IReadWriteLock lock = renderPassData.getLock();

        // The read lock stops a rebuild from replacing the angles while the hit provider reads
        // them.
        lock.readLock();

        try {
            // Data that has not been built or is invalid yields no hit.
            if (renderPassData.isValid()) {
                hitProvider.update(hitTestInfo, x, y);
            }
        } finally {
            lock.readUnlock();
        }
    }

    /**
     * A null listener throws. A listener that is already registered is not added twice.
     */
    public final void addIsVisibleChangeListener(final PieRenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");
        synchronized (visibleChangeListeners) {
            if (!visibleChangeListeners.contains(listener)) {
                visibleChangeListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that is not registered changes nothing.
     */
    public final void removeIsVisibleChangeListener(final PieRenderableSeriesChangeListener listener) {
        synchronized (visibleChangeListeners) {
            visibleChangeListeners.remove(listener);
        }
    }

    @Override
    public final void addIsSelectedChangeListener(final PieRenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");
        synchronized (selectedChangeListeners) {
            if (!selectedChangeListeners.contains(listener)) {
                selectedChangeListeners.add(listener);
            }
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(final PieRenderableSeriesChangeListener listener) {
        synchronized (selectedChangeListeners) {
            selectedChangeListeners.remove(listener);
        }
    }

    /**
     * Runs from the isSelected property listener, once for each real change.
     */
    final void notifySelectedChanged() {
        synchronized (selectedChangeListeners) {
            notifyListeners(selectedChangeListeners, this);
        }
    }

    final void notifyVisibleChanged() {
        synchronized (visibleChangeListeners) {
            notifyListeners(visibleChangeListeners, this);
        }
    }

    /**
     * Iterates over a copy, so a listener that adds or removes listeners during the callback does
     * not disturb the loop.
     */
    private static void notifyListeners(final ArrayList listeners, final IPieRenderableSeries series) {
        final Object[] snapshot = listeners.toArray();
        for (int i = 0, size = snapshot.length; i < size; i++) {
            ((PieRenderableSeriesChangeListener) snapshot[i]).onRenderableSeriesChanged(series);
        }
    }

    /**
     * Unwires both listeners so that a removed segment no longer triggers rebuilds, and drops it
     * from the selection.
     */
    final void onSegmentRemoved(final IPieSegment segment) {
        segment.removeIsSelectedChangeListener(segmentSelectionListener);
        segment.removeChangeListener(segmentChangeHandler);

        if (selectedSegments.contains(segment)) {
            selectedSegments.remove(segment);
        }
    }

    final void onSegmentAdded(final IPieSegment segment) {
        // Each listener is removed before it is added, so a segment that is added twice still gets
        // only one registration of each.
        segment.removeIsSelectedChangeListener(segmentSelectionListener);
        segment.addIsSelectedChangeListener(segmentSelectionListener);

        segment.removeChangeListener(segmentChangeHandler);
        segment.addChangeListener(segmentChangeHandler);

        // A segment that is selected when added joins selectedSegments at once, without waiting
        // for a change event.
        if (segment.getIsSelected() && !selectedSegments.contains(segment)) {
            selectedSegments.add(segment);
        }
    }

    /**
     * Does nothing while the series is detached, or when the attachable is null or already
     * attached.
     */
    protected static void tryAttachTo(final IPieRenderableSeries renderableSeries, final IAttachable attachable) {
        if (renderableSeries.isAttached()) {
            if (attachable != null && !attachable.isAttached()) {
                attachable.attachTo(renderableSeries.getServices());
            }
        }
    }

    /**
     * Does nothing while the series is detached, or when the attachable is null or not attached.
     */
    protected static void tryDetachFrom(final IPieRenderableSeries renderableSeries, final IAttachable attachable) {
        if (renderableSeries.isAttached()) {
            if (attachable != null && attachable.isAttached()) {
                attachable.detach();
            }
        }
    }
}
