/*
 * Draws one chart frame onto a render context and records on the pass state why a frame could not
 * be drawn. onDraw opens a RenderPassState and runs renderPass, which checks the surface
 * configuration, suspends surface updates and calls prepareRender. prepareRender auto-ranges and
 * updates the axes, lays out the chart, then updates axis cores, series and annotations while
 * holding read locks. When preparation succeeds, axes and series are updated with the asset
 * manager, then the background, series area and axis layers are drawn, and the surface is notified
 * through a reused RenderedMessage. Configuration problems become errors or warnings on the pass
 * state instead of exceptions.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Rect;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

import java.util.ArrayList;
import java.util.List;

public final class RenderSurfaceRenderer implements IRenderSurfaceRenderer {

    // AutoRange == Never but axis has no valid VisibleRange
    private static final Predicate<IAxis> invalidAxisPredicate = new Predicate<IAxis>() {
        @Override
        public boolean select(IAxis object) {
            // Selection delegates to isInvalidFixedRange, so ListUtil.any over an axis collection
            // is true as soon as one axis is flagged.
            return isInvalidFixedRange(object);
        }

        // A valid visible range is never flagged, whatever the AutoRange mode. An invalid range is
        // flagged only under AutoRange.Never; every other mode returns false here.
        @SuppressWarnings("RedundantIfStatement")
        public boolean isInvalidFixedRange(IAxis ia) {
            if (ia.hasValidVisibleRange()) {
                return false;
            } else if (ia.getAutoRange() == AutoRange.Never) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Used with ListUtil.any, so the "has data" check passes when at least one series has a data
     * series.
     */
    private static final Predicate<IRenderableSeries> hasDataSeriesPredicate = new Predicate<IRenderableSeries>() {
        @Override
        public boolean select(IRenderableSeries object) {
            // Only whether a data series is attached counts toward the check.
            return isBoundToData(object);
        }

        public boolean isBoundToData(IRenderableSeries rs) {
            return rs.hasDataSeries();
        }
    };

    private final IIxveVioSurface surface;
    /**
     * Created once and reused on every pass. Its context and asset manager are set only around the
     * onIxveVioRendered callback and nulled after it returns.
     */
    private final RenderedMessage renderedMessage;
    /**
     * Non-null only after onSurfaceAttached was given a render surface without transparency
     * support, until onSurfaceDetached disposes it. drawBackground skips drawing while it is null.
     */
    private SurfaceBackgroundRenderer backgroundRenderer;
    /**
     * Sixteen floats hold four border line segments of two x,y points each, filled in place on
     * every border draw rather than allocated per frame.
     */
    private final float[] borderVertices = new float[16];
    /**
     * Shared wrapper that drawSeriesArea binds to the series area rectangle between onBeginDrawing
     * and onEndDrawing.
     */
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();
    /**
     * Reused across passes: drawAxes passes it to every axis, then draws and disposes it in a
     * finally block.
     */
    private final RenderOperationLayers operationLayers = new RenderOperationLayers();
    /**
     * Scratch list that only drawSeries fills, and which it clears before returning, even on an
     * exception.
     */
    private final ArrayList<IRenderableSeries> selectedSeries = new ArrayList<>();

    public RenderSurfaceRenderer(IIxveVioSurface surface) {
        this.surface = surface;

        renderedMessage = new RenderedMessage(surface);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // The pass state is closed when the pass ends. Any exception, including one thrown while
        // closing, is logged instead of propagating to the caller.
        try (RenderPassState state = new RenderPassState()) {
            renderPass(renderContext, assetManager, state);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    /**
     * Nothing is prepared or drawn when validation fails. When prepareRender returns false the
     * surface is not notified, so onIxveVioRendered fires only after drawContent has run.
     */
    void renderPass(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderPassState state) {
        if (validateSurface(surface, state)) {
            // Surface updates stay suspended through prepare, update, draw and notify, and resume
            // when the returned handle closes. Exceptions from this body are logged here rather
            // than by onDraw.
            try (AutoCloseable autoCloseable = surface.suspendUpdates()) {
                // Layout uses the render context's viewport width and height as the space
                // available to the chart.
                if (prepareRender(surface, state, renderContext.getViewportWidth(), renderContext.getViewportHeight())) {
                    updateRenderables(assetManager, state);
                    drawContent(renderContext, assetManager);
                    // The message carries the context and asset manager only while the callback
                    // runs, and both are nulled right after it returns.
                    renderedMessage.renderContext = renderContext;
                    renderedMessage.assetManager = assetManager;
                    surface.onIxveVioRendered(renderedMessage);
                    renderedMessage.renderContext = null;
                    renderedMessage.assetManager = null;
                }
            } catch (Exception e) {
                IxveVioDebugLogger.instance().handleException(e);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one error is recorded
     * per pass. For example, a surface with both a null viewport manager and a null layout manager
     * reports only the viewport manager.
     */
    private static boolean validateSurface(IIxveVioSurface surface, RenderPassState state) {
        IRenderSurface renderSurface = surface.getRenderSurface();
        ArrayList<IAxis> xAxes = surface.getXAxes();
        ArrayList<IAxis> yAxes = surface.getYAxes();
        IViewportManager viewportManager = surface.getViewportManager();
        ILayoutManager layoutManager = surface.getLayoutManager();

        if (renderSurface == null) {
            state.addError("Because the IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface " +
                    "is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            return false;
        }
        if (xAxes == null || yAxes == null) {
            state.addError("Because the IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that " +
                    "the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using " +
                    "MVVM");
            return false;
        }
        // An empty axis list fails just like a null one, so a chart needs at least one X axis and
        // one Y axis.
        if (xAxes.isEmpty()) {
            state.addError("Because the IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
            return false;
        }
        if (yAxes.isEmpty()) {
            state.addError("Because the IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
            return false;
        }
        if (viewportManager == null) {
            state.addError("Because the IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, " +
                    "or a custom one has been assigned to IxveVioSurface.ViewportManager");
            return false;
        }
        if (layoutManager == null) {
            state.addError("Because the IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, " +
                    "or a custom one has been assigned to IxveVioSurface.LayoutManager");
            return false;
        }
        return true;
    }

    /**
     * Series data locks are held for all of preparation, while axis parameter locks are taken only
     * after layout, around the axis core, series and annotation updates. Returns true only when
     * both the visible-range check and the viewport-size check pass. Those two checks are the only
     * source of a false result; exceptions propagate to renderPass.
     */
    static boolean prepareRender(IIxveVioSurface surface, RenderPassState state, int width, int height) throws Exception {
        RenderableSeriesCollection renderableSeries = surface.getRenderableSeries();
        AxisCollection xAxes = surface.getXAxes();
        AxisCollection yAxes = surface.getYAxes();
        IViewportManager viewportManager = surface.getViewportManager();
        ILayoutManager layoutManager = surface.getLayoutManager();
        AnnotationCollection annotations = surface.getAnnotations();

        try (SeriesReadLocks autoCloseable = new SeriesReadLocks(renderableSeries)) {
            // Auto-ranging runs before the visible-range check, so an axis that gains a valid
            // range here is not reported as invalid.
            autoRangeAxes(xAxes, yAxes, viewportManager);
            boolean validVisibleRange = checkVisibleRanges(renderableSeries, xAxes, yAxes, state);
            if (validVisibleRange) {
                updateAxes(xAxes, yAxes, viewportManager);
                // Layout runs only after the axes are updated, and the size it returns drives the
                // rest of the pass.
                Size viewportSize = layoutManager.onLayoutChart(width, height);
                boolean validViewportSize = isViewportSizeValid(viewportSize, state);
                if (validViewportSize) {
                    try (AxisReadLocks autoCloseable2 = new AxisReadLocks(xAxes, yAxes)) {
                        // The viewport size is stored on the state before the state is passed to
                        // the axis, series and annotation updates below.
                        state.setViewportSize(viewportSize);

                        updateAxisCore(xAxes, state);
                        updateAxisCore(yAxes, state);

                        updateSeriesRenderPassData(renderableSeries, xAxes, yAxes, state);

                        updateAnnotations(annotations, xAxes, yAxes, state);
                    }
                }
                // Returning from inside the series-lock block still releases those locks. The
                // false result below is reached only when the visible range is invalid.
                return validViewportSize;
            }
        }
        return false;
    }

    /**
     * Every X axis and then every Y axis is passed to tryPerformAutoRange on the viewport manager.
     */
    private static void autoRangeAxes(AxisCollection xAxes, AxisCollection yAxes, IViewportManager viewportManager) {
        for (int i = 0, size = xAxes.size(); i < size; ++i) {
            IAxis xAxis = xAxes.get(i);
            viewportManager.tryPerformAutoRange(xAxis);
        }

        for (int i = 0, size = yAxes.size(); i < size; ++i) {
            IAxis yAxis = yAxes.get(i);
            viewportManager.tryPerformAutoRange(yAxis);
        }
    }

    /**
     * Only the axis ranges decide the result; a missing series collection or missing data adds
     * warnings but lets rendering continue. For example, an empty series collection with valid
     * axes returns true with two warnings, because hasRenderableSeriesWithData is false whenever
     * hasRenderableSeries is false.
     */
    private static boolean checkVisibleRanges(RenderableSeriesCollection renderableSeries, AxisCollection xAxes, AxisCollection yAxes, RenderPassState state) {
        boolean validVisibleRange = !ListUtil.any(xAxes, invalidAxisPredicate) && !ListUtil.any(yAxes, invalidAxisPredicate);
        boolean hasRenderableSeries = !ListUtil.isNullOrEmpty(renderableSeries);
        boolean hasRenderableSeriesWithData = hasRenderableSeries && ListUtil.any(renderableSeries, hasDataSeriesPredicate);

        if (!validVisibleRange) {
            state.addError("Because the VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        }
        if (!hasRenderableSeries) {
            state.addWarning("Because the IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have " +
                    "set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all " +
                    "axes in order to view a blank chart.");
        }
        if (!hasRenderableSeriesWithData) {
            state.addWarning("Because none of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
        }
        return validVisibleRange;
    }

    private static boolean isViewportSizeValid(Size viewportSize, RenderPassState state) {
        // Both sides must be at least 2. A 2 by 2 size passes, while 1 by 300 or 0 by 0 fails and
        // records one error.
        boolean validViewportSize = viewportSize.width >= 2 && viewportSize.height >= 2;
        if (!validViewportSize) {
            state.addError("Because the IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
        }
        return validViewportSize;
    }

    /**
     * Runs after auto-ranging and the range check, and updates X axes first, then Y axes, through
     * their own viewport manager methods.
     */
    private static void updateAxes(AxisCollection xAxes, AxisCollection yAxes, IViewportManager viewportManager) {
        for (int i = 0, size = xAxes.size(); i < size; ++i) {
            IAxis xAxis = xAxes.get(i);
            viewportManager.updateXAxis(xAxis);
        }
        for (int i = 0, size = yAxes.size(); i < size; ++i) {
            IAxis yAxis = yAxes.get(i);
            viewportManager.updateYAxis(yAxis);
        }
    }

    /**
     * prepareRender calls this for X axes before Y axes, after the viewport size has been stored
     * on the state.
     */
    private static void updateAxisCore(AxisCollection axes, RenderPassState state) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateCore(state);
        }
    }

    /**
     * Each series looks up its axes by id and is updated only when both are found. Otherwise it
     * gets one warning per missing axis, so a series with both ids unresolved produces two
     * warnings and is skipped this pass. A null id is printed as the word null.
     */
    private static void updateSeriesRenderPassData(
            RenderableSeriesCollection renderableSeries, AxisCollection xAxes,
            AxisCollection yAxes, RenderPassState state) {
        for (int i = 0, count = renderableSeries.size(); i < count; i++) {
            IRenderableSeries rs = renderableSeries.get(i);

            String xAxisId = rs.getXAxisId();
            String yAxisId = rs.getYAxisId();

            IAxis xAxis = xAxes.getAxisById(xAxisId);
            IAxis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                rs.updateRenderPassData(xAxis, yAxis, state);
            } else {
                if (xAxis == null) {
                    state.addWarning(String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. " +
                                    "Please ensure that the XAxisId property is set to a valid value.",
                            rs.getClass().getSimpleName(), xAxisId == null ? "null" : xAxisId));
                }
                if (yAxis == null) {
                    state.addWarning(String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. " +
                                    "Please ensure that the YAxisId property is set to a valid value.",
                            rs.getClass().getSimpleName(), yAxisId == null ? "null" : yAxisId));
                }
            }
        }
    }

    /**
     * Same rules as for series: an annotation is updated only when both axis ids resolve. Each
     * missing axis adds its own warning naming the annotation class and the id.
     */
    private static void updateAnnotations(AnnotationCollection annotations, AxisCollection xAxes, AxisCollection yAxes, RenderPassState state) {
        for (int i = 0; i < annotations.size(); i++) {
            IAnnotation annotation = annotations.get(i);

            String xAxisId = annotation.getXAxisId();
            String yAxisId = annotation.getYAxisId();

            IAxis xAxis = xAxes.getAxisById(xAxisId);
            IAxis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis != null && yAxis != null) {
                annotation.update(xAxis, yAxis);
            } else {
                if (xAxis == null) {
                    state.addWarning(String.format("Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. " +
                                    "Please ensure that the XAxisId property is set to a valid value.",
                            annotation.getClass().getSimpleName(), xAxisId == null ? "null" : xAxisId));
                }
                if (yAxis == null) {
                    state.addWarning(String.format("Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. " +
                                    "Please ensure that the YAxisId property is set to a valid value.",
                            annotation.getClass().getSimpleName(), yAxisId == null ? "null" : yAxisId));
                }
            }
        }
    }

    /**
     * Runs only after preparation succeeded, updating X axes, then Y axes, then series with the
     * asset manager.
     */
    private void updateRenderables(IAssetManager2D assetManager, RenderPassState rps) {
        updateItems(surface.getXAxes(), assetManager, rps);
        updateItems(surface.getYAxes(), assetManager, rps);
        updateItems(surface.getRenderableSeries(), assetManager, rps);
    }

    private static void updateItems(List<?> updatables, IAssetManager2D assetManager, RenderPassState rps) {
        for (int i = 0, size = updatables.size(); i < size; i++) {
            // Every element must implement IUpdatable. One that does not throws ClassCastException
            // here, which renderPass logs, ending the pass before anything is drawn.
            IUpdatable iUpdatable = (IUpdatable) updatables.get(i);
            iUpdatable.update(assetManager, rps);
        }
    }

    /**
     * Later steps paint over earlier ones, so the background sits underneath and the axis layers,
     * drawn last, sit above the series area.
     */
    private void drawContent(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        drawBackground(renderContext, assetManager);

        drawSeriesArea(renderContext, assetManager);

        drawAxisLayers(renderContext, assetManager);
    }

    private void drawBackground(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // Read into a local once so the null check and the draw use the same instance.
        SurfaceBackgroundRenderer renderer = backgroundRenderer;
        if (renderer != null) {
            renderer.draw(renderContext, assetManager);
        }
    }

    private void drawSeriesArea(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        Rect seriesRect = surface.getRenderableSeriesArea().getLayoutRect();
        // Between onBeginDrawing and onEndDrawing, drawAreaFillAndBorder works in the region's own
        // coordinates. It fills from 0,0 to the region's viewport width and height.
        regionContext.onBeginDrawing(renderContext, seriesRect, true);

        drawAreaFillAndBorder(regionContext, assetManager);

        regionContext.onEndDrawing();
    }

    /**
     * Fill comes first, then axis content, then series, then the border, so the border lines are
     * drawn over any series that reach the edge.
     */
    private void drawAreaFillAndBorder(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        float renderWidth = renderContext.getViewportWidth();
        float renderHeight = renderContext.getViewportHeight();

        // Draw the Fill (if any)
        BrushStyle areaFillStyle = surface.getRenderableSeriesAreaFillStyle();
        if (areaFillStyle != null && areaFillStyle.isVisible()) {
            // A brush is created from the style on every pass in which the fill is visible.
            renderContext.fillRect(0, 0, renderWidth, renderHeight, assetManager.createBrush(areaFillStyle));
        }

        {
            // Draw the axes in the series area (e.g. Gridlines, Tick Marks)
            // Draw all series
            drawAxes(renderContext, assetManager);
            drawSeries(renderContext, assetManager);
        }

        // Draw the border
        PenStyle areaBorderStyle = surface.getRenderableSeriesAreaBorderStyle();
        if (areaBorderStyle != null && areaBorderStyle.isVisible()) {
            IPen2D borderPen = assetManager.createPen(areaBorderStyle);
            float borderWidth = borderPen.getThickness();
            // Horizontal edges span the full width, while vertical edges are inset by half the
            // thickness. For example, a pen 2 thick on a 100 by 50 area gives top 1, bottom 49,
            // left 1 and right 99, with the horizontal lines running from 0 to 100.
            float borderWidthDiv2 = borderWidth / 2f;

            // inset the lines by half the pen thickness so the border stays inside the area
            float left = borderWidthDiv2;
            float top = borderWidthDiv2;
            float right = renderWidth - borderWidthDiv2;
            float bottom = renderHeight - borderWidthDiv2;

            // top edge, from the left
            borderVertices[0] = 0;
            borderVertices[1] = top;
            // to right
            borderVertices[2] = renderWidth;
            borderVertices[3] = top;

            // bottom edge, from the left
            borderVertices[4] = 0;
            borderVertices[5] = bottom;
            // to right
            borderVertices[6] = renderWidth;
            borderVertices[7] = bottom;

            // left edge, from the top
            borderVertices[8] = left;
            borderVertices[9] = top;
            // down to bottom
            borderVertices[10] = left;
            borderVertices[11] = bottom;

            // right edge, from the top
            borderVertices[12] = right;
            borderVertices[13] = top;
            // down to bottom
            borderVertices[14] = right;
            borderVertices[15] = bottom;

            // All sixteen values, the four segments set above, go to the pen in a single drawLines
            // call.
            renderContext.drawLines(borderVertices, 0, borderVertices.length, borderPen);
        }
    }

    /**
     * Axes draw in X then Y order with the shared operationLayers. The finally block draws those
     * layers and disposes them even if an axis throws.
     */
    private void drawAxes(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        try {
            ArrayList<IAxis> xAxes = surface.getXAxes();
            for (int i = 0, size = xAxes.size(); i < size; i++) {
                IAxis xAxis = xAxes.get(i);
                xAxis.onDraw(renderContext, assetManager, operationLayers);
            }

            ArrayList<IAxis> yAxes = surface.getYAxes();
            for (int i = 0, size = yAxes.size(); i < size; i++) {
                IAxis yAxis = yAxes.get(i);
                yAxis.onDraw(renderContext, assetManager, operationLayers);
            }
        } finally {
            operationLayers.onDraw(renderContext, assetManager);
            operationLayers.dispose();
        }
    }

    /**
     * Null entries are skipped, and selected series are deferred so they paint above the rest. For
     * series A (selected), B and C the draw order is B, C, A. The scratch list is cleared in
     * finally, so no series stays in it after an exception.
     */
    private void drawSeries(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        ArrayList<IRenderableSeries> renderableSeries = surface.getRenderableSeries();
        if (ListUtil.isNullOrEmpty(renderableSeries)) {
            return;
        }

        try {
            for (int i = 0, count = renderableSeries.size(); i < count; i++) {
                IRenderableSeries item = renderableSeries.get(i);
                if (item != null) {
                    // collect selected series to draw on top
                    if (item.getIsSelected()) {
                        selectedSeries.add(item);
                    } else {
                        item.onDraw(renderContext, assetManager);
                    }
                }
            }

            // draw selected series on top
            for (int i = 0, count = selectedSeries.size(); i < count; i++) {
                selectedSeries.get(i).onDraw(renderContext, assetManager);
            }
        } finally {
            selectedSeries.clear();
        }
    }

    /**
     * This two-argument onDraw runs on each axis after the series area and outside its region
     * context, with X axes before Y axes.
     */
    private void drawAxisLayers(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        drawAxisCollection(renderContext, assetManager, surface.getXAxes());
        drawAxisCollection(renderContext, assetManager, surface.getYAxes());
    }

    private static void drawAxisCollection(IRenderContext2D renderContext, IAssetManager2D assetManager, AxisCollection axes) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public void onSurfaceAttached(IRenderSurface renderSurface) {
        // Each attach replaces the current background renderer with one chosen for the new render
        // surface.
        backgroundRenderer = createBackgroundRenderer(renderSurface);
    }

    private SurfaceBackgroundRenderer createBackgroundRenderer(IRenderSurface renderSurface) {
        // A renderer is created only when the render surface does not support transparency.
        // Otherwise the result is null, and drawBackground then draws nothing.
        if (!renderSurface.supportsTransparency()) {
            return new TransparentBackgroundRenderer(surface);
        }
        return null;
    }

    @Override
    public void onSurfaceDetached(IRenderSurface renderSurface) {
        // The background renderer is disposed and dropped on detach; a later attach creates a new
        // one when one is needed.
        IDisposable disposable = backgroundRenderer;
        if (disposable != null) {
            disposable.dispose();
            backgroundRenderer = null;
        }
    }

    @Override
    public void onSurfaceSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // A size change only invalidates the surface. The new size takes effect on the next
        // onDraw, which reads the viewport size from the render context.
        surface.invalidateElement();
    }
}
