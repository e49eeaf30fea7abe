/*
 * Column series drawn on top of a previous series; its render data also carries
 * `prevSeriesYCoords`. A visibility change marks the render data dirty, which forces the next
 * update. The update copies the stroke thickness and clears the flag. Collaborators then set the
 * column pixel width and shift column centers so stacks sit side by side. Drawing picks filled
 * columns when columns are wider than one pixel and single lines otherwise.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestStackedColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class StackedColumnRenderableSeries extends BaseColumnRenderableSeries implements IStackedColumnRenderableSeries {

    /**
     * Volatile so a write from the visibility listener is seen by whichever thread checks or
     * clears it.
     */
    volatile boolean renderPassDataDirty;

    public StackedColumnRenderableSeries() {
        this(new StackedColumnRenderPassData(), new StackedColumnHitProvider(), new NearestStackedColumnPointProvider());
    }

    protected StackedColumnRenderableSeries(final StackedColumnRenderPassData columnRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(columnRenderPassData, hitProvider, nearestPointProvider);

        // A visibility change leaves this series' data untouched, so the flag is what forces the
        // render data to be rebuilt.
        addIsVisibleChangeListener(new RenderableSeriesChangeListener() {
            @Override
            public void onRenderableSeriesChanged(final IRenderableSeries renderableSeries) {
                renderPassDataDirty = true;
            }
        });
    }

    @Override
    protected void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassData, final IDataSeries dataSeries, final ResamplingMode resamplingMode, final IPointResamplerFactory resamplerFactory) {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, resamplerFactory);

        StackedSeriesRenderPassData rpData = (StackedSeriesRenderPassData) renderPassData;
        // Throws if the stroke style is null.
        rpData.strokeThickness = getStrokeStyle().thickness;

        // Cleared only after the base update returns, so if it throws the flag stays set and the
        // update is retried.
        renderPassDataDirty = false;
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(final ICoordinateCalculator xCoordCalc, final ICoordinateCalculator yCoordCalc, final Size viewPortSize) {
        // Exposes the protected check to callers outside the class hierarchy.
        return isUpdateOfRenderPassDataRequired(xCoordCalc, yCoordCalc, viewPortSize);
    }

    @Override
    public final boolean hasValidRenderPassData() {
        return getCurrentRenderPassData().isValid();
    }

    @Override
    protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewPortSize) {
        // The dirty flag forces an update even when the base check finds nothing changed.
        return super.isUpdateOfRenderPassDataRequired(xCoordCalc, yCoordCalc, viewPortSize) || renderPassDataDirty;
    }

    @Override
    public ISeriesRenderPassData getFirstRenderPassData() {
        return getCurrentRenderPassData();
    }

    @Override
    public IDataSeries getFirstDataSeries() {
        return getDataSeries();
    }

    @Override
    public void updateColumnPixelWidth(final float barRenderedWidth) {
        ((StackedColumnRenderPassData) getCurrentRenderPassData()).columnPixelWidth = barRenderedWidth;
    }

    @Override
    public final void shiftColumnCenters(final int[] seriesCount, final int[] seriesIndices, final float columnWidthPx, final float columnSepPx) {

        // Rewrites `xCoords` in place. `seriesCount` and `seriesIndices` are indexed per point and
        // must be at least as long as the coordinates.
        StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) getCurrentRenderPassData();

        FloatValues xValues = renderPassData.xCoords;
        int sz = xValues.size();
        float[] xs = xValues.getItemsArray();
        for (int i = 0; i < sz; i++) {
            xs[i] = shiftColumnCenter(xs[i], seriesIndices[i], seriesCount[i], columnWidthPx, columnSepPx);
        }
    }

    private static float shiftColumnCenter(double nativeXCenter, int stackIndex, int stacksCount, float columnWidth, float columnSep) {
        // For example, center 100, 3 stacks, width 10 and separation 2: 100 - 15 - 2 + 5 = 88 for
        // index 0. Index 1 gives 100 and index 2 gives 112, each 12 apart.
        return (float) (nativeXCenter - (stacksCount * columnWidth) / 2f - (stacksCount - 1) * columnSep / 2f + stackIndex * (columnSep + columnWidth) + 0.5d * columnWidth);
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {

        ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        StackedColumnRenderPassData rpData = (StackedColumnRenderPassData) renderPassData;

        drawingManager.beginDraw(renderContext, renderPassData);

        // Columns wider than one pixel are filled and outlined; narrower ones are drawn as lines.
        if (rpData.columnPixelWidth > 1) {
            drawColumnsWithFill(assetManager, drawingManager, rpData);
        } else {
            drawColumnsAsLines(assetManager, drawingManager, rpData);
        }

        drawingManager.endDraw();
    }

    private void drawColumnsAsLines(final IAssetManager2D assetManager, final ISeriesDrawingManager drawingManager, final StackedColumnRenderPassData rpData) {

        float opacity = getOpacity();
        // Nothing is drawn at zero opacity.
        if (opacity == 0) return;

        PenStyle strokeStyle = getStrokeStyle();

        if (strokeStyle == null || !strokeStyle.isVisible()) return;

        IPen2D pen = assetManager.createPen(strokeStyle, opacity);

        final IDrawingContext strokeDrawingContext = SeriesDrawingContexts.linesContext();
        IPaletteProvider paletteProvider = getPaletteProvider();
        if (paletteProvider != null) {
            // With a palette provider, `ColumnPenProvider` wraps the default pen so the stroke
            // palette can change the pen per column.
            drawingManager.iterateStackedColumnsAsLines(strokeDrawingContext,
                    new ColumnPenProvider(assetManager, pen),
                    rpData.xCoords, rpData.yCoords, rpData.prevSeriesYCoords,
                    Guard.as(paletteProvider, IStrokePaletteProvider.class));
        } else {
            drawingManager.iterateStackedColumnsAsLines(strokeDrawingContext, pen, rpData.xCoords, rpData.yCoords, rpData.prevSeriesYCoords);
        }
    }

    private void drawColumnsWithFill(final IAssetManager2D assetManager, final ISeriesDrawingManager drawingManager, final StackedColumnRenderPassData rpData) {

        float opacity = getOpacity();
        if (opacity == 0) {
            return;
        }
        PenStyle strokeStyle = getStrokeStyle();
        BrushStyle fillBrushStyle = getFillBrushStyle();

        // Both styles must be non-null. Drawing goes ahead if either one is visible.
        if (strokeStyle == null || fillBrushStyle == null || !(strokeStyle.isVisible() || fillBrushStyle.isVisible())) {
            return;
        }

        float thickness = strokeStyle.thickness;
        // Leaves room for the outline. For example, a column width of 12 with thickness 2 gives a
        // fill width of 10.
        float fillWidth = rpData.columnPixelWidth - thickness;

        IPen2D pen = assetManager.createPen(strokeStyle, opacity);
        IBrush2D brush = assetManager.createBrush(fillBrushStyle, getFillBrushMappingMode(), opacity);

        final IDrawingContext strokeDrawingContext = SeriesDrawingContexts.columnStrokeContext();
        final IDrawingContext fillDrawingContext = SeriesDrawingContexts.columnFillContext();

        IPaletteProvider paletteProvider = getPaletteProvider();

        if (paletteProvider != null) {
            // With a palette provider, brush and pen providers wrap the defaults so the fill and
            // stroke palettes can change them per column.
            drawingManager.iterateStackedColumns(fillDrawingContext, new ColumnBrushProvider(assetManager, brush), strokeDrawingContext, new ColumnPenProvider(assetManager, pen),
                    rpData.xCoords, rpData.yCoords, rpData.prevSeriesYCoords,
                    Guard.as(paletteProvider, IStrokePaletteProvider.class),
                    Guard.as(paletteProvider, IFillPaletteProvider.class), fillWidth);
        } else {
            // Without a palette, every column uses the same brush and pen.
            drawingManager.iterateStackedColumns(fillDrawingContext, brush, strokeDrawingContext, pen,
                    rpData.xCoords, rpData.yCoords, rpData.prevSeriesYCoords, fillWidth);
        }
    }
}
