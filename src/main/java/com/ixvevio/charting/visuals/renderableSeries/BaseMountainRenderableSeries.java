/*
 * Shared base for mountain series. It adds an area fill style and a digital-line flag, both of
 * which redraw the series on change, and takes its line and area defaults from the theme as weak
 * values. The series colour is read from the area fill.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;

public abstract class BaseMountainRenderableSeries extends XyRenderableSeriesBase {
    /**
     * Created without a default, so the area style may be null until a theme or setter supplies
     * one; getSeriesColor then reports white.
     */
    protected final SmartProperty areaStyleProperty = new SmartProperty(invalidateElementCallback);
    /**
     * Read through isDigitalLine and set through setIsDigitalLine; a change triggers
     * invalidateElementCallback like the other properties.
     */
    protected final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback);

    protected BaseMountainRenderableSeries(XyRenderPassData overrideRenderPassData,
                                           IHitProvider overrideHitProvider,
                                           INearestPointProvider overridePointProvider) {
        super(overrideRenderPassData, overrideHitProvider, overridePointProvider);
    }

    @Override
    public int getSeriesColor() {
        final BrushStyle colorSource = getAreaStyle();
        return colorSource != null ? colorSource.getColor() : Color.WHITE;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultMountainLineStyle());
        areaStyleProperty.setWeakValue(themeProvider.getDefaultMountainFillStyle());
    }

    public final BrushStyle getAreaStyle() {
        return (BrushStyle) areaStyleProperty.getValue();
    }

    public final void setAreaStyle(BrushStyle value) {
        areaStyleProperty.setStrongValue(value);
    }

    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setIsDigitalLine(boolean value) {
        isDigitalLineProperty.setStrongValue(value);
    }
}
