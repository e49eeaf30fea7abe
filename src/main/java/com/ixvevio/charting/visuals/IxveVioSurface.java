/*
 * Builds a chart view from a render surface and four layered child views, registers the shared
 * services its parts look up, and keeps axes, series, annotations and modifiers attached as their
 * observable collections change. Every redraw request goes through invalidateElement, which only
 * records the request while an update suspender is open; resumeUpdates then redraws once. onLayout
 * places each ILayoutable child at the rect it already holds. The zoom methods change axis visible
 * ranges inside a suspender, and touch events fan out to the registered dispatchers. initialize
 * must finish before any collection changes, since the observers call into services, layoutManager
 * and chartModifiers.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.strategyManager.DefaultStrategyManager;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.AdornerLayer;
import com.ixvevio.charting.visuals.annotations.AnnotationSurface;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesChangeListener;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cartesian chart surface: the view that holds the axes, series, annotations and modifiers of
 * a chart and draws them on its render surface.
 */
public class IxveVioSurface extends FrameViewContainer implements IIxveVioSurface {

    /**
     * Drawn through a RenderSurfaceRenderer built over this surface; invalidateElement asks this
     * view, not the container, to redraw.
     */
    private RenderSurface renderSurface;
    private RenderableSeriesArea renderableSeriesArea;
    private AnnotationSurface annotationSurface;
    private ChartModifierSurface modifierSurface;
    private AdornerLayer adornerLayer;

    /**
     * Package-private so other classes in this package can reach it; series, annotations, the
     * managers and the modifiers attach to it, so it is filled in initialize before any of them
     * attaches.
     */
    IServiceContainer services;

    /**
     * Taken from services in initialize; it receives InvalidateMessage and publishes the render
     * and resize messages.
     */
    private IEventAggregator eventAggregator;

    private final AxisCollection xAxes = new AxisCollection();
    private final AxisCollection yAxes = new AxisCollection();
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    /**
     * Package-private mirror of the series whose isSelected is true, kept in step by
     * renderableSeriesObserver and selectionChangeListener.
     */
    final RenderableSeriesCollection selectedRenderableSeries = new RenderableSeriesCollection();
    private final AnnotationCollection annotations = new AnnotationCollection();
    private final ChartModifierCollection chartModifiers = new ChartModifierCollection();

    /**
     * Set in initialize to a default manager; onAxesChanged calls it directly for every axis added
     * or removed.
     */
    private ILayoutManager layoutManager;
    private IViewportManager viewportManager;

    /**
     * Set only by applyThemeProvider; the getters return whatever the last applied theme gave.
     */
    private PenStyle renderableSeriesAreaBorderStyle;
    private BrushStyle renderableSeriesAreaFillStyle;

    /**
     * Starts at the default theme id and is replaced by each applyThemeProvider call.
     */
    private int theme = ThemeManager.DEFAULT_THEME;

    /**
     * Set when a redraw is asked for while updates are suspended; resuming redraws only then. The
     * render pass suspends updates on every frame, so an unconditional redraw would never stop.
     */
    private volatile boolean invalidateOnResume;

    /**
     * All three constructors end with initialize, so a surface built in code or from attributes is
     * set up the same way.
     */
    @SuppressWarnings("unused")
    public IxveVioSurface(final Context context) {
        super(context);
        initialize(context);
    }

    @SuppressWarnings("unused")
    public IxveVioSurface(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    @SuppressWarnings("unused")
    public IxveVioSurface(final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(final Context context) {
        // Children in drawing order: the frame, the series area, the annotations, the modifier
        // views and the adorners on top. Axis modifier surfaces are added as axes attach.
        renderSurface = new RenderSurface(context);
        renderSurface.setRenderer(new RenderSurfaceRenderer(this));
        renderableSeriesArea = new RenderableSeriesArea(context);
        annotationSurface = new AnnotationSurface(context);
        modifierSurface = new ChartModifierSurface(context);
        adornerLayer = new AdornerLayer(context);
        safeAdd(renderSurface);
        safeAdd(renderableSeriesArea);
        safeAdd(annotationSurface);
        safeAdd(modifierSurface);
        safeAdd(adornerLayer);

        // The services must be registered before anything attaches to this surface.
        services = new ServiceContainer();
        services.registerService(IIxveVioSurface.class, this);
        services.registerService(IMotionEventManager.class, new MotionEventManager());
        services.registerService(IEventAggregator.class, new EventAggregator());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context));
        services.registerService(ISeriesDrawingManager.class, new SeriesDrawingManager());
        services.registerService(IStrategyManager.class, new DefaultStrategyManager(this));

        // The instance field initializers, including invalidateMessageAction and the observers
        // declared further down, have run before any constructor body, so they are non-null here.
        eventAggregator = services.getService(IEventAggregator.class);
        eventAggregator.subscribe(InvalidateMessage.class, invalidateMessageAction, true);

        // Both axis collections are still empty and unobserved, so this call only attaches the
        // manager to services and asks for a redraw.
        setLayoutManager(new DefaultLayoutManager.Builder().build());

        // Assigned directly with no setter or detach of a previous one, since none exists yet.
        viewportManager = new DefaultViewportManager();
        viewportManager.attachTo(services);

        // Observers are added only after both managers exist, because each handler calls
        // layoutManager or chartModifiers.
        xAxes.addObserver(xAxesObserver);
        yAxes.addObserver(yAxesObserver);
        renderableSeries.addObserver(renderableSeriesObserver);
        selectedRenderableSeries.addObserver(selectedSeriesObserver);
        annotations.addObserver(annotationsObserver);
        chartModifiers.attachTo(services);

        // Applied last, once the collections are observed and every service is registered.
        ThemeManager.applyDefaultTheme(this, context);
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // The id, background and series area styles are stored first, then the theme is pushed to
        // each element of the five collections, then one redraw is requested; elements added later
        // are not reached by these loops.
        theme = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());

        renderableSeriesAreaBorderStyle = themeProvider.getRenderableSeriesAreaBorderStyle();
        renderableSeriesAreaFillStyle = themeProvider.getRenderableSeriesAreaFillStyle();

        for (int i = 0, count = xAxes.size(); i < count; i++) {
            xAxes.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, count = yAxes.size(); i < count; i++) {
            yAxes.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, count = renderableSeries.size(); i < count; i++) {
            renderableSeries.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, count = annotations.size(); i < count; i++) {
            annotations.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, count = chartModifiers.size(); i < count; i++) {
            chartModifiers.get(i).applyThemeProvider(themeProvider);
        }

        invalidateElement();
    }

    @Override
    public final AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public final AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final RenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    @Override
    public final AnnotationCollection getAnnotations() {
        return annotations;
    }

    public final ChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public final ILayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The axes are detached from the old manager before it is detached, and attached to the new
     * one after it is attached, because a manager places axes only while attached.
     */
    public final void setLayoutManager(ILayoutManager layoutManager) {
        // Passing the current manager again detaches nothing, reattaches nothing and asks for no
        // redraw.
        if (this.layoutManager == layoutManager)
            return;

        final ILayoutManager oldLayoutManager = this.layoutManager;
        // Axes are detached in X then Y order before the manager itself is detached; a null old
        // manager happens only on the first call from initialize.
        if (oldLayoutManager != null) {
            for (int i = 0, count = xAxes.size(); i < count; i++) {
                oldLayoutManager.detachAxis(xAxes.get(i));
            }
            for (int i = 0, count = yAxes.size(); i < count; i++) {
                oldLayoutManager.detachAxis(yAxes.get(i));
            }
            oldLayoutManager.detach();
        }

        this.layoutManager = layoutManager;

        // With a null manager the axes stay unattached; otherwise the manager gets services first,
        // then X axes with true and Y axes with false.
        if (layoutManager != null) {
            layoutManager.attachTo(services);
            for (int i = 0, count = xAxes.size(); i < count; i++) {
                layoutManager.attachAxis(xAxes.get(i), true);
            }
            for (int i = 0, count = yAxes.size(); i < count; i++) {
                layoutManager.attachAxis(yAxes.get(i), false);
            }
        }

        invalidateElement();
    }

    @Override
    public final IViewportManager getViewportManager() {
        return viewportManager;
    }

    @Override
    public final IRenderSurface getRenderSurface() {
        return renderSurface;
    }

    @Override
    public final IRenderableSeriesArea getRenderableSeriesArea() {
        return renderableSeriesArea;
    }

    @Override
    public final IAnnotationSurface getAnnotationSurface() {
        return annotationSurface;
    }

    @Override
    public final IAdornerLayer getAdornerLayer() {
        return adornerLayer;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final PenStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public final BrushStyle getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public void addAxisModifierSurface(IAxisModifierSurface axisModifier) {
        // The axis modifier's view becomes a child of this container, so onLayout positions it if
        // it is ILayoutable.
        safeAdd(axisModifier.getView());
    }

    @Override
    public void removeAxisModifierSurface(IAxisModifierSurface axisModifier) {
        safeRemove(axisModifier.getView());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame layout runs first; the loop below then overrides the position of each
        // ILayoutable child, while other children keep what super.onLayout gave them.
        super.onLayout(changed, left, top, right, bottom);

        // The series area, annotation and modifier surfaces and the axis modifier surfaces sit at
        // the rects the layout manager gave them in the last render pass.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof ILayoutable) {
                final Rect rect = ((ILayoutable) child).getLayoutRect();
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    // Suspend and redraw //

    public final boolean getIsSuspended() {
        // The suspension state is kept by UpdateSuspender for this surface; this class holds no
        // counter of its own.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // Each call creates a new suspender; the zoom methods open it in try-with-resources so it
        // is closed even if an axis call throws.
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // The flag is cleared before invalidateElement runs; if the surface is still suspended,
        // for example under an outer suspender, invalidateElement sets the flag again and the
        // redraw waits for the next resume.
        if (invalidateOnResume) {
            invalidateOnResume = false;
            invalidateElement();
        }
    }

    /**
     * Left empty; nothing is counted here.
     */
    @Override
    public void decrementSuspend() {
    }

    @Override
    public void invalidateElement() {
        // While suspended, a request only sets invalidateOnResume, so ten invalidations under one
        // suspender lead to one redraw on resume.
        if (getIsSuspended()) {
            invalidateOnResume = true;
        } else {
            renderSurface.invalidateElement();
        }
    }

    // Zoom //

    @Override
    public void zoomExtents() {
        // A duration of 0 makes this the immediate form of animateZoomExtents; the other two
        // zoomExtents methods follow the same pattern.
        animateZoomExtents(0);
    }

    /**
     * The Y axes fit the data inside the X ranges the X axes zoom to, not their current ones.
     */
    @Override
    public void animateZoomExtents(long zoomDuration) {
        try (IUpdateSuspender ignored = suspendUpdates()) {
            // Keyed by axis id; each Y axis receives this map. For example, if an X axis has
            // maximum range 0 to 100, its calculator is built from 0 to 100 even though the
            // animation toward that range has only just started.
            final HashMap<String, Object> xCalculators = new HashMap<>();
            for (int i = 0, count = xAxes.size(); i < count; i++) {
                final IAxis xAxis = xAxes.get(i);
                final IRange maximumRange = xAxis.getMaximumRange();
                xCalculators.put(xAxis.getAxisId(), xAxis.createCoordinateCalculatorFrom(maximumRange));
                xAxis.animateVisibleRangeTo(maximumRange, zoomDuration);
            }
            for (int i = 0, count = yAxes.size(); i < count; i++) {
                final IAxis yAxis = yAxes.get(i);
                yAxis.animateVisibleRangeTo(yAxis.getWindowedYRange(xCalculators), zoomDuration);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public void zoomExtentsY() {
        animateZoomExtentsY(0);
    }

    @Override
    public void animateZoomExtentsY(long zoomDuration) {
        try (IUpdateSuspender ignored = suspendUpdates()) {
            for (int i = 0, count = yAxes.size(); i < count; i++) {
                final IAxis yAxis = yAxes.get(i);
                // Null calculators are passed, so unlike animateZoomExtents the Y ranges are not
                // computed against new X ranges.
                yAxis.animateVisibleRangeTo(yAxis.getWindowedYRange(null), zoomDuration);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public void zoomExtentsX() {
        animateZoomExtentsX(0);
    }

    @Override
    public void animateZoomExtentsX(long zoomDuration) {
        try (IUpdateSuspender ignored = suspendUpdates()) {
            for (int i = 0, count = xAxes.size(); i < count; i++) {
                final IAxis xAxis = xAxes.get(i);
                // Only X axes move; Y axes keep their current visible ranges.
                xAxis.animateVisibleRangeTo(xAxis.getMaximumRange(), zoomDuration);
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    // Motion events //

    private final ArrayList<IMotionEventDispatcher> motionEventDispatchers = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every dispatcher sees every event; the event counts as handled if any of them handles it.
        boolean result = super.onTouchEvent(event);

        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                // A non-short-circuit OR is used, so dispatchers after one that returns true are
                // still called; the lock keeps add and remove from other threads out while the
                // list is walked.
                result |= motionEventDispatchers.get(i).onTouchEvent(event);
            }
        }

        return result;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events follow the same rule as touch events: every dispatcher is called,
        // and any true result marks the event handled.
        boolean result = super.onGenericMotionEvent(event);

        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                result |= motionEventDispatchers.get(i).onGenericMotionEvent(event);
            }
        }

        return result;
    }

    @Override
    public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        // Null is rejected here; adding the same dispatcher twice makes it see each event twice,
        // and one remove call takes out one occurrence.
        Guard.notNull(dispatcher, "dispatcher");
        synchronized (motionEventDispatchers) {
            motionEventDispatchers.add(dispatcher);
        }
    }

    @Override
    public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        synchronized (motionEventDispatchers) {
            // Removing a dispatcher that is not in the list leaves the list unchanged.
            motionEventDispatchers.remove(dispatcher);
        }
    }

    // Messages //

    @Override
    public void onIxveVioRendered(RenderedMessage message) {
        // Republishes the render message on this surface's aggregator so subscribers hear about
        // each rendered frame.
        eventAggregator.publish(message);
    }

    /**
     * Routes every InvalidateMessage published on this surface's aggregator into
     * invalidateElement, so those requests are also deferred while updates are suspended.
     */
    private final Action1<InvalidateMessage> invalidateMessageAction = new Action1<InvalidateMessage>() {
        @Override
        public void execute(InvalidateMessage message) {
            invalidateElement();
        }
    };

    /**
     * One instance is reused for every size change; it carries only this surface as sender.
     */
    private final ResizedMessage resizedMessage = new ResizedMessage(this);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Published after super.onSizeChanged, so subscribers can read the new size.
        eventAggregator.publish(resizedMessage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Modifiers detached in onDetachedFromWindow are attached again.
        if (!chartModifiers.isAttached()) {
            chartModifiers.attachTo(services);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The detach is paired with the reattach in onAttachedToWindow, and the check keeps
        // repeated detaches from detaching twice.
        if (chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
    }

    // Collections //

    private final ICollectionObserver<IAxis> xAxesObserver = new ICollectionObserver<IAxis>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAxis> sender, CollectionChangedEventArgs<IAxis> args) {
            // The layout manager is updated before the modifiers hear of the change; the Y
            // observer follows the same order.
            onAxesChanged(args, true);
            chartModifiers.onXAxesCollectionChanged(args);
        }
    };

    private final ICollectionObserver<IAxis> yAxesObserver = new ICollectionObserver<IAxis>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAxis> sender, CollectionChangedEventArgs<IAxis> args) {
            onAxesChanged(args, false);
            chartModifiers.onYAxesCollectionChanged(args);
        }
    };

    /**
     * Old axes are detached before new ones are attached, so an axis replaced at the same position
     * leaves the manager before its successor joins; the flag tells the manager which orientation
     * the new axes have.
     */
    private void onAxesChanged(CollectionChangedEventArgs<IAxis> args, boolean isXAxis) {
        final List<IAxis> oldItems = args.getOldItems();
        for (int i = 0, count = oldItems.size(); i < count; i++) {
            layoutManager.detachAxis(oldItems.get(i));
        }

        final List<IAxis> newItems = args.getNewItems();
        for (int i = 0, count = newItems.size(); i < count; i++) {
            layoutManager.attachAxis(newItems.get(i), isXAxis);
        }

        invalidateElement();
    }

    private final ICollectionObserver<IRenderableSeries> renderableSeriesObserver = new ICollectionObserver<IRenderableSeries>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IRenderableSeries> sender, CollectionChangedEventArgs<IRenderableSeries> args) {
            // Removed series are handled before added ones: each stops reporting selection
            // changes, leaves the selection and is detached.
            final List<IRenderableSeries> oldItems = args.getOldItems();
            for (int i = 0, count = oldItems.size(); i < count; i++) {
                final IRenderableSeries r = oldItems.get(i);

                // Removed series also leave the selection.
                r.removeIsSelectedChangeListener(selectionChangeListener);
                // Taken out of the selection before detach, so the selected list never holds a
                // series that is no longer in renderableSeries.
                selectedRenderableSeries.remove(r);

                r.detach();
            }

            final List<IRenderableSeries> newItems = args.getNewItems();
            for (int i = 0, count = newItems.size(); i < count; i++) {
                final IRenderableSeries r = newItems.get(i);

                // Attached before the listener is added and before its selection is read.
                r.attachTo(services);

                r.addIsSelectedChangeListener(selectionChangeListener);
                // A series added while already selected joins the selection now, since its
                // listener only reports later changes; the contains check keeps it from appearing
                // twice.
                if (r.getIsSelected() && !selectedRenderableSeries.contains(r)) {
                    selectedRenderableSeries.add(r);
                }
            }

            invalidateElement();

            // The modifiers are told after the series are attached and the redraw is requested.
            chartModifiers.onRenderableSeriesCollectionChanged(args);
        }
    };

    /**
     * Package-private; it keeps selectedRenderableSeries equal to the set of series whose
     * isSelected is true, with each series at most once.
     */
    final RenderableSeriesChangeListener selectionChangeListener = new RenderableSeriesChangeListener() {
        @Override
        public void onRenderableSeriesChanged(IRenderableSeries rSeries) {
            if (rSeries.getIsSelected()) {
                if (!selectedRenderableSeries.contains(rSeries)) {
                    selectedRenderableSeries.add(rSeries);
                }
            } else {
                selectedRenderableSeries.remove(rSeries);
            }
        }
    };

    private final ICollectionObserver<IRenderableSeries> selectedSeriesObserver = new ICollectionObserver<IRenderableSeries>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IRenderableSeries> sender, CollectionChangedEventArgs<IRenderableSeries> args) {
            // Only forwards the change; each add or remove in the selected list reaches the
            // modifiers here.
            chartModifiers.onSelectedSeriesCollectionChanged(args);
        }
    };

    private final ICollectionObserver<IAnnotation> annotationsObserver = new ICollectionObserver<IAnnotation>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAnnotation> sender, CollectionChangedEventArgs<IAnnotation> args) {
            // Removed annotations are detached before added ones are attached; the surface then
            // asks for a redraw and tells the modifiers.
            final List<IAnnotation> oldItems = args.getOldItems();
            for (int i = 0, count = oldItems.size(); i < count; i++) {
                oldItems.get(i).detach();
            }

            final List<IAnnotation> newItems = args.getNewItems();
            for (int i = 0, count = newItems.size(); i < count; i++) {
                newItems.get(i).attachTo(services);
            }

            invalidateElement();

            chartModifiers.onAnnotationsCollectionChanged(args);
        }
    };
}
