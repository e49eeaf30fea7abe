/*
 * Renders a column series either as filled, outlined columns or, when a column would be one pixel
 * wide or less, as lines drawn with the stroke alone. internalUpdate runs the base update and then
 * stores two values in the ColumnRenderPassData: the column width in pixels and the pixel
 * coordinate of the Y zero line. internalDraw reads both back from the render pass data it is
 * given, so these fields come from the update step. Drawing is bracketed by the drawing manager's
 * beginDraw and endDraw. A palette provider switches the manager to wrapped pen and brush
 * providers in place of single assets.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastColumnRenderableSeries extends BaseColumnRenderableSeries {
    public FastColumnRenderableSeries() {
        this(new ColumnRenderPassData(), new ColumnHitProvider(), new NearestColumnPointProvider());
    }

    /**
     * Lets subclasses supply their own providers. The render pass data must be a
     * ColumnRenderPassData, because internalUpdate casts the current pass data and internalDraw
     * casts its argument to that type.
     */
    protected FastColumnRenderableSeries(ColumnRenderPassData renderPassData, IHitProvider hitProvider,
                                         INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final ColumnRenderPassData columnRenderPassData =
                (ColumnRenderPassData) getCurrentRenderPassData();

        // This pixel width later decides whether internalDraw takes the column path or the line
        // path.
        columnRenderPassData.columnPixelWidth = computeColumnPixelWidth(columnRenderPassData);
        // The Y pixel coordinate computed from this pass's Y calculator is what the drawing
        // manager receives as the zero line in every iterate call below.
        columnRenderPassData.zeroLineCoord = getYZeroCoord(columnRenderPassData.getYCoordinateCalculator());
    }

    /**
     * Scales the data point width by the pixel slice that DrawingHelper derives from the X
     * coordinates and the viewport size. For example, a data point width of 0.8 and a 20 px slice
     * give 16 px columns, while a 1 px slice gives 0.8 px, which sends drawing to the line path.
     */
    private float computeColumnPixelWidth(ColumnRenderPassData renderPassData) {
        final ICoordinateCalculator xCoordinateCalculator = renderPassData.getXCoordinateCalculator();
        final float sliceSize = DrawingHelper.getSliceSize(renderPassData.xCoords,
                xCoordinateCalculator.getViewportDimension());
        return (float) (getDataPointWidth() * sliceSize);
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext,
                                IAssetManager2D assetManager,
                                ISeriesRenderPassData renderPassData) {
        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);

        final ColumnRenderPassData columnRenderPassData = (ColumnRenderPassData) renderPassData;

        // beginDraw comes before either branch and endDraw after it, so both drawing paths run
        // inside the same begin/end pair.
        drawingManager.beginDraw(renderContext, renderPassData);

        // Strictly more than one pixel draws with fill and stroke; a width of exactly 1 px or
        // less, as with many points in a narrow viewport, is drawn as lines.
        if (columnRenderPassData.columnPixelWidth > 1) {
            drawColumns(assetManager, drawingManager, columnRenderPassData);
        } else {
            drawColumnsAsLines(assetManager, drawingManager, columnRenderPassData);
        }

        drawingManager.endDraw();
    }

    private void drawColumnsAsLines(IAssetManager2D assetManager,
                                    ISeriesDrawingManager drawingManager,
                                    ColumnRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // A fully transparent series draws nothing and creates no pen.
        if (opacity == 0) {
            return;
        }

        final PenStyle penStyle = getStrokeStyle();
        // Only the stroke is used here, so the fill brush is ignored on this path, and a null or
        // invisible stroke draws nothing.
        if (penStyle != null && penStyle.isVisible()) {
            final IPen2D pen2d = assetManager.createPen(penStyle, opacity);
            final IDrawingContext strokeDrawingContext = DrawingContextProvider.getLinesContext();

            final IPaletteProvider paletteProvider = getPaletteProvider();

            // Only a stroke palette provider is honoured on the line path; a provider that only
            // implements the fill interface falls through to the plain-pen branch.
            // ColumnPenProvider wraps the default pen together with the asset manager for the
            // manager to use alongside the palette provider.
            if (paletteProvider instanceof IStrokePaletteProvider) {
                drawingManager.iterateColumnsAsLines(
                        strokeDrawingContext,
                        new ColumnPenProvider(assetManager, pen2d),
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        (IStrokePaletteProvider) paletteProvider,
                        renderPassData.zeroLineCoord);
            } else {
                drawingManager.iterateColumnsAsLines(
                        strokeDrawingContext,
                        pen2d,
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        renderPassData.zeroLineCoord);
            }
        }
    }

    private void drawColumns(IAssetManager2D assetManager,
                             ISeriesDrawingManager drawingManager,
                             ColumnRenderPassData renderPassData) {
        final float opacity = getOpacity();

        if (opacity == 0) {
            return;
        }

        final PenStyle penStyle = getStrokeStyle();
        final BrushStyle brushStyle = getFillBrushStyle();

        // Draws only when both styles are set and at least one of them is visible. For example, a
        // visible pen with an invisible brush still draws, while a null brush skips everything
        // even if the pen is visible.
        if (!(penStyle == null || brushStyle == null || !penStyle.isVisible() && !brushStyle.isVisible())) {
            final IPen2D pen2d = assetManager.createPen(penStyle, opacity);
            // The brush uses the series' fill mapping mode and the same opacity as the pen.
            final IBrush2D brush2d = assetManager.createBrush(brushStyle, getFillBrushMappingMode(), opacity);

            final IDrawingContext strokeDrawingContext = DrawingContextProvider.getStrokeContext();
            final IDrawingContext fillDrawingContext = DrawingContextProvider.getFillContext();

            final IPaletteProvider paletteProvider = getPaletteProvider();

            // Any non-null provider takes this branch. Guard.as is applied separately for the
            // stroke and fill interfaces, so one provider may serve both, and both results go to
            // the manager with the wrapped brush and pen.
            if (paletteProvider != null) {
                final IStrokePaletteProvider strokePaletteProvider =
                        Guard.as(paletteProvider, IStrokePaletteProvider.class);
                final IFillPaletteProvider fillPaletteProvider =
                        Guard.as(paletteProvider, IFillPaletteProvider.class);

                drawingManager.iterateColumns(
                        fillDrawingContext,
                        new ColumnBrushProvider(assetManager, brush2d),
                        strokeDrawingContext,
                        new ColumnPenProvider(assetManager, pen2d),
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        strokePaletteProvider,
                        fillPaletteProvider,
                        renderPassData.columnPixelWidth,
                        renderPassData.zeroLineCoord);

            } else {
                drawingManager.iterateColumns(
                        fillDrawingContext,
                        brush2d,
                        strokeDrawingContext,
                        pen2d,
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        renderPassData.columnPixelWidth,
                        renderPassData.zeroLineCoord);
            }
        }
    }
}
