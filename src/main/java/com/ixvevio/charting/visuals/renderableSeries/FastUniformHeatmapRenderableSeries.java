/*
 * Turns a uniform heatmap data series into a texture that fills the viewport.
 * internalUpdateRenderPassData copies the grid geometry and the minimum and maximum into the
 * render pass data, along with a 256-entry lookup table sampled from the colour map, and then
 * converts every Z value to a colour once. internalDraw later maps each viewport pixel back to a
 * grid cell and copies that cell's precomputed colour. Setting the colour map, minimum or maximum
 * marks the data dirty, so the colours are recomputed before the next draw. The pixel buffer and
 * the stored texture are kept between draws.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultUniformHeatmapSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestUniformHeatmapPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapHitProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

/**
 * Draws a uniform heatmap: a grid of cells from the data series' start and step values, each
 * coloured by where its Z value lies between minimum and maximum on the colour map. Values outside
 * that range take the colour at its end; NaN cells stay transparent.
 */
public class FastUniformHeatmapRenderableSeries extends BaseRenderableSeries {
    /**
     * Size of the colour lookup table built from the colour map.
     */
    private static final int COLOR_MAP_SIZE = 256;

    /**
     * Each property invalidates the series through the shared callback when it changes.
     */
    protected final SmartProperty colorMapProperty = new SmartProperty(invalidateElementCallback);
    protected final SmartPropertyDouble minimumProperty = new SmartPropertyDouble(invalidateElementCallback, 0d);
    protected final SmartPropertyDouble maximumProperty = new SmartPropertyDouble(invalidateElementCallback, 1d);

    /**
     * Fixed key under which the asset manager keeps this series' texture between draws.
     */
    private final ResourceId textureResourceId = new ResourceId();
    /**
     * Starts empty, so the first draw always allocates a buffer.
     */
    private int[] pixels = new int[0];

    public FastUniformHeatmapRenderableSeries() {
        super(new UniformHeatmapRenderPassData(), new UniformHeatmapHitProvider(), new NearestUniformHeatmapPointProvider());
        setSeriesInfoProvider(new DefaultUniformHeatmapSeriesInfoProvider());
    }

    public final ColorMap getColorMap() {
        return (ColorMap) colorMapProperty.getValue();
    }

    public final void setColorMap(ColorMap colorMap) {
        colorMapProperty.setStrongValue(colorMap);
        // Cell colours are computed only while the render pass data is updated, so a new map takes
        // effect only once the data is marked dirty.
        isDataDirty = true;
    }

    public final double getMinimum() {
        return minimumProperty.getValue();
    }

    public final void setMinimum(double minimum) {
        minimumProperty.setStrongValue(minimum);
        // Colours depend on the minimum, so they must be recomputed.
        isDataDirty = true;
    }

    public final double getMaximum() {
        return maximumProperty.getValue();
    }

    public final void setMaximum(double maximum) {
        maximumProperty.setStrongValue(maximum);
        // Colours depend on the maximum, so they must be recomputed.
        isDataDirty = true;
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory) {
        final UniformHeatmapRenderPassData heatmapRenderPassData = (UniformHeatmapRenderPassData) renderPassData;
        final IUniformHeatmapDataSeriesValues dataSeriesValues = (IUniformHeatmapDataSeriesValues) dataSeries;

        // The grid has xSize by ySize cells, and their Z values are read as one flat list.
        final int xSize = dataSeriesValues.getXSize();
        final int ySize = dataSeriesValues.getYSize();

        heatmapRenderPassData.xSize = xSize;
        heatmapRenderPassData.ySize = ySize;
        heatmapRenderPassData.xStart = toDouble(dataSeriesValues.getStartX());
        heatmapRenderPassData.xStep = toDouble(dataSeriesValues.getStepX());
        heatmapRenderPassData.yStart = toDouble(dataSeriesValues.getStartY());
        heatmapRenderPassData.yStep = toDouble(dataSeriesValues.getStepY());
        // The end lies one full step past the last cell's start; for example, start 0, step 2 and
        // 5 cells give xEnd 10.
        heatmapRenderPassData.xEnd = heatmapRenderPassData.xStart + heatmapRenderPassData.xStep * xSize;
        heatmapRenderPassData.yEnd = heatmapRenderPassData.yStart + heatmapRenderPassData.yStep * ySize;

        final double minimum = getMinimum();
        final double maximum = getMaximum();
        heatmapRenderPassData.minimum = minimum;
        heatmapRenderPassData.maximum = maximum;

        // The lookup table is rebuilt on every update rather than kept.
        final int[] colorMapArray = createColorMapArray(getColorMap());
        heatmapRenderPassData.colorMapArray = colorMapArray;

        // Copies exactly xSize * ySize values, which internalDraw reads at yCell * xSize + xCell.
        dataSeriesValues.getZValues().getDoubleValues(heatmapRenderPassData.zValues, 0, xSize * ySize);

        final int count = heatmapRenderPassData.zValues.size();
        heatmapRenderPassData.zColors.setSize(count);
        final double[] zValues = heatmapRenderPassData.zValues.getItemsArray();
        final int[] zColors = heatmapRenderPassData.zColors.getItemsArray();
        final double range = maximum - minimum;
        for (int i = 0; i < count; i++) {
            final double z = zValues[i];
            if (Double.isNaN(z)) {
                zColors[i] = Color.TRANSPARENT;
            } else {
                // With minimum 0 and maximum 10, z = 2.5 gives fraction 0.25 and index round(0.25
                // * 255) = 64. Values below the minimum clamp to index 0 and values above the
                // maximum clamp to index 255. A zero range sends every value to the first entry.
                final double fraction = range != 0 ? (z - minimum) / range : 0;
                final int index = (int) Math.round(Math.max(0, Math.min(1, fraction)) * (COLOR_MAP_SIZE - 1));
                zColors[i] = colorMapArray[index];
            }
        }
    }

    /**
     * Samples the colour map at evenly spaced positions from 0 to 1. Without a colour map every
     * value is transparent.
     */
    private static int[] createColorMapArray(ColorMap colorMap) {
        // The new array is zero-filled, and 0 is Color.TRANSPARENT, so every entry is transparent
        // without a colour map or when the map has no colours.
        final int[] colorMapArray = new int[COLOR_MAP_SIZE];
        if (colorMap == null || colorMap.colors.length == 0) {
            return colorMapArray;
        }

        final int[] colors = colorMap.colors;
        final float[] stops = colorMap.stops;
        for (int i = 0; i < COLOR_MAP_SIZE; i++) {
            // Entry i samples position i / 255, so the first entry is position 0 and the last is
            // position 1.
            final float position = (float) i / (COLOR_MAP_SIZE - 1);

            int upper = 0;
            // Finds the first stop that is not below the position.
            while (upper < stops.length && stops[upper] < position) {
                upper++;
            }

            // At or before the first stop the first colour is used, past the last stop the last
            // colour is used, and otherwise the colour is blended between the two neighbouring
            // stops. Reading colors[upper] assumes there is a colour for every stop.
            if (upper == 0) {
                colorMapArray[i] = colors[0];
            } else if (upper == stops.length) {
                colorMapArray[i] = colors[colors.length - 1];
            } else {
                final float lowerStop = stops[upper - 1];
                // The divisor is positive, because the lower stop lies below the position and the
                // upper stop does not. With stops {0, 1} and entry 128, the position is about
                // 0.502 and so is the fraction.
                final float fraction = (position - lowerStop) / (stops[upper] - lowerStop);
                colorMapArray[i] = lerpColor(colors[upper - 1], colors[upper], fraction);
            }
        }
        return colorMapArray;
    }

    private static int lerpColor(int from, int to, float fraction) {
        // Each ARGB channel is interpolated on its own and rounded, so fraction 0 returns from and
        // fraction 1 returns to.
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    private static double toDouble(Comparable value) {
        // The start and step values arrive as Comparable; a value that is not a Number fails this
        // cast with ClassCastException.
        return ((Number) value).doubleValue();
    }

    /**
     * The cells are painted into a texture of one texel per pixel of the viewport, each pixel
     * taking the colour of the cell under its centre, so cells keep sharp edges at any size.
     */
    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        // A fully transparent series skips building and uploading the texture.
        if (opacity == 0) {
            return;
        }

        final UniformHeatmapRenderPassData heatmapRenderPassData = (UniformHeatmapRenderPassData) renderPassData;
        final ICoordinateCalculator xCalc = heatmapRenderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCalc = heatmapRenderPassData.getYCoordinateCalculator();
        // Viewport sizes in pixels along each axis, which set the size of the texture.
        final int xDimension = xCalc.getViewportDimension();
        final int yDimension = yCalc.getViewportDimension();

        // Cell lookups are computed once per axis, so the nested loop below only indexes arrays.
        final int[] xCells = getCellIndices(xCalc, xDimension, heatmapRenderPassData.xStart, heatmapRenderPassData.xStep, heatmapRenderPassData.xSize);
        final int[] yCells = getCellIndices(yCalc, yDimension, heatmapRenderPassData.yStart, heatmapRenderPassData.yStep, heatmapRenderPassData.ySize);

        // On a vertical chart the X axis runs down the screen, so the texture's rows follow X.
        final boolean isVerticalChart = heatmapRenderPassData.isVerticalChart();
        final int width = isVerticalChart ? yDimension : xDimension;
        final int height = isVerticalChart ? xDimension : yDimension;

        final int[] zColors = heatmapRenderPassData.zColors.getItemsArray();
        final int xSize = heatmapRenderPassData.xSize;
        // The buffer is reallocated only when the pixel count changes, so a 300x200 viewport
        // followed by a 200x300 one keeps the same buffer.
        if (pixels.length != width * height) {
            pixels = new int[width * height];
        }
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                final int xCell = isVerticalChart ? xCells[row] : xCells[column];
                final int yCell = isVerticalChart ? yCells[column] : yCells[row];
                // A pixel that lies outside the grid on either axis stays transparent.
                pixels[row * width + column] = xCell < 0 || yCell < 0 ? Color.TRANSPARENT : zColors[yCell * xSize + xCell];
            }
        }

        // The stored texture is reused when it has this size. Otherwise a new one is created and
        // stored under the same id.
        IPixelTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureResourceId, width, height, IPixelTexture2D.class);
        if (texture == null) {
            texture = assetManager.createTexture(width, height);
            assetManager.storeResource(textureResourceId, texture);
        }
        // Uploads the whole pixel buffer, starting at offset 0.
        renderContext.setTexturePixels(texture, pixels, 0);

        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, heatmapRenderPassData);
        // The texture is stretched over the viewport from the calculators' offsets, and opacity is
        // applied here rather than baked into the colours.
        drawingManager.drawTexture(texture, xCalc.getCoordinatesOffset(), yCalc.getCoordinatesOffset(), xDimension, yDimension, opacity);
        drawingManager.endDraw();
    }

    /**
     * The cell index under the centre of every pixel along the calculator's axis, or -1 where
     * there is no cell.
     */
    private static int[] getCellIndices(ICoordinateCalculator calculator, int dimension, double start, double step, int size) {
        // With start 0, step 10 and size 5, a pixel whose centre maps to 23 gets cell floor(2.3) =
        // 2. Centres that map to -1 or 50 fall outside 0..4 and get -1.
        final int[] cells = new int[dimension];
        final float offset = calculator.getCoordinatesOffset();
        for (int i = 0; i < dimension; i++) {
            // Adding 0.5 samples the centre of pixel i rather than its edge.
            final double index = Math.floor((calculator.getDataValue(offset + i + 0.5f) - start) / step);
            cells[i] = index >= 0 && index < size ? (int) index : -1;
        }
        return cells;
    }

    @Override
    protected boolean isOfValidType(IDataSeries dataSeries) {
        // Only uniform heatmap series are accepted, which matches the casts made in
        // internalUpdateRenderPassData.
        return dataSeries instanceof IUniformHeatmapDataSeriesValues;
    }
}
