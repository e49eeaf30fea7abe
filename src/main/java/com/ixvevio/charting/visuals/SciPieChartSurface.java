/*
 * A view that draws pie and donut charts. It owns a render surface and a modifier surface as child
 * views, a service container that series and modifiers attach to, and an event aggregator that
 * carries invalidate, resize and rendered messages. Series live in an observable collection.
 * Adding or removing a series attaches or detaches it and keeps a separate selected-series
 * collection in step with each series' selected flag. Both kinds of change are forwarded to the
 * modifier collection when it has items. Measuring makes the view square, and layout turns hole
 * radius, ring heights and spacing, each absolute or relative, into pixels in one shared layout
 * state handed to the series in order, starting from the hole radius.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.DonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IDonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeriesChangeListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;

import java.util.ArrayList;
import java.util.List;

public class SciPieChartSurface extends FrameViewContainer implements ISciPieChartSurface {

    /**
     * One instance is reused for every layout pass; onLayout overwrites its fields and passes the
     * same object to each series in turn.
     */
    private final PieChartLayoutState layoutState = new PieChartLayoutState();

    /**
     * Child view that invalidateElement redraws and that requestLayoutRunnable is built on.
     */
    private PatternDateFormatter renderSurface;
    private ChartModifierSurface modifierSurface;

    /**
     * Holds the surface itself plus touch, drawing, messaging and display-metrics services; series
     * and modifiers receive it through attachTo.
     */
    IServiceContainer services;

    /**
     * May be null after setChartModifiers(null); code in this class checks for null before using
     * it.
     */
    PieChartModifierCollection chartModifiers;

    /**
     * Set by SurfaceValidator at construction. While false, the series are not drawn.
     */
    boolean licensed;

    protected final InvalidateSciPieChartSurfaceListener invalidateElementListener = new InvalidateSciPieChartSurfaceListener(this);
    protected final InvalidateSciPieChartSurfaceLayoutListener invalidateLayoutListener = new InvalidateSciPieChartSurfaceLayoutListener(this);

    /**
     * A change to the hole radius, the hole sizing mode or spacing triggers a new layout.
     */
    protected final SmartPropertyFloat holeRadiusProperty = new SmartPropertyFloat(invalidateLayoutListener, 1f);
    /**
     * Default is Relative, so the default hole radius of 1 means one relative unit, which onLayout
     * turns into pixelPerRelativeUnit pixels.
     */
    protected final SmartProperty holeRadiusSizingModeProperty = new SmartProperty(invalidateLayoutListener, SizingMode.Relative);

    /**
     * Default is 15 pixels per gap in Absolute mode; in Relative mode the same number is counted
     * in relative units.
     */
    protected final SmartPropertyFloat seriesSpacingProperty = new SmartPropertyFloat(invalidateLayoutListener, 15f);
    protected final SmartProperty seriesSpacingModeProperty = new SmartProperty(invalidateLayoutListener, SizingMode.Absolute);

    private IEventAggregator eventAggregator;

    private PieRenderableSeriesCollection renderableSeries;
    /**
     * Final and never replaced, so the observer added in initialize stays on it for the life of
     * the view; it mirrors the selected flag of attached series.
     */
    final PieRenderableSeriesCollection selectedRenderableSeries = new PieRenderableSeriesCollection();

    /**
     * Only applyThemeProvider changes this; setTheme compares against it to skip an id already
     * applied.
     */
    private int theme = ThemeManager.DEFAULT_THEME;

    @SuppressWarnings("unused")
    public SciPieChartSurface(final Context context) {
        super(context);
        initialize(context);
    }

    @SuppressWarnings("unused")
    public SciPieChartSurface(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    @SuppressWarnings("unused")
    public SciPieChartSurface(final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Order matters. The render surface must exist before the layout runnable wraps it. Services
     * must be registered before the aggregator is read and before series and modifiers attach to
     * them. chartModifiers is still null when the first series collection is set, so no modifier
     * hears of that change.
     */
    private void initialize(final Context context) {
        renderSurface = new PatternDateFormatter(context, this);
        requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(renderSurface);
        modifierSurface = new ChartModifierSurface(context);
        safeAdd(renderSurface);
        safeAdd(modifierSurface);

        services = new ServiceContainer();
        services.registerService(ISciPieChartSurface.class, this);
        services.registerService(IMotionEventManager.class, new MotionEventManager());
        services.registerService(IPieDrawingManager.class, new PieDrawingManager());
        services.registerService(IDonutDrawingManager.class, new DonutDrawingManager());
        services.registerService(IEventAggregator.class, new EventAggregator());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context));

        eventAggregator = services.getService(IEventAggregator.class);
        // Every InvalidateMessage published on this aggregator leads to a redraw through
        // invalidateMessageAction.
        eventAggregator.subscribe(InvalidateMessage.class, invalidateMessageAction, true);

        // initialize
        setRenderableSeries(new PieRenderableSeriesCollection());
        setChartModifiers(new PieChartModifierCollection());
        // Added after the first series collection is set; that collection is empty, so no
        // selection change is missed.
        selectedRenderableSeries.addObserver(selectedSeriesObserver);

        // Runs last, once the surface is fully built.
        new SurfaceValidator().validate(this);
    }

    // Properties Start //

    public final float getHoleRadius() {
        return holeRadiusProperty.getValue();
    }

    public final void setHoleRadius(float value) {
        holeRadiusProperty.setStrongValue(value);
    }

    public final SizingMode getHoleRadiusSizingMode() {
        return (SizingMode) holeRadiusSizingModeProperty.getValue();
    }

    public final void setHoleRadiusSizingMode(SizingMode value) {
        holeRadiusSizingModeProperty.setStrongValue(value);
    }

    public final float getSeriesSpacing() {
        return seriesSpacingProperty.getValue();
    }

    public final void setSeriesSpacing(float value) {
        seriesSpacingProperty.setStrongValue(value);
    }

    public final SizingMode getSeriesSpacingMode() {
        return (SizingMode) seriesSpacingModeProperty.getValue();
    }

    public final void setSeriesSpacingMode(SizingMode value) {
        seriesSpacingModeProperty.setStrongValue(value);
    }

    // Properties End //

    public final void setTheme(@StyleRes final int id) {
        // theme only changes in applyThemeProvider, so a repeated call with the id already applied
        // returns without touching ThemeManager.
        if (theme == id) {
            return;
        }

        // Any exception from applying the theme is logged and not rethrown, so it does not
        // propagate out of setTheme.
        try {
            ThemeManager.applyTheme(this, id, getContext());
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Records the id first, then pushes the provider to every series and, when any exist,
        // every modifier, so children follow the surface theme.
        theme = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());

        final PieRenderableSeriesCollection rs = renderableSeries;
        for (int i = 0, count = rs.size(); i < count; i++) {
            IPieRenderableSeries r = rs.get(i);
            r.applyThemeProvider(themeProvider);
        }

        final PieChartModifierCollection cm = chartModifiers;
        if (cm != null && !cm.isEmpty()) {
            for (int i = 0, count = cm.size(); i < count; i++) {
                IPieChartModifier m = (IPieChartModifier) cm.get(i);
                m.applyThemeProvider(themeProvider);
            }
        }
    }

    @Override
    public final PieRenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PieRenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    public final void setRenderableSeries(PieRenderableSeriesCollection renderableSeries) {
        // Passing the current collection again does nothing, not even a redraw.
        if (this.renderableSeries == renderableSeries)
            return;

        // Old series are detached, which also drops them from the selected collection, before the
        // observer is removed. After that, later changes to the old collection no longer reach
        // this surface.
        if (this.renderableSeries != null) {
            for (int i = 0, count = this.renderableSeries.size(); i < count; i++) {
                detachRenderableSeries(this.renderableSeries.get(i));
            }

            this.renderableSeries.removeObserver(renderableSeriesObserver);
        }

        this.renderableSeries = renderableSeries;

        if (this.renderableSeries != null) {
            // The observer is added before the existing items are attached; items already in the
            // collection are attached by the loop, not by the observer.
            this.renderableSeries.addObserver(renderableSeriesObserver);

            for (int i = 0, count = renderableSeries.size(); i < count; i++) {
                attachRenderableSeries(renderableSeries.get(i));
            }
        }

        // Modifiers are told only when some exist, and only after all new series are attached.
        final PieChartModifierCollection cm = this.chartModifiers;
        if (cm != null && !cm.isEmpty()) {
            cm.onPieRenderableSeriesDrasticallyChanged(this);
        }

        // Only a redraw is requested here; a new layout is requested when the collection's
        // contents change, through the observer.
        invalidateElement();
    }

    @Override
    public final PieChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    public final void setChartModifiers(PieChartModifierCollection chartModifiers) {
        attachChartModifiers(chartModifiers);
    }

    private void attachChartModifiers(PieChartModifierCollection chartModifiers) {
        // Skips only when the same collection is already attached. After onDetachedFromWindow
        // detaches it, the same collection passes this check and is attached again.
        if (this.chartModifiers == chartModifiers && this.chartModifiers != null && this.chartModifiers.isAttached())
            return;

        // Both the current and the incoming collection are detached first, so the incoming one is
        // attached to this surface's services afresh even if it was attached elsewhere.
        detachChartModifiers(this.chartModifiers);
        detachChartModifiers(chartModifiers);

        this.chartModifiers = chartModifiers;

        if (this.chartModifiers != null) {
            this.chartModifiers.attachTo(services);
        }

        invalidateElement();
    }

    private void detachChartModifiers(PieChartModifierCollection chartModifiers) {
        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public void invalidateElement() {
        // postInvalidate can be called from any thread; it schedules a redraw of the render
        // surface only, not a new layout.
        renderSurface.postInvalidate();
    }

    @Override
    public void invalidateLayout() {
        // Hands the runnable built on the render surface to Dispatcher.postOnUiThread rather than
        // requesting layout directly.
        Dispatcher.postOnUiThread(requestLayoutRunnable);
    }

    protected Dispatcher.RequestLayoutRunnable requestLayoutRunnable;

    /**
     * Raw list guarded by its own monitor; add, remove and both event loops lock it.
     */
    private final ArrayList motionEventDispatchers = new ArrayList();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling runs first. Every dispatcher then sees the event, because |=
        // does not short-circuit, and the event counts as handled if any of them returned true.
        boolean result = super.onTouchEvent(event);

        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                final IMotionEventDispatcher dispatcher = (IMotionEventDispatcher) motionEventDispatchers.get(i);
                result |= dispatcher.onTouchEvent(event);
            }
        }

        return result;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Same pattern as onTouchEvent, applied to generic motion events.
        boolean result = super.onGenericMotionEvent(event);

        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                final IMotionEventDispatcher dispatcher = (IMotionEventDispatcher) motionEventDispatchers.get(i);
                result |= dispatcher.onGenericMotionEvent(event);
            }
        }

        return result;
    }

    public Bitmap exportToBitmap() {
        // Always throws; bitmap export is not available for this surface.
        throw new UnsupportedOperationException("Export isn't supported for pie and donut chart");
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;

        // With no series the incoming specs pass through untouched; otherwise both sides end up
        // EXACTLY the same size, making the view square.
        final ArrayList seriesList = getRenderableSeries();
        int seriesCount = seriesList.size();
        if (seriesCount > 0) {
            float relativeDonutSize = 0;
            float selectedSize = 0;
            for (int i = 0; i < seriesCount; i++) {
                IPieRenderableSeries rSeries = (IPieRenderableSeries) seriesList.get(i);
                // For this estimate a relative ring counts as 50 pixels whatever its height; an
                // absolute ring adds its height.
                relativeDonutSize += rSeries.getHeightSizingMode() == SizingMode.Relative ? 50f : rSeries.getHeight();
                // Only the largest selected offset is added, once.
                selectedSize = Math.max(selectedSize, rSeries.getSelectedSegmentOffset());
            }
            relativeDonutSize += getHoleRadiusSizingMode() == SizingMode.Absolute ? getHoleRadius() : 50f;

            // Gaps sit between rings, so n series need n - 1 gaps; relative spacing is scaled by
            // the same 50.
            seriesCount--;
            float otherSpacing = getSeriesSpacing() * seriesCount;
            if (getSeriesSpacingMode() != SizingMode.Absolute) {
                otherSpacing *= 50f;
            }

            relativeDonutSize += otherSpacing;
            relativeDonutSize += selectedSize;

            // Example: two relative rings, a relative hole, absolute spacing 15 and a largest
            // offset of 10 give 50 + 50 + 50 + 15 + 10 = 175.
            int width = (int) relativeDonutSize;
            int height = width;

            // If both modes are UNSPECIFIED the estimate is kept. If one is, the other side's spec
            // decides. Otherwise the smaller offered size wins. For AT_MOST and EXACTLY,
            // getDefaultSize returns the spec size, so an offered 400 by 300 gives a side of 300.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = getDefaultSize(width, heightMeasureSpec);
                } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = getDefaultSize(width, widthMeasureSpec);
                } else {
                    final int widthByHeight = getDefaultSize(width, widthMeasureSpec);
                    final int heightByWidth = getDefaultSize(height, heightMeasureSpec);

                    width = Math.min(widthByHeight, heightByWidth);
                }
            }
            // The same EXACTLY spec is used for both dimensions.
            widthSpec = heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out first by the container; the series data below is computed from
        // this view's own size.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;

        final ArrayList seriesList = getRenderableSeries();
        int seriesCount = seriesList.size();
        // Without series there is nothing to place, and the layout state keeps its previous
        // values.
        if (seriesCount <= 0) {
            return;
        }

        // The center is in this view's own coordinates, where the series are drawn.
        float centerX = width / 2f;
        float centerY = height / 2f;

        // calculate the size as outer radius of first and radial dist of following
        float sizeAbsolute = 0;
        float sizeRelative = 0;
        float selectedSize = 0;
        // Heights, hole radius and spacing are each sorted by sizing mode into an absolute pixel
        // sum and a relative unit sum.
        for (int i = 0; i < seriesCount; i++) {
            IPieRenderableSeries rSeries = (IPieRenderableSeries) seriesList.get(i);
            float rSeriesHeight = rSeries.getHeight();
            if (rSeries.getHeightSizingMode() == SizingMode.Relative) {
                sizeRelative += rSeriesHeight;
            } else {
                sizeAbsolute += rSeriesHeight;
            }
            selectedSize = Math.max(selectedSize, rSeries.getSelectedSegmentOffset());
        }

        // donut
        float donutSize = getHoleRadius();
        if (getHoleRadiusSizingMode() == SizingMode.Absolute) {
            sizeAbsolute += donutSize;
        } else {
            sizeRelative += donutSize;
        }

        // space between series
        float seriesSpacingSize = (seriesCount - 1) * getSeriesSpacing();
        // One gap fewer than there are series; a single series gets no spacing.
        if (getSeriesSpacingMode() == SizingMode.Absolute) {
            sizeAbsolute += seriesSpacingSize;
        } else {
            sizeRelative += seriesSpacingSize;
        }

        // Stays at 50 when nothing is relative, matching the estimate in onMeasure.
        float pixelPerRelativeUnit = 50f;
        // Half the shorter side, minus the absolute parts and twice the largest offset, is shared
        // among the relative units. Example: 400 by 300, two relative rings of height 1, relative
        // hole 1, absolute spacing 15, offset 10 gives (150 - 15 - 20) / 3 = 38.33. If the
        // absolute parts plus twice the offset reach half the shorter side, the value is zero or
        // negative.
        if (sizeRelative > 0) {
            pixelPerRelativeUnit = (Math.min(width, height) / 2f - sizeAbsolute - selectedSize * 2f) / sizeRelative; // make space for selected
        }

        final PieChartLayoutState layoutState = this.layoutState;
        layoutState.pixelPerRelativeUnit = pixelPerRelativeUnit;
        // Relative spacing is converted to pixels with the same factor; in the example it is
        // absolute and stays 15.
        layoutState.absoluteSeriesSpacing = getSeriesSpacingMode() != SizingMode.Absolute ? getSeriesSpacing() * pixelPerRelativeUnit : getSeriesSpacing();
        layoutState.center.set(centerX, centerY);
        // outerRadius starts at the hole radius in pixels, 38.33 in the example.
        layoutState.outerRadius = getHoleRadiusSizingMode() != SizingMode.Absolute ? donutSize * pixelPerRelativeUnit : donutSize;

        IPieRenderableSeries seriesAtIndex = (IPieRenderableSeries) seriesList.get(0);
        seriesAtIndex.updateLayoutPassData(layoutState);

        // Each later series gets the state after outerRadius grows by one gap, so the second
        // series in the example sees 53.33. The same object is passed each time, and this method
        // adds only spacing between calls.
        for (int i = 1; i < seriesCount; i++) {
            layoutState.outerRadius += layoutState.absoluteSeriesSpacing;
            seriesAtIndex = (IPieRenderableSeries) seriesList.get(i);
            seriesAtIndex.updateLayoutPassData(layoutState);
        }
    }

    /**
     * Lets every InvalidateMessage from the aggregator, whoever publishes it, cause a redraw of
     * the render surface.
     */
    private final Action1<InvalidateMessage> invalidateMessageAction = new Action1<InvalidateMessage>() {
        @Override
        public void execute(InvalidateMessage message) {
            invalidateElement();
        }
    };

    @Override
    public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        // Null is rejected here. Removal does no such check, and removing an absent dispatcher
        // leaves the list unchanged.
        Guard.notNull(dispatcher, "dispatcher");
        synchronized (motionEventDispatchers) {
            motionEventDispatchers.add(dispatcher);
        }
    }

    @Override
    public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        synchronized (motionEventDispatchers) {
            motionEventDispatchers.remove(dispatcher);
        }
    }

    @Override
    public void onIxveVioRendered(PieChartRenderedMessage message) {
        // Aggregator subscribers are notified before the single rendered listener. The field is
        // read into a local once, so the null check and the call use the same listener.
        eventAggregator.publish(message);

        final ISciPieChartSurfaceRenderedListener notifyRendered = renderedListener;
        if (notifyRendered != null) {
            notifyRendered.onRendered(this);
        }
    }

    private ISciPieChartSurfaceRenderedListener renderedListener;

    /**
     * Only one listener is kept; setting another replaces it, and null removes it.
     */
    public void setRenderedListener(ISciPieChartSurfaceRenderedListener renderedListener) {
        this.renderedListener = renderedListener;
    }

    /**
     * A single message instance is reused for every resize.
     */
    private final ResizedMessage resizedMessage = new ResizedMessage(this);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Published after the view's own size handling, on every size change.
        eventAggregator.publish(resizedMessage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaches modifiers that were detached when the view left the window; a collection
        // still attached is left as it is.
        attachChartModifiers(chartModifiers);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Modifiers stay stored and are attached again the next time the view is attached to a
        // window.
        detachChartModifiers(chartModifiers);
    }

    private void detachRenderableSeries(IPieRenderableSeries r) {
        // The listener is removed first so the series stops reporting selection. The series is
        // then dropped from the selected collection, which notifies modifiers through
        // selectedSeriesObserver, and only then detached.
        r.removeIsSelectedChangeListener(selectionChangeListener);
        if (selectedRenderableSeries.contains(r)) {
            selectedRenderableSeries.remove(r);
        }

        r.detach();
    }

    private void attachRenderableSeries(IPieRenderableSeries r) {
        // The series is attached to the services before its selection state is read.
        r.attachTo(services);

        // Removing before adding keeps a single listener on a series that is attached again.
        r.removeIsSelectedChangeListener(selectionChangeListener);
        r.addIsSelectedChangeListener(selectionChangeListener);
        // A series already selected when attached is added to the selected collection once.
        if (r.getIsSelected() && !selectedRenderableSeries.contains(r)) {
            selectedRenderableSeries.add(r);
        }
    }

    private final ICollectionObserver renderableSeriesObserver = new ICollectionObserver() {

        @Override
        public void onCollectionChanged(ObservableCollection sender,
                                        CollectionChangedEventArgs args) {
            List oldItems = args.getOldItems();
            List newItems = args.getNewItems();

            // Old items are detached before new ones are attached, so a series that is both
            // removed and added in one change ends up attached.
            for (int i = 0, count = oldItems.size(); i < count; i++) {
                detachRenderableSeries((IPieRenderableSeries) oldItems.get(i));
            }

            for (int i = 0, count = newItems.size(); i < count; i++) {
                attachRenderableSeries((IPieRenderableSeries) newItems.get(i));
            }

            // A full layout is requested because the number and order of rings change the radii
            // computed in onLayout.
            invalidateLayout();

            final PieChartModifierCollection cm = chartModifiers;
            // Modifiers get the raw change arguments only when there are any.
            if (cm == null || cm.isEmpty()) {
                return;
            }

            cm.onPieRenderableSeriesCollectionChanged(args);
        }
    };

    /**
     * Keeps selectedRenderableSeries in step with each attached series' flag; each add or remove
     * is forwarded to modifiers by selectedSeriesObserver.
     */
    final PieRenderableSeriesChangeListener selectionChangeListener = new PieRenderableSeriesChangeListener() {
        @Override
        public void onRenderableSeriesChanged(IPieRenderableSeries rSeries) {
            // Selection
            if (rSeries.getIsSelected()) {
                selectedRenderableSeries.add(rSeries);
            } else {
                selectedRenderableSeries.remove(rSeries);
            }
        }
    };

    private final ICollectionObserver selectedSeriesObserver = new ICollectionObserver() {

        @Override
        public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
            // Forwards selection changes to the modifiers; skipped when there are none.
            final PieChartModifierCollection cm = chartModifiers;
            if (cm == null || cm.isEmpty()) {
                return;
            }

            cm.onSelectedPieSeriesCollectionChanged(args);
        }
    };
}
