/*
 * Base class for chart series. It keeps style, axis-id and clipping settings in smart properties
 * that redraw the parent surface when they change. It also watches a data series and marks the
 * data dirty when that series changes. In each render pass, updateRenderPassData rebuilds the
 * render pass data under its write lock when something changed, update refreshes the palette, and
 * onDraw draws under the read lock. Hit tests take the data series read lock and then the render
 * pass data read lock, and pass the work to the nearest-point and hit providers. attachTo must run
 * before drawing so the parent surface, theme and dependencies are in place; detach undoes this.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyBoolean.IPropertyChangeListener;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Subclasses supply three pieces: isOfValidType, which gates setDataSeries;
 * internalUpdateRenderPassData, which fills the render pass data; and internalDraw, which paints
 * from it.
 */
public abstract class BaseRenderableSeries
        implements IIxveVioSurfaceProvider, IRenderableSeries {
    /**
     * Most smart properties below share this callback, so a change to any of them leads to
     * invalidateElement and a redraw request on the parent surface.
     */
    protected final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this);

    /**
     * Visibility starts true. On a change, the registered listeners run before the redraw request,
     * and the next update clears the render pass data because isValidForUpdate then fails.
     */
    protected final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            notifyListeners(isVisibleListeners);
            invalidateElement();
        }
    }, true);

    /**
     * Selection starts false. The selected style is applied or discarded, and a redraw requested,
     * only when a style is set. Listeners are notified on every change, with or without a style.
     */
    protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            ISeriesStyle selectedSeriesStyle = getSelectedSeriesStyle();
            if (selectedSeriesStyle != null) {
                if (newValue) {
                    selectedSeriesStyle.applyStyle(BaseRenderableSeries.this);
                } else {
                    selectedSeriesStyle.discardStyle(BaseRenderableSeries.this);
                }

                invalidateElement();
            }

            notifyListeners(isSelectedListeners);
        }
    }, false);

    protected final SmartProperty resamplingModeProperty =
            new SmartProperty(invalidateElementCallback, ResamplingMode.Auto);

    protected final SmartProperty drawNaNAsProperty =
            new SmartProperty(invalidateElementCallback, LineDrawMode.Gaps);

    protected final SmartPropertyDouble zeroLineYProperty =
            new SmartPropertyDouble(invalidateElementCallback, 0.0);

    protected final SmartProperty strokeStyleProperty =
            new SmartProperty(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);

    protected final SmartPropertyFloat opacityProperty =
            new SmartPropertyFloat(invalidateElementCallback, 1f);

    /**
     * The X and Y axis ids both start as the same default id string.
     */
    protected final SmartProperty xAxisIdProperty =
            new SmartProperty(invalidateElementCallback, "DefaultAxisId");

    protected final SmartProperty yAxisIdProperty =
            new SmartProperty(invalidateElementCallback, "DefaultAxisId");

    /**
     * Clipping is off by default, so onDraw calls internalDraw directly, with no save, clip or
     * restore around it.
     */
    protected final SmartPropertyBoolean clipToBoundsProperty =
            new SmartPropertyBoolean(invalidateElementCallback, false);

    /**
     * This single rect is reused by every clipped draw; setClipRect overwrites all four edges in
     * place each time.
     */
    private final Rect clipRect = new Rect();
    /**
     * This container holds this series' own services. attachTo chains it to the parent container,
     * and getServices hands it to dependencies such as drawPointMarkers.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();
    /**
     * Both listener lists are only read or changed while holding this object's monitor, in the
     * add, remove and notify methods.
     */
    final ArrayList<RenderableSeriesChangeListener> isVisibleListeners = new ArrayList<>();
    final ArrayList<RenderableSeriesChangeListener> isSelectedListeners = new ArrayList<>();
    private final ISeriesRenderPassData renderPassData;
    private final IHitProvider hitProvider;
    private final INearestPointProvider nearestPointProvider;
    /**
     * The observer only marks the data dirty and asks for a redraw. The real rebuild happens in
     * the next updateRenderPassData, which sees the flag even when the viewport and calculators
     * are unchanged.
     */
    private final IDataSeriesObserver dataSeriesObserver = new IDataSeriesObserver() {
        @Override
        public void onDataSeriesChanged(final IDataSeries dataSeries, final int flags) {
            isDataDirty = true;
            invalidateElement();
        }
    };
    /**
     * Volatile, so a write from the data series observer is seen by whichever thread runs the next
     * render pass. Only updateAxes clears it, after both axes have been told the data range
     * changed.
     */
    volatile boolean isDataDirty;
    /**
     * LicenseValidator sets this in the constructor and again in attachTo. isReadyToDraw needs it
     * true, or onDraw returns without drawing.
     */
    boolean isLicenseValid;
    private IDataSeries dataSeries;
    private IPointMarker pointMarker;
    private IPaletteProvider paletteProvider;
    private ISeriesInfoProvider seriesInfoProvider;
    private IRenderPassDataTransformation renderPassDataTransformation;
    private IIxveVioSurface parentSurface;
    private ISeriesStyle selectedSeriesStyle;
    private IAxis xAxis;
    private IAxis yAxis;

    /**
     * The render pass data must not be null: onDraw, update, updateRenderPassData and the hit
     * tests all use it directly. hitTest and verticalSliceHitTest call the two providers whenever
     * the render pass data is valid.
     */
    protected BaseRenderableSeries(
            @NonNull ISeriesRenderPassData renderPassData,
            IHitProvider hitProvider,
            INearestPointProvider nearestPointProvider) {
        this.renderPassData = renderPassData;
        this.hitProvider = hitProvider;
        this.nearestPointProvider = nearestPointProvider;

        // After this, asking this container for IRenderableSeries returns this series.
        services.registerService(IRenderableSeries.class, this);

        // The license result is stored at construction, so isReadyToDraw has a value even before
        // attachTo validates again.
        new LicenseValidator().validate(this);
    }

    @Override
    public final boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    @Override
    public final void setIsVisible(boolean isVisible) {
        isVisibleProperty.setStrongValue(isVisible);
    }

    /**
     * With no stroke style set, the series reports white as its color.
     */
    @Override
    public int getSeriesColor() {
        PenStyle strokeStyle = getStrokeStyle();
        return strokeStyle != null ? strokeStyle.getColor() : Color.WHITE;
    }

    @Override
    public final PenStyle getStrokeStyle() {
        return (PenStyle) strokeStyleProperty.getValue();
    }

    public final void setStrokeStyle(PenStyle penStyle) {
        strokeStyleProperty.setStrongValue(penStyle);
    }

    public final float getOpacity() {
        return opacityProperty.getValue();
    }

    @Override
    public final void setOpacity(float opacity) {
        opacityProperty.setStrongValue(opacity);
    }

    public final ResamplingMode getResamplingMode() {
        return (ResamplingMode) resamplingModeProperty.getValue();
    }

    @Override
    public void setResamplingMode(ResamplingMode resamplingMode) {
        resamplingModeProperty.setStrongValue(resamplingMode);
    }

    @Override
    public final IDataSeries getDataSeries() {
        return dataSeries;
    }

    /**
     * Assigning the same instance does nothing, so the dirty flag is not set again. Null is
     * allowed and simply unhooks the old series. A series of the wrong type throws before any
     * field changes, so the old series stays observed.
     */
    public final void setDataSeries(IDataSeries dataSeries) {
        if (this.dataSeries == dataSeries) {
            return;
        }
        if (dataSeries != null && !isOfValidType(dataSeries)) {
            throw new UnsupportedOperationException(String.format(
                    "%s is not valid DataSeries type", dataSeries.getClass().getSimpleName()));
        }

        // The old series loses this observer before the new one gains it, so changes to a replaced
        // series no longer mark this one dirty.
        IDataSeries oldDataSeries = this.dataSeries;
        if (oldDataSeries != null) {
            oldDataSeries.removeObserver(dataSeriesObserver);
        }

        this.dataSeries = dataSeries;
        // Marked dirty even when the new series is null, so the next updateRenderPassData runs
        // instead of returning early. With no data it then clears the render pass data.
        this.isDataDirty = true;

        IDataSeries newDataSeries = this.dataSeries;
        if (newDataSeries != null) {
            newDataSeries.addObserver(dataSeriesObserver);
        }

        invalidateElement();
    }

    @Override
    public final boolean hasDataSeries() {
        return dataSeries != null;
    }

    @Override
    public final IPointMarker getPointMarker() {
        return pointMarker;
    }

    /**
     * Each dependency setter follows the same order: return early on the same instance, detach the
     * old value, store the new one, attach it, then redraw. The early return keeps one instance
     * from being attached twice.
     */
    public final void setPointMarker(IPointMarker pointMarker) {
        IPointMarker oldValue = this.pointMarker;
        if (oldValue == pointMarker) {
            return;
        }

        AxisLabelPlacementUtil.detach(this, oldValue);

        this.pointMarker = pointMarker;

        AxisLabelPlacementUtil.attach(this, pointMarker);

        invalidateElement();
    }

    public final IPaletteProvider getPaletteProvider() {
        return paletteProvider;
    }

    public final void setPaletteProvider(IPaletteProvider paletteProvider) {
        IPaletteProvider oldValue = this.paletteProvider;
        if (oldValue == paletteProvider) {
            return;
        }

        AxisLabelPlacementUtil.detach(this, oldValue);

        this.paletteProvider = paletteProvider;

        AxisLabelPlacementUtil.attach(this, paletteProvider);

        invalidateElement();
    }

    @Override
    public final ISeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    public final void setSeriesInfoProvider(ISeriesInfoProvider seriesInfoProvider) {
        ISeriesInfoProvider oldValue = this.seriesInfoProvider;
        if (oldValue == seriesInfoProvider) {
            return;
        }

        AxisLabelPlacementUtil.detach(this, oldValue);

        this.seriesInfoProvider = seriesInfoProvider;

        AxisLabelPlacementUtil.attach(this, seriesInfoProvider);

        invalidateElement();
    }

    public final IRenderPassDataTransformation getRenderPassDataTransformation() {
        return renderPassDataTransformation;
    }

    @Override
    public final void setRenderPassDataTransformation(IRenderPassDataTransformation renderPassDataTransformation) {
        IRenderPassDataTransformation oldValue = this.renderPassDataTransformation;
        if (oldValue == renderPassDataTransformation) {
            return;
        }

        AxisLabelPlacementUtil.detach(this, oldValue);

        this.renderPassDataTransformation = renderPassDataTransformation;

        AxisLabelPlacementUtil.attach(this, renderPassDataTransformation);

        invalidateElement();
    }

    /**
     * While the series is selected, the old style is discarded before the new one is applied, so
     * the two never stack. For example, when selected with style A and given style B,
     * A.discardStyle runs and then B.applyStyle. When not selected, the style is only stored; the
     * isSelected listener applies it later.
     */
    @Override
    public final void setSelectedSeriesStyle(ISeriesStyle selectedSeriesStyle) {
        if (this.selectedSeriesStyle == selectedSeriesStyle) {
            return;
        }

        // The current selection state decides whether either style call runs at all.
        boolean isSelected = isSelectedProperty.getValue();

        IStyle oldStyle = this.selectedSeriesStyle;
        if (oldStyle != null && isSelected) {
            oldStyle.discardStyle(this);
        }

        this.selectedSeriesStyle = selectedSeriesStyle;

        if (selectedSeriesStyle != null && isSelected) {
            selectedSeriesStyle.applyStyle(this);
        }

        invalidateElement();
    }

    @Override
    public final ISeriesStyle getSelectedSeriesStyle() {
        return selectedSeriesStyle;
    }

    @Override
    public final String getXAxisId() {
        return (String) xAxisIdProperty.getValue();
    }

    public final void setXAxisId(String xAxisId) {
        xAxisIdProperty.setStrongValue(xAxisId);
    }

    @Override
    public final String getYAxisId() {
        return (String) yAxisIdProperty.getValue();
    }

    public final void setYAxisId(String yAxisId) {
        yAxisIdProperty.setStrongValue(yAxisId);
    }

    @Override
    public final IAxis getXAxis() {
        return xAxis;
    }

    @Override
    public final IAxis getYAxis() {
        return yAxis;
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(boolean isSelected) {
        isSelectedProperty.setStrongValue(isSelected);
    }

    public final LineDrawMode getDrawNaNAs() {
        return (LineDrawMode) drawNaNAsProperty.getValue();
    }

    public final void setDrawNaNAs(LineDrawMode lineDrawMode) {
        drawNaNAsProperty.setStrongValue(lineDrawMode);
    }

    public final double getZeroLineY() {
        return zeroLineYProperty.getValue();
    }

    public final void setZeroLineY(double zeroLineY) {
        zeroLineYProperty.setStrongValue(zeroLineY);
    }

    public final boolean getClipToBounds() {
        return clipToBoundsProperty.getValue();
    }

    public final void setClipToBounds(boolean clipToBounds) {
        clipToBoundsProperty.setStrongValue(clipToBounds);
    }

    /**
     * Order matters here. The container is attached first so getService can find the parent
     * surface. The surface's theme is then read, the license is checked again, dependencies are
     * attached, and the render pass data is disposed so it is rebuilt for this surface.
     */
    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.services.attachTo(services);

        this.parentSurface = services.getService(IIxveVioSurface.class);

        new LicenseValidator().validate(this);

        // When the surface's theme has no provider, no theme is applied and the current styles
        // stay.
        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        // atthach all dependencies
        AxisLabelPlacementUtil.attach(this, hitProvider);
        // The nearest-point and hit providers are attached together with the optional
        // dependencies, because hit tests call them through this series.
        AxisLabelPlacementUtil.attach(this, nearestPointProvider);
        AxisLabelPlacementUtil.attach(this, paletteProvider);
        AxisLabelPlacementUtil.attach(this, pointMarker);
        AxisLabelPlacementUtil.attach(this, seriesInfoProvider);

        // Disposing here drops any data built against another surface before the next render pass.
        disposeCachedData();
    }

    /**
     * The base version disposes only the render pass data. Subclasses may override it to release
     * more, and attachTo and detach both call it.
     */
    protected void disposeCachedData() {
        renderPassData.dispose();
    }

    /**
     * Subclasses override this to pull styles from the theme; the base series keeps its current
     * styles.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // do nothing here
    }

    /**
     * The parent surface is cleared before the container detaches. After this, invalidateElement
     * does nothing, and getContext returns null.
     */
    @Override
    public void detach() {
        // dettach all dependencies
        AxisLabelPlacementUtil.detach(this, paletteProvider);
        AxisLabelPlacementUtil.detach(this, pointMarker);
        AxisLabelPlacementUtil.detach(this, seriesInfoProvider);
        AxisLabelPlacementUtil.detach(this, nearestPointProvider);
        AxisLabelPlacementUtil.detach(this, hitProvider);

        parentSurface = null;

        services.detach();

        disposeCachedData();
    }

    @Override
    public void onRenderSurfaceChanged() {
        // Only the point marker is told about a changed render surface. A null marker is skipped.
        final IRenderSurfaceChangedListener[] childrenWithNeeds = new IRenderSurfaceChangedListener[]{pointMarker};

        for (IRenderSurfaceChangedListener child : childrenWithNeeds) {
            if (child != null) {
                child.onRenderSurfaceChanged();
            }
        }
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    /**
     * Returns null while the series is not attached, because parentSurface is set only by
     * attachTo.
     */
    @Override
    public final Context getContext() {
        IContextProvider contextProvider = parentSurface;
        return contextProvider != null ? contextProvider.getContext() : null;
    }

    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final ISeriesRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    /**
     * The read lock is held for the whole draw, so updateRenderPassData, which needs the write
     * lock, cannot change the data mid-draw. Drawing is skipped when the data is invalid, updates
     * are suspended, or the license flag is false.
     */
    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        IReadWriteLock renderPassDataLock = renderPassData.getLock();
        renderPassDataLock.readLock();
        try {
            if (!isValidForDrawing() || !isReadyToDraw()) {
                return;
            }

            // The field is read once into a local, so a transformation set during the draw does
            // not swap out between the null check and the call.
            IRenderPassDataTransformation renderPassDataTransformation = this.renderPassDataTransformation;
            if (renderPassDataTransformation != null) {
                renderPassDataTransformation.transform();
            }

            if (!getClipToBounds()) {
                internalDraw(renderContext, assetManager, renderPassData);
            } else {
                // Save and restore wrap the clip so it does not carry over to whatever draws after
                // this series, even if internalDraw throws.
                renderContext.save();
                try {
                    Rect rect = clipRect;
                    setClipRect(rect);
                    renderContext.setClipRect(rect.left, rect.top, rect.right, rect.bottom);
                    internalDraw(renderContext, assetManager, renderPassData);
                } finally {
                    renderContext.restore();
                }
            }
        } finally {
            renderPassDataLock.readUnlock();
        }
    }

    /**
     * A series is ready for update only when it is visible and has a data series that holds
     * values. An empty or missing series fails.
     */
    @Override
    public boolean isValidForUpdate() {
        IDataSeries dataSeries = this.dataSeries;
        boolean hasData = dataSeries != null && dataSeries.getHasValues();
        return hasData && getIsVisible();
    }

    /**
     * Drawing also needs render pass data that reports itself valid, on top of the update check.
     */
    public boolean isValidForDrawing() {
        return renderPassData.isValid() && isValidForUpdate();
    }

    private boolean isReadyToDraw() {
        return !getIsSuspended() && isLicenseValid;
    }

    protected abstract void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData);

    /**
     * This fills the given rect in place. On a vertical chart the axes swap, so the y calculator
     * gives the horizontal extent. Example: offset 10 and dimension 200 give left 10 and right
     * 210.
     */
    protected void setClipRect(Rect clipRect) {
        ISeriesRenderPassData renderPassData = this.renderPassData;

        ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
        ICoordinateCalculator yCalc = renderPassData.getYCoordinateCalculator();

        if (renderPassData.isVerticalChart()) {
            clipRect.left = yCalc.getCoordinatesOffset();
            clipRect.right = clipRect.left + yCalc.getViewportDimension();
            clipRect.top = xCalc.getCoordinatesOffset();
            clipRect.bottom = clipRect.top + xCalc.getViewportDimension();
        } else {
            clipRect.left = xCalc.getCoordinatesOffset();
            clipRect.right = clipRect.left + xCalc.getViewportDimension();
            clipRect.top = yCalc.getCoordinatesOffset();
            clipRect.bottom = clipRect.top + yCalc.getViewportDimension();
        }
    }

    /**
     * Nothing is drawn without a point marker. The drawing context uses the series opacity. When
     * the palette provider also implements IPointMarkerPaletteProvider, each point gets its colors
     * through the adapter; otherwise every point uses the marker's own pen and brush.
     */
    protected final void drawPointMarkers(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues xValues, FloatValues yValues) {
        IPointMarker pointMarker = getPointMarker();
        if (pointMarker == null) {
            return;
        }

        IPaletteProvider paletteProvider = getPaletteProvider();
        IDrawingContext drawingContext = DrawingContextProvider.getDrawingContext(assetManager,
                pointMarker, getOpacity());
        ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);
        PenStyle penStyle = pointMarker.getStrokeStyle();
        BrushStyle brushStyle = pointMarker.getFillStyle();
        PointMarkerStyle pointMarkerStyle = new PointMarkerStyle(brushStyle, penStyle);

        // Every iteration runs between beginDraw and endDraw on the drawing manager found in the
        // services.
        seriesDrawingManager.beginDraw(renderContext, renderPassData);

        if (paletteProvider instanceof IPointMarkerPaletteProvider) {
            seriesDrawingManager.iteratePoints(drawingContext, new PointMarkerPaletteAdapter(pointMarkerStyle),
                    xValues, yValues, (IPointMarkerPaletteProvider) paletteProvider);
        } else {
            seriesDrawingManager.iteratePoints(drawingContext, pointMarkerStyle, xValues, yValues);
        }

        seriesDrawingManager.endDraw();
    }

    /**
     * update skips internalUpdate while the render pass data is invalid, so the palette provider
     * is not refreshed for data that will not be drawn.
     */
    @Override
    public final void update(IAssetManager2D assetManager, RenderPassState renderPassState) {
        if (!renderPassData.isValid()) {
            return;
        }

        internalUpdate(assetManager, renderPassState);
    }

    /**
     * The base version only refreshes the palette provider. Subclasses that override it should
     * keep this call.
     */
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        IPaletteProvider paletteProvider = this.paletteProvider;
        if (paletteProvider != null) {
            paletteProvider.update();
        }
    }

    /**
     * When nothing changed, the method returns before updateAxes, so the axis references and the
     * dirty flag stay untouched. Otherwise the rebuild happens under the write lock, and the axes
     * are updated after the lock is released.
     */
    @Override
    public final void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState) {
        Size viewportSize = renderPassState.getViewportSize();
        ICoordinateCalculator xCalc = xAxis.getCurrentCoordinateCalculator();
        ICoordinateCalculator yCalc = yAxis.getCurrentCoordinateCalculator();

        if (!isUpdateOfRenderPassDataRequired(xCalc, yCalc, viewportSize)) {
            return;
        }

        IDataSeries dataSeries = getDataSeries();
        ISeriesRenderPassData renderPassData = this.renderPassData;

        IReadWriteLock renderPassDataLock = renderPassData.getLock();
        renderPassDataLock.writeLock();
        try {
            // Any failed check clears the render pass data instead of rebuilding it. For example,
            // a viewport that is empty or one pixel in size fails, and so does a calculator whose
            // viewport dimension is 1 or less.
            if (!isValidForUpdate() || !isCalculatorValid(xCalc) || !isCalculatorValid(yCalc) || !isViewportValid(viewportSize) || !renderPassData.isValidForUpdate(dataSeries, xCalc, yCalc)) {
                renderPassData.clear();
            } else {
                try {
                    // onBeginDataUpdate and onEndDataUpdate bracket the subclass fill. The end
                    // call records whether the source data is sorted ascending and evenly spaced.
                    renderPassData.onBeginDataUpdate(xCalc, yCalc, viewportSize);

                    internalUpdateRenderPassData(renderPassData, dataSeries, getResamplingMode(),
                            NativePointResamplerFactory.instance());

                    renderPassData.onEndDataUpdate(
                            dataSeries.isDataSortedAscending(), dataSeries.isDataEvenlySpaced());
                } catch (Exception e) {
                    // A failure while filling is logged, not rethrown, and the half-built data is
                    // cleared so that onDraw's validity check can reject it.
                    IxveVioDebugLogger.instance().handleException(e);

                    renderPassData.clear();
                }

                // The transformation is told about new data after both a successful fill and a
                // failed one.
                notifyRenderPassDataChanged();
            }
        } finally {
            renderPassDataLock.writeUnlock();
        }

        updateAxes(xAxis, yAxis, renderPassState);
    }

    /**
     * A rebuild is needed when the data is dirty, when the viewport size is not equal to the
     * stored one, or when either calculator is a different instance. For example, with the same
     * calculators, an equal size and clean data, this returns false.
     */
    protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewportSize) {
        return isDataDirty
                || !Objects.equals(renderPassData.getViewportSize(), viewportSize)
                || renderPassData.getXCoordinateCalculator() != xCalc
                || renderPassData.getYCoordinateCalculator() != yCalc;
    }

    protected abstract void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory);

    /**
     * A viewport is accepted only if it is not empty and not a single pixel.
     */
    private static boolean isViewportValid(Size viewportSize) {
        return !viewportSize.isEmpty() && !viewportSize.isOnePixelSize();
    }

    /**
     * A null calculator fails. So does one whose viewport dimension is 0 or 1 pixel.
     */
    private static boolean isCalculatorValid(ICoordinateCalculator calculator) {
        return calculator != null && calculator.getViewportDimension() > 1;
    }

    private void notifyRenderPassDataChanged() {
        final IRenderPassDataTransformation renderPassDataTransformation = this.renderPassDataTransformation;
        if (renderPassDataTransformation != null) {
            renderPassDataTransformation.onRenderPassDataChanged();
        }
    }

    /**
     * When an axis changes, both the old axis and the new one are notified, so each can recompute
     * its data range. On the first pass the old axis is null; for example, xAxis is null, so
     * notifyDataRangeChanged gets null and then the new axis.
     */
    private void updateAxes(IAxis newXAxis,
                            IAxis newYAxis,
                            RenderPassState renderPassState) {
        final IAxis oldXAxis = xAxis;
        if (newXAxis != oldXAxis) {
            renderPassState.notifyDataRangeChanged(oldXAxis);

            this.xAxis = newXAxis;

            renderPassState.notifyDataRangeChanged(this.xAxis);
        }

        final IAxis oldYAxis = this.yAxis;
        if (newYAxis != oldYAxis) {
            renderPassState.notifyDataRangeChanged(oldYAxis);

            this.yAxis = newYAxis;

            renderPassState.notifyDataRangeChanged(this.yAxis);
        }

        // Dirty data notifies both current axes. The flag is cleared in finally, so a throwing
        // notification does not leave it set, which would force a rebuild on every pass.
        if (isDataDirty) {
            try {
                renderPassState.notifyDataRangeChanged(xAxis);
                renderPassState.notifyDataRangeChanged(yAxis);
            } finally {
                isDataDirty = false;
            }
        }
    }

    /**
     * Maps the zeroLineY data value to a pixel with the given calculator. With the default of 0.0,
     * this is the pixel where data value 0 sits.
     */
    protected float getYZeroCoord(ICoordinateCalculator coordinateCalculator) {
        double yZeroLineY = getZeroLineY();
        return coordinateCalculator.getCoordinate(yZeroLineY);
    }

    @Override
    public final IReadWriteLock getRenderPassDataLock() {
        return renderPassData.getLock();
    }

    @Override
    public final IReadWriteLock getDataSeriesLock() {
        return dataSeries.getLock();
    }

    /**
     * While updates are suspended, the call is logged and dropped. resumeUpdates calls this method
     * again, so changes made during the suspension still cause one redraw. An unattached series
     * has no surface and does nothing.
     */
    @Override
    public void invalidateElement() {
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("RenderableSeries", "IsSuspended=true. Ignoring InvalidateElement() call");
        }
        else {
            IInvalidatableElement invalidatableElement = parentSurface;
            if (invalidatableElement != null) {
                invalidatableElement.invalidateElement();
            }
        }
    }

    /**
     * The suspended state comes from UpdateSuspender keyed on this series, so there is no counter
     * to decrement here.
     */
    @Override
    public void decrementSuspend() {
        // do nothing
    }

    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender handler) {
        invalidateElement();
    }

    /**
     * Both range getters delegate to the data series, so a data series must be set before they are
     * called.
     */
    @Override
    public IRange getXRange() {
        return getDataSeries().getXRange();
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCoordinateCalculator, boolean withSecondaryExtent) {
        return getDataSeries().getWindowedYRange(xCoordinateCalculator, withSecondaryExtent);
    }

    /**
     * This overload uses a hit radius of 10.
     */
    @Override
    public final void hitTest(@NonNull HitTestInfo hitTestResult,
                              float touchX,
                              float touchY) {
        hitTest(hitTestResult, touchX, touchY, 10f);
    }

    /**
     * The result is cleared first, so it comes back empty on every early exit. The data lock is
     * taken before the render pass data lock and released in reverse order. On a vertical chart
     * the touch coordinates are swapped: for example, a touch at (50, 120) is passed as (120, 50).
     */
    @Override
    public final void hitTest(@NonNull HitTestInfo hitTestResult,
                              float touchX,
                              float touchY,
                              float hitTestRadius) {

        Guard.notNull(hitTestResult, "hitTestResult");

        hitTestResult.clear();

        IDataSeries dataSeries = this.dataSeries;
        if (dataSeries == null) {
            return;
        }

        IReadWriteLock dataLock = dataSeries.getLock();
        IReadWriteLock renderPassDataLock = renderPassData.getLock();

        dataLock.readLock();
        renderPassDataLock.readLock();

        try {
            if (renderPassData.isValid()) {
                if (renderPassData.isVerticalChart()) {
                    nearestPointProvider.setNearestPoint2D(hitTestResult, touchY, touchX, hitTestRadius);
                } else {
                    nearestPointProvider.setNearestPoint2D(hitTestResult, touchX, touchY, hitTestRadius);
                }

                // The hit provider refines the result only when the nearest-point search found a
                // point.
                if (!hitTestResult.isEmpty()) {
                    hitProvider.update2D(hitTestResult);
                }

                // The result names this series only when it counts as a hit; otherwise the field
                // is reset to null.
                hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
            }
        } finally {
            renderPassDataLock.readUnlock();
            dataLock.readUnlock();
        }
    }

    /**
     * Works like hitTest, with the same lock order and the same coordinate swap, but uses the
     * horizontal nearest-point search and the hit provider's vertical update, with no radius.
     */
    @Override
    public final void verticalSliceHitTest(@NonNull HitTestInfo hitTestResult, float touchX, float touchY) {
        Guard.notNull(hitTestResult, "hitTestResult");

        hitTestResult.clear();

        IDataSeries dataSeries = this.dataSeries;
        if (dataSeries == null) {
            return;
        }

        IReadWriteLock dataLock = dataSeries.getLock();
        IReadWriteLock renderPassDataLock = renderPassData.getLock();

        dataLock.readLock();
        renderPassDataLock.readLock();

        try {
            if (!renderPassData.isValid()) {
                return;
            }

            if (renderPassData.isVerticalChart()) {
                nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, touchY, touchX);
            } else {
                nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, touchX, touchY);
            }

            if (!hitTestResult.isEmpty()) {
                hitProvider.updateVertical(hitTestResult);
            }

            hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
        } finally {
            renderPassDataLock.readUnlock();
            dataLock.readUnlock();
        }
    }

    /**
     * Null listeners throw. Adding the same listener twice keeps one entry, so it is notified once
     * per change.
     */
    @Override
    public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (this) {
            if (!isVisibleListeners.contains(listener)) {
                isVisibleListeners.add(listener);
            }
        }
    }

    @Override
    public final synchronized void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        isVisibleListeners.remove(listener);
    }

    @Override
    public final void addIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (this) {
            if (!isSelectedListeners.contains(listener)) {
                isSelectedListeners.add(listener);
            }
        }
    }

    @Override
    public final synchronized void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
        isSelectedListeners.remove(listener);
    }

    /**
     * The snapshot lets a listener remove itself or others during the callback without breaking
     * the loop. Java monitors are reentrant, so those calls on the same thread do not block.
     */
    private synchronized void notifyListeners(ArrayList<RenderableSeriesChangeListener> specificListeners) {
        final Object[] snapshot = specificListeners.toArray();
        for (int i = 0, size = snapshot.length; i < size; i++) {
            ((RenderableSeriesChangeListener) snapshot[i]).onRenderableSeriesChanged(this);
        }
    }

    /**
     * setDataSeries calls this check for every non-null series before it replaces the current one.
     */
    protected abstract boolean isOfValidType(IDataSeries dataSeries);
}
