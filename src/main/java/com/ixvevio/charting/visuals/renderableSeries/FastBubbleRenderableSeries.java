/*
 * Draws a bubble series by painting one bubble image into a cached 300-pixel square texture and
 * having the drawing manager place it at each point, with the Z coordinates passed along. The
 * texture, and an optional palette colour provider, are kept in the asset manager under this
 * series' resource IDs. The texture is repainted only when it is newly created or when the
 * stroke/fill style hash differs from the last paint. Before drawing, internalUpdateRenderPassData
 * copies the auto Z range flag and the Z scale factor into the BubbleRenderPassData.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BubbleHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestBubblePointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.utility.AssetManagerUtil;

public class FastBubbleRenderableSeries extends XyzRenderableSeriesBase {
    /**
     * Defaults are auto Z range on, a white solid bubble brush and a Z scale factor of 1.0.
     */
    protected final SmartPropertyBoolean autoZRangeProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    protected final SmartProperty bubbleBrushStyleProperty = new SmartProperty(invalidateElementCallback, new SolidBrushStyle(Color.WHITE));
    protected final SmartPropertyDouble zScaleFactorProperty = new SmartPropertyDouble(invalidateElementCallback, 1.0);

    /**
     * Keys under which the texture and the palette colour provider are stored in the asset
     * manager.
     */
    private final ResourceId textureResourceId = new ResourceId();
    private final ResourceId bubbleColorResourceId = new ResourceId();
    /**
     * Holds the paints that the repaint step sets up and then draws with.
     */
    private final BubbleTexturePainter texturePainter = new BubbleTexturePainter();

    /**
     * Hash of the stroke and fill styles at the last texture repaint; it is 0 before any repaint,
     * but a new texture forces a repaint regardless.
     */
    private int lastStyleHash = 0;

    protected FastBubbleRenderableSeries(BubbleRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    public FastBubbleRenderableSeries() {
        this(new BubbleRenderPassData(), new BubbleHitProvider(), new NearestBubblePointProvider());
    }

    public final boolean getAutoZRange() {
        return autoZRangeProperty.getValue();
    }

    public final void setAutoZRange(boolean autoZRange) {
        autoZRangeProperty.setStrongValue(autoZRange);
    }

    public final BrushStyle getBubbleBrushStyle() {
        return (BrushStyle) bubbleBrushStyleProperty.getValue();
    }

    public final void setBubbleBrushStyle(BrushStyle bubbleBrushStyle) {
        bubbleBrushStyleProperty.setStrongValue(bubbleBrushStyle);
    }

    public final double getZScaleFactor() {
        return zScaleFactorProperty.getValue();
    }

    public final void setZScaleFactor(double value) {
        zScaleFactorProperty.setStrongValue(value);
    }

    @Override
    public int getSeriesColor() {
        BrushStyle bubbleBrushStyle = getBubbleBrushStyle();
        return bubbleBrushStyle != null ? bubbleBrushStyle.getColor() : Color.WHITE;
    }

    /**
     * The Z scale factor is narrowed from double to float when copied.
     */
    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, pointResamplerFactory);
        BubbleRenderPassData currentRenderPassData = (BubbleRenderPassData)renderPassData;
        currentRenderPassData.autoZRange = getAutoZRange();
        currentRenderPassData.zScaleFactor = (float)getZScaleFactor();
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        if (opacity == 0)
            return;

        PenStyle stroke = getStrokeStyle();
        BrushStyle fill = getBubbleBrushStyle();

        // Unlike the band series, a null stroke or a null fill on its own skips drawing; with both
        // present, drawing goes on if either is visible.
        if (stroke == null || fill == null || (!stroke.isVisible() && !fill.isVisible()))
            return;

        final int textureSize = 300;

        // A null result means no usable stored texture, so a new 300x300 one is created and
        // stored, and it must then be painted below.
        ICanvasTexture2D bubbleTexture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, textureSize, textureSize, ICanvasTexture2D.class);

        final boolean isNewTexture = bubbleTexture == null;
        if (isNewTexture) {
            bubbleTexture = assetManager.createCanvasTexture(textureSize, textureSize);
            assetManager.storeResource(textureResourceId, bubbleTexture);
        }

        final int styleHash = computeStyleHash(stroke, fill);

        // repaint the cached bubble texture when it is new or the stroke or fill style changes
        if (isNewTexture || lastStyleHash != styleHash) {
            // The fill paint is set up over the full texture bounds, 0,0 to 300,300, and the
            // painter is then handed to drawCanvasTexture to redraw the bubble into the texture.
            stroke.initPaint(texturePainter.strokePaint);
            fill.initPaint(texturePainter.fillPaint, 0, 0, textureSize, textureSize);
            renderContext.drawCanvasTexture(bubbleTexture, texturePainter);
            lastStyleHash = styleHash;
        }

        final IDrawingContext drawingContext = DrawingContextProvider.getBubbleContext(opacity);
        final ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);

        // A new TextureBubbleProvider wraps the current texture on each draw.
        final TextureBubbleProvider textureBubbleProvider =
                new TextureBubbleProvider(bubbleTexture);

        BubbleRenderPassData currentRenderPassData = (BubbleRenderPassData)renderPassData;
        seriesDrawingManager.beginDraw(renderContext, currentRenderPassData);

        // Only palette providers that implement IFillPaletteProvider get the colour-provider path;
        // any other provider, or none, draws through the plain texture provider.
        final IPaletteProvider paletteProvider = getPaletteProvider();
        if (paletteProvider instanceof IFillPaletteProvider) {
            final IFillPaletteProvider fillPaletteProvider = (IFillPaletteProvider) paletteProvider;
            // The colour provider is created once, with the texture provider, render context and
            // asset manager of that draw, and is reused from the asset manager while it stays
            // stored.
            IDynamicPathColorProvider colorProvider = AssetManagerUtil.tryGetResource(assetManager, bubbleColorResourceId, IDynamicPathColorProvider.class);
            if (colorProvider == null) {
                colorProvider = new DynamicBubbleColorProvider(textureBubbleProvider, renderContext, assetManager, textureSize);
                assetManager.storeResource(bubbleColorResourceId, colorProvider);
            }
            seriesDrawingManager.iterateBubbles(drawingContext, colorProvider, currentRenderPassData.xCoords, currentRenderPassData.yCoords, currentRenderPassData.zCoords, fillPaletteProvider);
        } else {
            seriesDrawingManager.iterateBubbles(drawingContext, textureBubbleProvider, currentRenderPassData.xCoords, currentRenderPassData.yCoords, currentRenderPassData.zCoords);
        }

        seriesDrawingManager.endDraw();
    }

    /**
     * Combines the two style hashes as 31 * stroke + fill; for example, 2 and 5 give 67. Both
     * arguments must be non-null, which internalDraw checks before calling this.
     */
    private static int computeStyleHash(PenStyle stroke, BrushStyle fill) {
        int result = stroke.hashCode();
        result = 31 * result + fill.hashCode();
        return result;
    }
}
