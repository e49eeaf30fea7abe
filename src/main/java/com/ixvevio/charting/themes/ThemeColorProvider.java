/*
 * Resolves a complete chart theme from one Android style resource. The constructor converts fixed
 * sp and dp defaults to pixels and reads every ThemeProvider attribute from the style, using those
 * defaults as fallbacks. It then recycles the TypedArray and wraps the raw colors and sizes into
 * immutable pen, brush, font and grip objects. All fields are final and set only in the
 * constructor, so each getter returns the same object on every call, and every element themed with
 * this instance shares it. Pixel sizes are fixed at construction from the given context's display
 * metrics.
 */
package com.ixvevio.charting.themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.annotations.EllipseResizingGrip;
import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.utility.ColorUtil;

public class ThemeColorProvider implements IThemeProvider {
    /**
     * Kept as given, whether or not the style defines any of the attributes.
     */
    private final
    @StyleRes
    int themeId;
    /**
     * These are drawable resource ids, not loaded drawables, and each falls back to a bundled
     * drawable when the style omits the attribute.
     */
    private final
    @DrawableRes
    int ixveVioSurfaceBackground;
    private final
    @DrawableRes
    int legendBackground;
    private final
    @DrawableRes
    int axisTooltipBackground;
    private final
    @DrawableRes
    int labelBackground;

    /**
     * Raw pixel floats from getDimension; unlike the integer sizes they are not rounded to whole
     * pixels.
     */
    private final float majorTickLineLength;
    private final float minorTickLineLength;

    /**
     * Style objects built once from the colors and sizes read in the constructor; none is replaced
     * after construction.
     */
    private final PenStyle renderableSeriesAreaBorderStyle;
    private final BrushStyle renderableSeriesAreaFillStyle;
    private final FontStyle tickTextStyle;
    private final FontStyle axisTitleTextStyle;
    private final PenStyle majorGridLinesStyle;
    private final PenStyle minorGridLinesStyle;
    private final BrushStyle axisBandsStyle;
    private final PenStyle rolloverLineStyle;
    private final PenStyle crossPointerLineStyle;
    private final PenStyle cursorLineStyle;
    private final BrushStyle rubberBandFillStyle;
    private final PenStyle rubberBandStrokeStyle;
    /**
     * Built from constants rather than theme attributes, and exposed only through the concrete
     * getter, not through IThemeProvider.
     */
    private final FontStyle defaultAxisMarkerAnnotationStyle;
    private final FontStyle axisTooltipTextStyle;
    private final FontStyle defaultLabelTextStyle;
    private final PenStyle defaultLineSeriesStyle;
    private final BrushStyle defaultMountainFillStyle;
    private final PenStyle defaultMountainLineStyle;
    private final BrushStyle defaultColumnFillStyle;
    private final PenStyle defaultColumnLineStyle;
    private final PenStyle defaultCandleStrokeUpStyle;
    private final PenStyle defaultCandleStrokeDownStyle;
    private final BrushStyle defaultCandleFillUpStyle;
    private final BrushStyle defaultCandleFillDownStyle;
    private final PenStyle defaultUpBandLineStyle;
    private final PenStyle defaultDownBandLineStyle;
    private final BrushStyle defaultUpBandFillStyle;
    private final BrushStyle defaultDownBandFillStyle;
    private final PenStyle defaultLineAnnotationStyle;
    private final FontStyle defaultTextAnnotationStyle;
    /**
     * Read from the theme but, like the axis marker style, reachable only through this class and
     * not through IThemeProvider.
     */
    private final BrushStyle defaultTextAnnotationBackgroundBrush;
    /**
     * Only the grip's two colors come from the theme; its stroke is the 1dp default and its size a
     * fixed 15dp.
     */
    private final IResizingGrip defaultAnnotationGrip;
    private final FontStyle defaultPieSegmentTitleStyle;

    public ThemeColorProvider(@NonNull final Context context, @StyleRes int themeResId) {
        themeId = themeResId;

        // Display metrics supply the densities used to convert the sp and dp fallbacks below to
        // pixels.
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Fallback sizes are in whole pixels: applyDimension scales sp by the font scale density
        // and dp by the screen density, and Math.round rounds to the nearest pixel. For example,
        // at a density of 1.5 the 1dp stroke becomes 1.5 and rounds to 2px, and the 15dp grip
        // becomes 22.5 and rounds to 23px.
        final int defaultTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
        final int tickTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));
        final int defaultLabelTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        final int defaultStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        // Both 2dp thicknesses resolve to the same pixel value. The first feeds the rollover,
        // cursor and rubber band pens, and the second feeds only the cross pointer pen.
        final int defaultAnnotationStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        final int crossPointerStrokeThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        final int defaultGripSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics));

        // Reads the ThemeProvider attribute set from the style resource themeResId through the
        // context's theme, so every read below must happen before the recycle call.
        TypedArray theme = context.getTheme().obtainStyledAttributes(themeResId, R.styleable.ThemeProvider);

        // An absent attribute yields the given default drawable id; the axis tooltip and label
        // backgrounds share the same fallback.
        ixveVioSurfaceBackground = theme.getResourceId(R.styleable.ThemeProvider_ixveVioBackground, R.drawable.sci_chart_v4_dark_background);
        legendBackground = theme.getResourceId(R.styleable.ThemeProvider_legendBackground, R.drawable.sci_chart_v4_dark_legend_background);
        axisTooltipBackground = theme.getResourceId(R.styleable.ThemeProvider_axisTooltipBackground, R.drawable.sci_chart_v4_dark_label_background);
        labelBackground = theme.getResourceId(R.styleable.ThemeProvider_labelBackground, R.drawable.sci_chart_v4_dark_label_background);

        // getDimensionPixelSize converts a themed dimension to whole pixels, but a missing
        // attribute returns the fallback unchanged, which is why the fallbacks were converted to
        // pixels above.
        final int renderableSeriesAreaStrokeThickness = theme.getDimensionPixelSize(R.styleable.ThemeProvider_renderableSeriesAreaStrokeThickness, defaultStrokeThickness);

        // Several fills, and the series area border, fall back to Color.TRANSPARENT, so they stay
        // invisible unless the style sets them. Most line and text colors fall back to
        // Color.BLACK.
        final int renderableSeriesAreaFillColor = theme.getColor(R.styleable.ThemeProvider_renderableSeriesAreaFillColor, Color.TRANSPARENT);
        final int renderableSeriesAreaBorderColor = theme.getColor(R.styleable.ThemeProvider_renderableSeriesAreaBorderColor, Color.TRANSPARENT);
        final int tickTextSizeInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_tickTextSize, tickTextSize);
        final int titleTextSizeInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_titleTextSize, defaultTextSize);
        final int tickTextColor = theme.getColor(R.styleable.ThemeProvider_tickTextColor, Color.BLACK);
        final int majorGridLinesColor = theme.getColor(R.styleable.ThemeProvider_majorGridLinesColor, Color.BLACK);
        final int minorGridLinesColor = theme.getColor(R.styleable.ThemeProvider_minorGridLinesColor, Color.BLACK);
        final int axisBandsFillColor = theme.getColor(R.styleable.ThemeProvider_axisBandsColor, Color.TRANSPARENT);
        final int rolloverLineColor = theme.getColor(R.styleable.ThemeProvider_rolloverLineColor, Color.BLACK);
        final int cursorLineColor = theme.getColor(R.styleable.ThemeProvider_cursorLineColor, Color.BLACK);
        final int rubberBandStrokeColor = theme.getColor(R.styleable.ThemeProvider_rubberBandStrokeColor, Color.BLACK);
        final int rubberBandFillColor = theme.getColor(R.styleable.ThemeProvider_rubberBandFillColor, Color.TRANSPARENT);
        // Tooltip text and default text both fall back to the 16sp size.
        final int axisTooltipTextSizeInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_axisTooltipTextSize, defaultLabelTextSize);
        final int axisTooltipTextColor = theme.getColor(R.styleable.ThemeProvider_axisTooltipTextColor, Color.BLACK);
        final int defaultTextSizeInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_defaultTextSize, defaultLabelTextSize);
        final int defaultTextColor = theme.getColor(R.styleable.ThemeProvider_defaultTextColor, Color.BLACK);
        final int mountainAreaStrokeColor = theme.getColor(R.styleable.ThemeProvider_mountainLineColor, Color.BLACK);
        final int mountainAreaFillColor = theme.getColor(R.styleable.ThemeProvider_mountainAreaColor, Color.TRANSPARENT);
        final int lineSeriesColor = theme.getColor(R.styleable.ThemeProvider_lineSeriesColor, Color.BLACK);
        final int columnLineColor = theme.getColor(R.styleable.ThemeProvider_columnLineColor, Color.BLACK);
        final int columnFillColor = theme.getColor(R.styleable.ThemeProvider_columnFillColor, Color.BLACK);
        // The candle, band and grip-background colors that are not red share one literal ARGB
        // fallback, and the down colors fall back to Color.RED.
        final int candleStickStrokeUpColor = theme.getColor(R.styleable.ThemeProvider_candleStickStrokeUpColor, 0xFF008000);
        final int candleStickStrokeDownColor = theme.getColor(R.styleable.ThemeProvider_candleStickStrokeDownColor, Color.RED);
        final int candleStickFillUpColor = theme.getColor(R.styleable.ThemeProvider_candleStickFillUpColor, Color.TRANSPARENT);
        final int candleStickFillDownColor = theme.getColor(R.styleable.ThemeProvider_candleStickFillDownColor, Color.TRANSPARENT);
        final int strokeColorUp = theme.getColor(R.styleable.ThemeProvider_bandStrokeUpColor, 0xFF008000);
        final int strokeColorDown = theme.getColor(R.styleable.ThemeProvider_bandStrokeDownColor, Color.RED);
        // Band fill fallbacks are derived with ColorUtil.argb and a factor of 0.8f from the same
        // literals as the band stroke fallbacks. They apply only when the style omits the fill
        // attributes.
        final int fillColorUp = theme.getColor(R.styleable.ThemeProvider_bandFillUpColor, ColorUtil.argb(0xFF008000, 0.8f));
        final int fillColorDown = theme.getColor(R.styleable.ThemeProvider_bandFillDownColor, ColorUtil.argb(Color.RED, 0.8f));
        final int lineAnnotationLineColor = theme.getColor(R.styleable.ThemeProvider_lineAnnotationLineColor, Color.WHITE);
        // Line annotation thickness falls back to the 1dp stroke in pixels.
        final int lineAnnotationLineThicknessInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_lineAnnotationLineThickness, defaultStrokeThickness);
        final int textAnnotationTextColor = theme.getColor(R.styleable.ThemeProvider_textAnnotationTextColor, Color.WHITE);
        final int textAnnotationBackgroundColor = theme.getColor(R.styleable.ThemeProvider_textAnnotationBackgroundColor, Color.BLACK);
        // Falls back to defaultTextSizeInPx read above, so a style that sets only defaultTextSize
        // also sizes text annotations; that read must stay before this one.
        final int textAnnotationTextSizeInPx = theme.getDimensionPixelSize(R.styleable.ThemeProvider_textAnnotationTextSize, defaultTextSizeInPx);
        final int annotationGripsBackground = theme.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsBackgroundColor, 0xFF008000);
        final int annotationGripsStroke = theme.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsStrokeColor, Color.WHITE);
        // Pie segment title size falls back to the 16sp default, and its color falls back to
        // defaultTextColor read above, so the same ordering constraint applies.
        final int defaultPieSegmentTitleTextSize = theme.getDimensionPixelSize(R.styleable.ThemeProvider_defaultPieSegmentTitleTextSize, defaultLabelTextSize);
        final int defaultPieSegmentTitleTextColor = theme.getColor(R.styleable.ThemeProvider_defaultPieSegmentTitleTextColor, defaultTextColor);

        // getDimension returns a float, and the fallbacks 20 and 10 are used as raw pixels, not
        // converted from dp, so their on-screen size depends on density. For example, at density 3
        // a 20px major tick is about 6.7dp.
        majorTickLineLength = theme.getDimension(R.styleable.ThemeProvider_majorTickLinesLength, 20);
        minorTickLineLength = theme.getDimension(R.styleable.ThemeProvider_minorTickLinesLength, 10);
        // Returns the TypedArray to the system; no attribute may be read after this point.
        theme.recycle();

        // From here on only local values are used, so the style objects can be built after
        // recycling.
        renderableSeriesAreaFillStyle = new SolidBrushStyle(renderableSeriesAreaFillColor);
        renderableSeriesAreaBorderStyle = new SolidPenStyle(renderableSeriesAreaBorderColor, false, renderableSeriesAreaStrokeThickness, null);
        tickTextStyle = new FontStyle(tickTextSizeInPx, tickTextColor);
        // Axis titles reuse the tick text color with their own size, because no separate title
        // color attribute is read.
        axisTitleTextStyle = new FontStyle(titleTextSizeInPx, tickTextColor);
        majorGridLinesStyle = new SolidPenStyle(majorGridLinesColor, false, defaultStrokeThickness, null);
        minorGridLinesStyle = new SolidPenStyle(minorGridLinesColor, false, defaultStrokeThickness, null);
        axisBandsStyle = new SolidBrushStyle(axisBandsFillColor);
        // Rollover, cursor and rubber band outlines use the 2dp annotation stroke, while grid
        // lines, series outlines and candles use the 1dp stroke.
        rolloverLineStyle = new SolidPenStyle(rolloverLineColor, false, defaultAnnotationStrokeThickness, null);
        // The cross pointer takes the cursor line color, because no cross pointer color attribute
        // is read, together with its own 2dp thickness.
        crossPointerLineStyle = new SolidPenStyle(cursorLineColor, false, crossPointerStrokeThickness, null);
        cursorLineStyle = new SolidPenStyle(cursorLineColor, false, defaultAnnotationStrokeThickness, null);
        rubberBandFillStyle = new SolidBrushStyle(rubberBandFillColor);
        rubberBandStrokeStyle = new SolidPenStyle(rubberBandStrokeColor, false, defaultAnnotationStrokeThickness, null);
        defaultAxisMarkerAnnotationStyle = new FontStyle(1, 0);
        axisTooltipTextStyle = new FontStyle(axisTooltipTextSizeInPx, axisTooltipTextColor);
        defaultLabelTextStyle = new FontStyle(defaultTextSizeInPx, defaultTextColor);
        // The second SolidPenStyle argument is true only for line series, mountain lines, band
        // lines and the line annotation, and false for every other pen built here.
        defaultLineSeriesStyle = new SolidPenStyle(lineSeriesColor, true, defaultStrokeThickness, null);
        defaultMountainFillStyle = new SolidBrushStyle(mountainAreaFillColor);
        defaultMountainLineStyle = new SolidPenStyle(mountainAreaStrokeColor, true, defaultStrokeThickness, null);
        defaultColumnFillStyle = new SolidBrushStyle(columnFillColor);
        defaultColumnLineStyle = new SolidPenStyle(columnLineColor, false, defaultStrokeThickness, null);
        defaultCandleStrokeUpStyle = new SolidPenStyle(candleStickStrokeUpColor, false, defaultStrokeThickness, null);
        defaultCandleStrokeDownStyle = new SolidPenStyle(candleStickStrokeDownColor, false, defaultStrokeThickness, null);
        defaultCandleFillUpStyle = new SolidBrushStyle(candleStickFillUpColor);
        defaultCandleFillDownStyle = new SolidBrushStyle(candleStickFillDownColor);
        defaultUpBandLineStyle = new SolidPenStyle(strokeColorUp, true, defaultStrokeThickness, null);
        defaultDownBandLineStyle = new SolidPenStyle(strokeColorDown, true, defaultStrokeThickness, null);
        defaultUpBandFillStyle = new SolidBrushStyle(fillColorUp);
        defaultDownBandFillStyle = new SolidBrushStyle(fillColorDown);
        defaultLineAnnotationStyle = new SolidPenStyle(lineAnnotationLineColor, true, lineAnnotationLineThicknessInPx, null);
        defaultTextAnnotationStyle = new FontStyle(textAnnotationTextSizeInPx, textAnnotationTextColor);
        defaultTextAnnotationBackgroundBrush = new SolidBrushStyle(textAnnotationBackgroundColor);
        // The grip stroke uses the 1dp thickness and the size uses the 15dp fallback; only the two
        // grip colors come from the style.
        defaultAnnotationGrip = new EllipseResizingGrip(annotationGripsStroke, defaultStrokeThickness, annotationGripsBackground, defaultGripSize);
        defaultPieSegmentTitleStyle = new FontStyle(defaultPieSegmentTitleTextSize, defaultPieSegmentTitleTextColor);
    }

    /**
     * Getters return the instances built in the constructor. All are final except
     * getLabelBackground and getDefaultPieSegmentTitleStyle, which a subclass may override.
     */
    @Override
    public final
    @StyleRes
    int getThemeId() {
        return themeId;
    }

    @Override
    public final
    @DrawableRes
    int getIxveVioSurfaceBackground() {
        return ixveVioSurfaceBackground;
    }

    @Override
    public final
    @DrawableRes
    int getLegendBackground() {
        return legendBackground;
    }

    @Override
    public final PenStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public final BrushStyle getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public final FontStyle getTickTextStyle() {
        return tickTextStyle;
    }

    @Override
    public final FontStyle getAxisTitleTextStyle() {
        return axisTitleTextStyle;
    }

    @Override
    public final PenStyle getMajorGridLinesStyle() {
        return majorGridLinesStyle;
    }

    @Override
    public final PenStyle getMinorGridLinesStyle() {
        return minorGridLinesStyle;
    }

    @Override
    public final float getMajorTickLineLength() {
        return majorTickLineLength;
    }

    @Override
    public final float getMinorTickLineLength() {
        return minorTickLineLength;
    }

    @Override
    public final BrushStyle getAxisBandsStyle() {
        return axisBandsStyle;
    }

    @Override
    public final PenStyle getRolloverLineStyle() {
        return rolloverLineStyle;
    }

    @Override
    public final PenStyle getCrossPointerLineStyle() {
        return crossPointerLineStyle;
    }

    @Override
    public final PenStyle getCursorLineStyle() {
        return cursorLineStyle;
    }

    /**
     * Not final, so a subclass can supply a different label background; axisTooltipBackground
     * resolves from its own attribute with the same fallback.
     */
    @Override
    public
    @DrawableRes
    int getLabelBackground() {
        return labelBackground;
    }

    @Override
    public final PenStyle getRubberBandStrokeStyle() {
        return rubberBandStrokeStyle;
    }

    @Override
    public final BrushStyle getRubberBandFillStyle() {
        return rubberBandFillStyle;
    }

    @Override
    public final PenStyle getDefaultLineAnnotationStyle() {
        return defaultLineAnnotationStyle;
    }

    @Override
    public final FontStyle getDefaultTextAnnotationStyle() {
        return defaultTextAnnotationStyle;
    }

    /**
     * Not declared in IThemeProvider, so callers need a ThemeColorProvider reference to reach it.
     */
    public final BrushStyle getDefaultTextAnnotationBackgroundBrush() {
        return defaultTextAnnotationBackgroundBrush;
    }

    /**
     * Not part of IThemeProvider; it returns the constant-built style, which the theme does not
     * affect.
     */
    public final FontStyle getDefaultAxisMarkerAnnotationStyle() {
        return defaultAxisMarkerAnnotationStyle;
    }

    /**
     * Never null, since the constructor always creates the grip.
     */
    @NonNull
    @Override
    public final IResizingGrip getDefaultAnnotationGrip() {
        return defaultAnnotationGrip;
    }

    @Override
    public final
    @DrawableRes
    int getAxisTooltipBackground() {
        return axisTooltipBackground;
    }

    @Override
    public final FontStyle getAxisTooltipTextStyle() {
        return axisTooltipTextStyle;
    }

    @Override
    public final FontStyle getDefaultLabelTextStyle() {
        return defaultLabelTextStyle;
    }

    @Override
    public final PenStyle getDefaultMountainLineStyle() {
        return defaultMountainLineStyle;
    }

    @Override
    public final BrushStyle getDefaultMountainFillStyle() {
        return defaultMountainFillStyle;
    }

    @Override
    public final PenStyle getDefaultLineSeriesStyle() {
        return defaultLineSeriesStyle;
    }

    @Override
    public final PenStyle getDefaultColumnLineStyle() {
        return defaultColumnLineStyle;
    }

    @Override
    public final BrushStyle getDefaultColumnFillStyle() {
        return defaultColumnFillStyle;
    }

    @Override
    public final PenStyle getDefaultCandleStrokeUpStyle() {
        return defaultCandleStrokeUpStyle;
    }

    @Override
    public final PenStyle getDefaultCandleStrokeDownStyle() {
        return defaultCandleStrokeDownStyle;
    }

    @Override
    public final BrushStyle getDefaultCandleFillUpStyle() {
        return defaultCandleFillUpStyle;
    }

    @Override
    public final BrushStyle getDefaultCandleFillDownStyle() {
        return defaultCandleFillDownStyle;
    }

    @Override
    public final BrushStyle getDefaultDownBandFillStyle() {
        return defaultDownBandFillStyle;
    }

    @Override
    public final BrushStyle getDefaultUpBandFillStyle() {
        return defaultUpBandFillStyle;
    }

    @Override
    public final PenStyle getDefaultUpBandLineStyle() {
        return defaultUpBandLineStyle;
    }

    @Override
    public final PenStyle getDefaultDownBandLineStyle() {
        return defaultDownBandLineStyle;
    }
    
    /**
     * Not final, unlike the other interface getters apart from getLabelBackground.
     */
    @Override
    public FontStyle getDefaultPieSegmentTitleStyle(){
        return defaultPieSegmentTitleStyle;
    }
}
