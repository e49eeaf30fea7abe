/*
 * Draws a mountain series as one layer of a stack: the fill covers the band between this series' Y
 * coordinates and the previous series' Y coordinates, then the top line and point markers are
 * drawn. A visibility listener sets a dirty flag that makes the update check report that render
 * pass data needs rebuilding, and a rebuild clears it. internalUpdate copies the digital-line
 * setting and a fixed closeGaps value into the pass data, which internalDraw then reads.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedMountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Size;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class StackedMountainRenderableSeries extends BaseMountainRenderableSeries implements IStackedRenderableSeries {
    /**
     * Set by the visibility listener and cleared after a rebuild; volatile makes a write on one
     * thread visible to a reader on another.
     */
    volatile boolean renderPassDirty;

    public StackedMountainRenderableSeries() {
        this(new StackedMountainRenderPassData(), new StackedMountainHitProvider(), new NearestXyPointProvider());
    }

    protected StackedMountainRenderableSeries(StackedMountainRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);

        // Any visibility toggle marks the pass data stale, and the flag stays set until
        // internalUpdateRenderPassData completes.
        addIsVisibleChangeListener(new RenderableSeriesChangeListener() {
            @Override
            public void onRenderableSeriesChanged(IRenderableSeries series) {
                renderPassDirty = true;
            }
        });
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState parentPassState) {
        super.internalUpdate(assetManager, parentPassState);

        // The cast expects the StackedMountainRenderPassData supplied at construction; any other
        // pass data type would throw ClassCastException.
        StackedMountainRenderPassData renderPassData = (StackedMountainRenderPassData) getCurrentRenderPassData();

        renderPassData.isDigitalLine = isDigitalLine();
        // closeGaps is forced to false on every update, and both the band fill and the line
        // drawing read this value.
        renderPassData.closeGaps = false;
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, pointResamplerFactory);

        // Cleared only after the base rebuild returns, so if the rebuild throws, the flag stays
        // set and the next check asks for a rebuild again.
        renderPassDirty = false;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        float seriesOpacity = getOpacity();

        // Zero opacity skips everything, point markers included; any other value carries on to the
        // style checks.
        if(seriesOpacity != 0f) {
            PenStyle strokeStyle = getStrokeStyle();
            BrushStyle areaStyle = getAreaStyle();

            boolean isValidBrush = areaStyle != null && areaStyle.isVisible();
            boolean isValidPen = strokeStyle != null && strokeStyle.isVisible();

            // With neither a visible pen nor a visible brush, nothing is drawn, not even point
            // markers.
            if(isValidPen || isValidBrush) {
                IDrawingContext drawingContext;

                StackedMountainRenderPassData stackedMountainRenderPassData = (StackedMountainRenderPassData) renderPassData;

                ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);

                // beginDraw opens a session that the fill and line calls below draw into, and
                // endDraw closes it.
                seriesDrawingManager.beginDraw(renderContext, stackedMountainRenderPassData);

                // draw brush
                drawingContext = DrawingContextProvider.getAreaDrawingContext();

                IBrush2D drawingBrush = isValidBrush ? assetManager.createBrush(areaStyle, TextureMappingMode.PerPrimitive, seriesOpacity) : null;
                boolean isDigitalLine = stackedMountainRenderPassData.isDigitalLine;
                boolean closeGaps = stackedMountainRenderPassData.closeGaps;
                IPaletteProvider paletteProvider = getPaletteProvider();

                // The same brush is passed for both sides of the band, which runs from yCoords
                // down to prevSeriesYCoords, the layer beneath this one.
                if(isValidBrush) seriesDrawingManager.iterateBandArea(drawingContext,
                        drawingBrush,
                        drawingBrush,
                        stackedMountainRenderPassData.xCoords,
                        stackedMountainRenderPassData.yCoords,
                        stackedMountainRenderPassData.prevSeriesYCoords,
                        isDigitalLine,
                        closeGaps,
                        false);

                // draw line
                drawingContext = DrawingContextProvider.getLineDrawingContext();
                IPen2D drawingPen = isValidPen ? assetManager.createPen(strokeStyle, seriesOpacity) : null;

                // A null or non-stroke palette provider fails the instanceof test and falls
                // through to the single-pen branch. Otherwise a ColumnPenProvider wraps the
                // default pen so the stroke palette can change pens per point.
                if(isValidPen && paletteProvider instanceof IStrokePaletteProvider) {
                    final IStrokePaletteProvider IStrokePaletteProvider = (IStrokePaletteProvider) paletteProvider;

                    seriesDrawingManager.iterateLines(
                            drawingContext,
                            new ColumnPenProvider(assetManager, drawingPen),
                            stackedMountainRenderPassData.xCoords,
                            stackedMountainRenderPassData.yCoords,
                            IStrokePaletteProvider,
                            isDigitalLine,
                            closeGaps
                    );
                } else if(isValidPen) {
                    seriesDrawingManager.iterateLines(drawingContext, drawingPen, stackedMountainRenderPassData.xCoords, stackedMountainRenderPassData.yCoords,
                            isDigitalLine, closeGaps);
                }

                seriesDrawingManager.endDraw();

                // Markers are drawn after endDraw, outside the drawing-manager session, so they
                // come after the fill and line.
                drawPointMarkers(renderContext, assetManager, stackedMountainRenderPassData.xCoords, stackedMountainRenderPassData.yCoords);
            }
        }
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewportSize) {
        // Delegates to the protected check, so callers working on the stack get the same result,
        // including the dirty flag.
        return isUpdateOfRenderPassDataRequired(xCalc, yCalc, viewportSize);
    }

    @Override
    public final boolean hasValidRenderPassData() {
        // Validity comes straight from the current pass data; final stops subclasses from changing
        // the rule.
        return getCurrentRenderPassData().isValid();
    }

    @Override
    protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size viewportSize) {
        // For example, if the calculators and viewport are unchanged and the base returns false,
        // hiding the series still makes this return true through renderPassDirty.
        return super.isUpdateOfRenderPassDataRequired(xCalc, yCalc, viewportSize) || renderPassDirty;
    }
}
