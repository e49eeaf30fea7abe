/*
 * Groups stacked series into one renderable series that a surface can treat as a single entry.
 * Update, drawing, hit tests, attach and listener registration are forwarded to each child in
 * index order, while per-series styling and data accessors throw. A collection observer keeps the
 * children in step with membership: removed children lose the shared visibility and selection
 * listeners and are detached, and added ones are attached to this collection's service container
 * and gain those listeners. Render pass data is refreshed child by child and then handed to the
 * subclass to recompute stacked values. Invalidation goes to the parent surface, which is known
 * only between attachTo and detach.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.MultiReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class StackedSeriesCollectionBase<TRenderableSeries extends IStackedRenderableSeries> extends ObservableCollection<TRenderableSeries> implements IIxveVioSurfaceProvider, IRenderableSeries {
	protected final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this);
	
	/**
	 * Defaults to Auto. setResamplingMode also pushes each new value to the children, but only to
	 * those present at the time of the call.
	 */
	protected final SmartProperty resamplingModeProperty = new SmartProperty(invalidateElementCallback, ResamplingMode.Auto);
	
	/**
	 * Both axis ids start as the same string; column subclasses compare X ids with equals to find
	 * neighbours on the same axis.
	 */
	protected final SmartProperty xAxisIdProperty = new SmartProperty(invalidateElementCallback, "DefaultAxisId");
	protected final SmartProperty yAxisIdProperty = new SmartProperty(invalidateElementCallback, "DefaultAxisId");
	/**
	 * Visibility alone decides isValidForUpdate and isValidForDrawing, so hiding the collection
	 * skips drawing of all its children.
	 */
	protected final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
	protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(invalidateElementCallback, false);
	
	/**
	 * Combined lock built from a projection of this collection that maps each child to its data
	 * series lock; getDataSeriesLock returns it.
	 */
	private final MultiReadWriteLock dataSeriesLock = new MultiReadWriteLock(new ProjectionCollection(this, new Func1() {
		@Override
		public Object func(Object item) {
			return getDataSeriesLock((IStackedRenderableSeries) item);
		}

		public IReadWriteLock getDataSeriesLock(final IStackedRenderableSeries item) {
			return item.getDataSeriesLock();
		}
	}));
	
	/**
	 * Same construction as the data series lock, but over each child's render pass data lock.
	 */
	private final MultiReadWriteLock renderPassDataLock = new MultiReadWriteLock(new ProjectionCollection(this, new Func1() {
		@Override
		public Object func(Object item) {
			return getRenderPassDataLock((IStackedRenderableSeries) item);
		}

		public IReadWriteLock getRenderPassDataLock(final IStackedRenderableSeries item) {
			return item.getRenderPassDataLock();
		}
	}));
	
	/**
	 * Axes from the latest updateRenderPassData call; null until the first one.
	 */
	private IAxis xAxis;
	private IAxis yAxis;
	private ISeriesInfoProvider seriesInfoProvider;
	
	/**
	 * Set in attachTo and cleared in detach. While it is null, the membership observer does no
	 * wiring, invalidateElement does nothing and getContext returns null.
	 */
	private IIxveVioSurface parentSurface;
	
	/**
	 * Registers this collection as its IRenderableSeries service. Children added through the
	 * collection attach to this container rather than straight to the surface's services.
	 */
	final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();
	
	/**
	 * Listeners registered on the collection are kept so they can be added to children that join
	 * later and removed from children that leave; each list is accessed under its own lock.
	 */
	final ArrayList visibleChangeListeners = new ArrayList();
	final ArrayList selectedChangeListeners = new ArrayList();
	
	boolean licenseValid;

	/**
	 * Registers itself as a service first, then goes through setSeriesInfoProvider so the provider
	 * is attached the same way as in any later change, and only then installs the membership
	 * observer.
	 */
	protected StackedSeriesCollectionBase(final ISeriesInfoProvider seriesInfoProvider) {
		this.serviceContainer.registerService(IRenderableSeries.class, this);
		
		this.setSeriesInfoProvider(seriesInfoProvider);
		
		addObserver(new ICollectionObserver() {
			@Override
			public void onCollectionChanged(ObservableCollection observableCollection, CollectionChangedEventArgs eventArgs) throws Exception {
				final List oldItems = eventArgs.getOldItems();
				final List newItems = eventArgs.getNewItems();
				final IIxveVioSurface parentSurface = getParentSurface();
				// When detached, membership changes are not wired here; attachTo later attaches
				// every current child.
				if (parentSurface == null) {
					return;
				}
				
				// The surface's updates stay suspended for the whole batch, including the
				// invalidateElement call, and resume when the block closes.
				try (final IUpdateSuspender block = parentSurface.suspendUpdates()) {
					// Removals run before additions, so an item that appears in both lists ends up
					// attached and subscribed.
					for (Object o : oldItems) {
						final IRenderableSeries series = (IRenderableSeries) o;
						// remove on visible changed subscription
						synchronized (visibleChangeListeners) {
							final int listenersCount = visibleChangeListeners.size();
							for (int j = 0; j < listenersCount; j++) {
								series.removeIsVisibleChangeListener((RenderableSeriesChangeListener) visibleChangeListeners.get(j));
							}
						}
						// remove on selected changed subscription
						synchronized (selectedChangeListeners) {
							final int listenersCount = selectedChangeListeners.size();
							for (int j = 0; j < listenersCount; j++) {
								series.removeIsSelectedChangeListener((RenderableSeriesChangeListener) selectedChangeListeners.get(j));
							}
						}
						
						// The series is detached only after its listeners have been removed.
						series.detach();
					}
					
					for (Object o : newItems) {
						final IRenderableSeries series = (IRenderableSeries) o;
						// The series is attached to this collection's container, not directly to
						// the surface.
						series.attachTo(serviceContainer);
						// attach on visible changed
						synchronized (visibleChangeListeners) {
							for (int j = 0, listenersCount = visibleChangeListeners.size(); j < listenersCount; j++) {
								series.addIsVisibleChangeListener((RenderableSeriesChangeListener) visibleChangeListeners.get(j));
							}
						}
						// attach on selected changed
						synchronized (selectedChangeListeners) {
							for (int j = 0, listenersCount = selectedChangeListeners.size(); j < listenersCount; j++) {
								series.addIsSelectedChangeListener((RenderableSeriesChangeListener) selectedChangeListeners.get(j));
							}
						}
					}
					
					invalidateElement();
				}
			}
		});
		
		(new LicenseValidator()).validate(this);
	}
	
	@Override
	public void applyThemeProvider(final IThemeProvider themeProvider) {
	}

	@Override
	public int getSeriesColor() {
		// Reports the first child's color, or white when the collection is empty.
		return size() > 0 ? ((IStackedRenderableSeries) get(0)).getSeriesColor() : Color.WHITE;
	}

	@Override
	public PenStyle getStrokeStyle() {
		// This and every other styling, marker, data series, palette and transformation accessor
		// throws UnsupportedOperationException; callers must use the children instead.
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	public void setStrokeStyle(PenStyle penStyle) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	public float getOpacity() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public void setOpacity(float value) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public void setSelectedSeriesStyle(ISeriesStyle selectedSeriesStyle) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public ISeriesStyle getSelectedSeriesStyle() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public IPointMarker getPointMarker() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	public void setPointMarker(IPointMarker pointMarker) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public IDataSeries getDataSeries() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	public void setDataSeries(IDataSeries dataSeries) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}
	
	@Override
	public final ISeriesRenderPassData getCurrentRenderPassData() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public boolean hasDataSeries() {
		// Starts true, so an empty collection reports true. A single child without data makes the
		// result false; for example, children giving true, false, true yield false.
		boolean result = true;
		for (int i = 0, size = size(); i < size; i++) {
			result &= ((IStackedRenderableSeries) this.get(i)).hasDataSeries();
		}
		
		return result;
	}
	
	public ResamplingMode getResamplingMode() {
		return (ResamplingMode) this.resamplingModeProperty.getValue();
	}
	
	@Override
	public void setResamplingMode(final ResamplingMode value) {
		this.resamplingModeProperty.setStrongValue(value);
		
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).setResamplingMode(value);
		}
	}

	@Override
	public String getXAxisId() {
		return (String) this.xAxisIdProperty.getValue();
	}
	
	public void setXAxisId(final String value) {
		this.xAxisIdProperty.setStrongValue(value);
	}

	@Override
	public String getYAxisId() {
		return (String) this.yAxisIdProperty.getValue();
	}
	
	public void setYAxisId(final String value) {
		this.yAxisIdProperty.setStrongValue(value);
	}

	@Override
	public IAxis getXAxis() {
		return this.xAxis;
	}

	@Override
	public IAxis getYAxis() {
		return this.yAxis;
	}

	@Override
	public abstract IRange getXRange();

	@Override
	public abstract IRange getYRange(final ICoordinateCalculator xAxisCoordinateCalculator, final boolean getPositiveRange);

	@Override
	public void update(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).update(assetManager, renderPassState);
		}

		this.internalUpdate(assetManager, renderPassState);
	}
	
	protected abstract void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState);

	@Override
	public boolean getIsVisible() {
		return this.isVisibleProperty.getValue();
	}

	@Override
	public void setIsVisible(final boolean value) {
		this.isVisibleProperty.setStrongValue(value);
	}
	
	@Override
	public boolean getIsSelected() {
		return this.isSelectedProperty.getValue();
	}
	
	@Override
	public void setIsSelected(final boolean value) {
		this.isSelectedProperty.setStrongValue(value);
	}

	@Override
	public boolean isValidForUpdate() {
		return this.getIsVisible();
	}
	
	public boolean isValidForDrawing() {
		return this.isValidForUpdate();
	}

	@Override
	public void hitTest(@NonNull final HitTestInfo hitTestInfo, final float xCoord, final float yCoord) {
		// Uses a default radius of 10.
		this.hitTest(hitTestInfo, xCoord, yCoord, 10.f);
	}
	
	@Override
	public void hitTest(@NonNull final HitTestInfo hitTestInfo, final float xCoord, final float yCoord, final float hitTestRadius) {
		// Children are tested in index order and the first hit ends the loop, so an earlier child
		// wins where children overlap. A nested collection is not recorded as the hit series,
		// which leaves whatever its own loop stored.
		for (int i = 0, size = this.size(); i < size; i++) {
			final IStackedRenderableSeries series = (IStackedRenderableSeries) this.get(i);
			series.hitTest(hitTestInfo, xCoord, yCoord, hitTestRadius);
			
			if (hitTestInfo.isHit) {
				if (!(series instanceof StackedSeriesCollectionBase)) {
					hitTestInfo.hitRenderableSeries = series;
				}
				
				break;
			}
		}
	}
	
	@Override
	public void verticalSliceHitTest(@NonNull final HitTestInfo hitTestInfo, final float screenX, final float screenY) {
		// Follows the same first-hit and nesting rule as hitTest.
		for (int i = 0, size = this.size(); i < size; i++) {
			final IStackedRenderableSeries series = (IStackedRenderableSeries) this.get(i);
			series.verticalSliceHitTest(hitTestInfo, screenX, screenY);
			
			if (hitTestInfo.isHit) {
				if (!(series instanceof StackedSeriesCollectionBase)) {
					hitTestInfo.hitRenderableSeries = series;
				}
				
				break;
			}
		}
	}
	
	@Override
	public void updateRenderPassData(final IAxis xAxis, final IAxis yAxis, final RenderPassState renderPassState) {
		final int size = this.size();

		// Every child is updated. The two flags only record whether any child needs its stacked
		// values redone and whether any child ended up with valid data.
		boolean isUpdateOfStackedRenderPassDataRequired = false;
		boolean hasValidRenderPassData = false;

		for (int i = 0; i < size; i++) {
			final IStackedRenderableSeries series = (IStackedRenderableSeries) this.get(i);
			// The need is checked before the child's own update, using the new axes' current
			// calculators and the viewport size.
			isUpdateOfStackedRenderPassDataRequired |= series.isUpdateOfStackedRenderPassDataRequired(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator(), renderPassState.getViewportSize());
			series.updateRenderPassData(xAxis, yAxis, renderPassState);
			hasValidRenderPassData |= series.hasValidRenderPassData();
		}

		// Stacked values are recomputed only when both flags hold; for example, if one child needs
		// it but no child has valid data, the step is skipped.
		if (isUpdateOfStackedRenderPassDataRequired && hasValidRenderPassData) {
			this.updateStackedRenderPassDataValues(xAxis, yAxis);
		}

		// The axes are stored after the pass, so getXAxis inside updateStackedRenderPassDataValues
		// still returns the previous pass's axis; subclasses receive the new axes as parameters.
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}
	
	protected abstract void updateStackedRenderPassDataValues(final IAxis xAxis, final IAxis yAxis);

	public final IRenderPassDataTransformation getRenderPassDataTransformation() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public final void setRenderPassDataTransformation(final IRenderPassDataTransformation renderPassDataTransformation) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public ISeriesInfoProvider getSeriesInfoProvider() {
		return this.seriesInfoProvider;
	}

	public void setSeriesInfoProvider(final ISeriesInfoProvider seriesInfoProvider) {
		// Passing the current provider again returns early, with no detach, attach or
		// invalidation.
		if (this.seriesInfoProvider == seriesInfoProvider) {
			return;
		}
		
		// The old provider is detached before the new one is stored and attached, and invalidation
		// follows.
		AxisLabelPlacementUtil.detachSeriesInfoProvider(this, this.seriesInfoProvider);

		this.seriesInfoProvider = seriesInfoProvider;
		
		AxisLabelPlacementUtil.attachSeriesInfoProvider(this, seriesInfoProvider);
		
		this.invalidateElement();
	}

	public IPaletteProvider getPaletteProvider() {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	public void setPaletteProvider(final IPaletteProvider paletteProvider) {
		throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
	}

	@Override
	public final void addIsVisibleChangeListener(final RenderableSeriesChangeListener listener) {
		// Null is rejected, and a listener that is already present is ignored, so this path never
		// adds it to the children twice.
		Guard.notNull(listener, "listener");
		
		synchronized (this.visibleChangeListeners) {
			if (!visibleChangeListeners.contains(listener)) {
				visibleChangeListeners.add(listener);
				
				for (int i = 0, size = this.size(); i < size; i++) {
					((IStackedRenderableSeries) this.get(i)).addIsVisibleChangeListener(listener);
				}
			}
		}
	}

	@Override
	public final void removeIsVisibleChangeListener(final RenderableSeriesChangeListener listener) {
		// The removal is passed to every child even when the listener was never registered here.
		synchronized (this.visibleChangeListeners) {
			this.visibleChangeListeners.remove(listener);
			
			for (int i = 0, size = this.size(); i < size; i++) {
				((IStackedRenderableSeries) this.get(i)).removeIsVisibleChangeListener(listener);
			}
		}
	}

	@Override
	public final void addIsSelectedChangeListener(final RenderableSeriesChangeListener listener) {
		Guard.notNull(listener, "listener");
		
		synchronized (this.selectedChangeListeners) {
			if (!selectedChangeListeners.contains(listener)) {
				selectedChangeListeners.add(listener);
				
				for (int i = 0, size = this.size(); i < size; i++) {
					((IStackedRenderableSeries) this.get(i)).addIsSelectedChangeListener(listener);
				}
			}
		}
	}

	@Override
	public final void removeIsSelectedChangeListener(final RenderableSeriesChangeListener listener) {
		synchronized (this.selectedChangeListeners) {
			this.selectedChangeListeners.remove(listener);
			
			for (int i = 0, size = this.size(); i < size; i++) {
				((IStackedRenderableSeries) this.get(i)).removeIsSelectedChangeListener(listener);
			}
		}
	}
	
	@Override
	public void attachTo(@NonNull final IServiceContainer services) {
		// Here the children attach to the given services directly, unlike in the membership
		// observer, which uses this collection's container. The info provider is attached last.
		this.serviceContainer.attachTo(services);
		this.parentSurface = services.getService(IIxveVioSurface.class);
		
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).attachTo(services);
		}
		
		AxisLabelPlacementUtil.attachSeriesInfoProvider(this, this.seriesInfoProvider);
	}

	@Override
	public void detach() {
		// Runs in the reverse order of attachTo: provider, children, parent surface, then
		// container.
		AxisLabelPlacementUtil.detachSeriesInfoProvider(this, this.seriesInfoProvider);
		
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).detach();
		}
		
		this.parentSurface = null;
		
		this.serviceContainer.detach();
	}

	@Override
	public final boolean isAttached() {
		return this.serviceContainer.isAttached();
	}
	
	@Override
	public final Context getContext() {
		final IContextProvider contextProvider = this.parentSurface;
		return contextProvider != null ? contextProvider.getContext() : null;
	}

	public final IIxveVioSurface getParentSurface() {
		return this.parentSurface;
	}

	/**
	 * Hidden collections draw nothing; otherwise the children draw in index order.
	 */
	@Override
	public void onDraw(final IRenderContext2D renderContext2D, final IAssetManager2D assetManager2D) {
		if (!this.isValidForDrawing()) {
			return;
		}
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).onDraw(renderContext2D, assetManager2D);
		}
	}

	@Override
	public void onRenderSurfaceChanged() {
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedRenderableSeries) this.get(i)).onRenderSurfaceChanged();
		}
	}

	@Override
	public final IReadWriteLock getRenderPassDataLock() {
		return this.renderPassDataLock;
	}

	@Override
	public final IReadWriteLock getDataSeriesLock() {
		return this.dataSeriesLock;
	}

	@Override
	public void invalidateElement() {
		// While a suspender is open, invalidations are logged and dropped; resumeUpdates issues
		// one afterwards.
		if (getIsSuspended()) {
			IxveVioDebugLogger.instance().writeLine("StackedSeriesCollection", "IsSuspended=true. Ignoring InvalidateElement() call");
			return;
		}
		
		final IInvalidatableElement parentSurface = this.parentSurface;
		if (parentSurface != null) {
			parentSurface.invalidateElement();
		}
	}

	@Override
	public final IServiceContainer getServices() {
		return this.serviceContainer;
	}
	
	/**
	 * No suspend count is kept here; the suspended state is read through UpdateSuspender.
	 */
	@Override
	public void decrementSuspend() {
	}
	
	public final boolean getIsSuspended() {
		return UpdateSuspender.getIsSuspended(this);
	}
	
	@Override
	public final IUpdateSuspender suspendUpdates() {
		return new UpdateSuspender(this);
	}
	
	/**
	 * Invalidates on resume to make up for calls dropped while suspended; the call is dropped
	 * again if updates are still suspended.
	 */
	@Override
	public void resumeUpdates(final IUpdateSuspender suspender) {
		this.invalidateElement();
	}
}
