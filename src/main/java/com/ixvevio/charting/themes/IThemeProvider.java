/*
 * Read-only contract for every themed value a chart needs: a style resource id, drawable resource
 * ids for backgrounds, and pen, brush and font styles for axes, grids, modifiers, series and
 * annotations. It also covers tick line lengths and the default annotation grip.
 * ThemeColorProvider implements it by resolving all values once from a style resource, and
 * ThemeManager hands the resulting instance to themed elements.
 */
package com.ixvevio.charting.themes;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IThemeProvider {
    /**
     * The style resource the values were resolved from, which is the same id that ThemeManager
     * caches the provider under.
     */
    @StyleRes int getThemeId();

    @DrawableRes int getIxveVioSurfaceBackground();
    @DrawableRes int getLegendBackground();
    PenStyle getRenderableSeriesAreaBorderStyle();
    BrushStyle getRenderableSeriesAreaFillStyle();
    FontStyle getTickTextStyle();
    FontStyle getAxisTitleTextStyle();
    PenStyle getMajorGridLinesStyle();
    PenStyle getMinorGridLinesStyle();
    /**
     * In ThemeColorProvider these lengths are pixels, read with getDimension and kept as unrounded
     * floats.
     */
    float getMajorTickLineLength();
    float getMinorTickLineLength();
    BrushStyle getAxisBandsStyle();
    PenStyle getRolloverLineStyle();
    PenStyle getCrossPointerLineStyle();
    PenStyle getCursorLineStyle();
    @DrawableRes int getLabelBackground();
    PenStyle getRubberBandStrokeStyle();
    BrushStyle getRubberBandFillStyle();
    PenStyle getDefaultLineAnnotationStyle();
    FontStyle getDefaultTextAnnotationStyle();
    @DrawableRes int getAxisTooltipBackground();
    FontStyle getAxisTooltipTextStyle();
    FontStyle getDefaultLabelTextStyle();
    PenStyle getDefaultMountainLineStyle();
    BrushStyle getDefaultMountainFillStyle();
    PenStyle getDefaultLineSeriesStyle();
    PenStyle getDefaultColumnLineStyle();
    BrushStyle getDefaultColumnFillStyle();
    PenStyle getDefaultCandleStrokeUpStyle();
    PenStyle getDefaultCandleStrokeDownStyle();
    BrushStyle getDefaultCandleFillUpStyle();
    BrushStyle getDefaultCandleFillDownStyle();
    PenStyle getDefaultUpBandLineStyle();
    PenStyle getDefaultDownBandLineStyle();
    BrushStyle getDefaultUpBandFillStyle();
    BrushStyle getDefaultDownBandFillStyle();
    IResizingGrip getDefaultAnnotationGrip();
    FontStyle getDefaultPieSegmentTitleStyle();
}
