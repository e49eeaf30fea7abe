/*
 * Shared base for column series. It adds fill brush, fill mapping mode and data point width
 * properties, each of which triggers a redraw on change, and takes its series colour from the
 * fill. The x range it reports is adjusted for the data point width and point count. The y range
 * is stretched so the zero line always lies inside it.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public abstract class BaseColumnRenderableSeries extends XyRenderableSeriesBase {
    protected final SmartProperty fillBrushStyleProperty = new SmartProperty(invalidateElementCallback,
            new SolidBrushStyle(Color.WHITE));
    protected final SmartProperty fillBrushMappingModeProperty = new SmartProperty(invalidateElementCallback,
            TextureMappingMode.PerPrimitive);
    /**
     * Passed with the point count to DrawingHelper.applyDataPointWidth when the x range is
     * computed; the default is 0.4.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.4);

    protected BaseColumnRenderableSeries(XyRenderPassData overrideRenderPassData,
                                         IHitProvider overrideHitProvider,
                                         INearestPointProvider overridePointProvider) {
        super(overrideRenderPassData, overrideHitProvider, overridePointProvider);
    }

    public final BrushStyle getFillBrushStyle() {
        return (BrushStyle) fillBrushStyleProperty.getValue();
    }

    public final void setFillBrushStyle(BrushStyle value) {
        fillBrushStyleProperty.setStrongValue(value);
    }

    public final TextureMappingMode getFillBrushMappingMode() {
        return (TextureMappingMode) fillBrushMappingModeProperty.getValue();
    }

    public final void setFillBrushMappingMode(TextureMappingMode value) {
        fillBrushMappingModeProperty.setStrongValue(value);
    }

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double value) {
        dataPointWidthProperty.setStrongValue(value);
    }

    @Override
    public int getSeriesColor() {
        final BrushStyle colorSource = getFillBrushStyle();
        // A null fill falls back to white.
        return colorSource != null ? colorSource.getColor() : Color.WHITE;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // Theme defaults go in as weak values, while the public setters store strong ones.
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultColumnFillStyle());
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }

    @Override
    public IRange getXRange() {
        IRange xRange = super.getXRange();
        // The range is adjusted in place before being returned; the count comes from
        // getDataSeries(), which must not be null here.
        int count = getDataSeries().getCount();
        DrawingHelper.applyDataPointWidth(xRange, count, getDataPointWidth());
        return xRange;
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCoordinateCalculator, boolean usePrimaryData) {
        IRange yRange = super.getYRange(xCoordinateCalculator, usePrimaryData);
        includeZeroLine(yRange);
        return yRange;
    }

    /**
     * Stretches the range to include the zero line value, converted with the range's own math;
     * with the zero line at 0, [5, 20] becomes [0, 20], [-10, -3] becomes [-10, 0], and [-4, 8]
     * stays as it is.
     */
    private void includeZeroLine(IRange yRange) {
        IMath math = yRange.getMath();
        Comparable zeroValue = (Comparable) math.fromDouble(getZeroLineY());
        yRange.setMinMax(
                (Comparable) math.min(yRange.getMin(), zeroValue),
                (Comparable) math.max(yRange.getMax(), zeroValue));
    }
}
