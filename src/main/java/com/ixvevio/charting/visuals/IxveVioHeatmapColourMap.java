/*
 * Displays a colour-map legend: a gradient bar drawn from a ColorMap, with labels for the minimum,
 * the midpoint and the maximum value. Changes to the colour map redraw the bar, while changes to
 * the minimum, maximum or text format go through a shared LabelUpdater that rewrites all three
 * labels. Changing orientation re-inflates a different layout, then reapplies the colour map, the
 * theme and the label text to the new views. Theme changes restyle the labels and set the
 * background.
 */
package com.ixvevio.charting.visuals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.FontStyle;

import java.text.DecimalFormat;
import java.text.Format;

public class IxveVioHeatmapColourMap extends RelativeLayout implements IThemeable {
    private int themeId = ThemeManager.DEFAULT_THEME;

    private static final Format defaultTextFormat = new DecimalFormat("0.00");

    /**
     * Uses LinearLayout orientation constants; the initial 1 equals LinearLayout.VERTICAL, so the
     * vertical layout is inflated unless an orientation attribute or setOrientation says
     * otherwise.
     */
    private int orientation = 1;

    /**
     * Any new ColorMap value is cast and used to rebuild the gradient at once.
     */
    protected final SmartProperty colorMapProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            final ColorMap colorMap = (ColorMap) newValue;

            updateColorMap(colorMap);
        }
    });

    private View colorMapView;
    TextView minimumLabel;
    TextView maximumLabel;
    TextView middleLabel;

    /**
     * Must be declared before the properties below, because field initializers run in textual
     * order and they would otherwise be given a null listener.
     */
    private final LabelUpdater labelUpdater = new LabelUpdater(this);

    protected final SmartPropertyDouble maximumProperty = new SmartPropertyDouble(labelUpdater);
    protected final SmartPropertyDouble minimumProperty = new SmartPropertyDouble(labelUpdater);
    /**
     * Defaults to two decimal places, so 2.5 shows as "2.50".
     */
    protected final SmartProperty textFormatProperty = new SmartProperty(labelUpdater, defaultTextFormat);

    public IxveVioHeatmapColourMap(Context context) {
        // This constructor skips applyAttributes, so neither an orientation attribute nor the
        // default theme is applied here.
        super(context);
        inflateLayout(context);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        applyAttributes(context, attrs, 0, 0);
    }

    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        applyAttributes(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context) {
        // Clears the previous orientation's views so that only one layout is ever attached.
        removeAllViews();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final int id;
        if (orientation == LinearLayout.HORIZONTAL) {
            id = R.layout.ixvevio_heatmap_colour_map_horizontal_layout;
        } else {
            id = R.layout.ixvevio_heatmap_colour_map_vertical_layout;
        }

        inflater.inflate(id, this, true);

        minimumLabel = (TextView) findViewById(R.id.minimumTextView);
        middleLabel = (TextView) findViewById(R.id.middleTextView);
        maximumLabel = (TextView) findViewById(R.id.maximumTextView);

        colorMapView = findViewById(R.id.colorMapView);

        // The newly inflated bar has no background yet, so the current colour map is applied
        // again.
        updateColorMap((ColorMap) colorMapProperty.getValue());
    }

    private void updateColorMap(final ColorMap colorMap) {
        // A null colour map leaves the drawable null, which clears the bar's background.
        PaintDrawable drawable = null;
        if (colorMap != null) {
            drawable = new PaintDrawable();

            final ShapeDrawable.ShaderFactory shaderFactory;

            if (orientation == LinearLayout.HORIZONTAL) {
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        // Left to right across the full width; CLAMP repeats the end colours
                        // beyond the stops. The factory is asked again for a shader whenever the
                        // drawable's bounds change, so the gradient follows the view's size.
                        return new LinearGradient(0, 0, width, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                    }
                };
            } else {
                shaderFactory = new ShapeDrawable.ShaderFactory() {
                    @Override
                    public Shader resize(int width, int height) {
                        // Runs from the bottom edge (y = height) up to y = 0, so the first colour
                        // sits at the bottom.
                        return new LinearGradient(0, height, 0, 0, colorMap.colors, colorMap.stops, Shader.TileMode.CLAMP);
                    }
                };
            }

            drawable.setShaderFactory(shaderFactory);
            drawable.setShape(new RectShape());
        }
        
        // findViewById returns null when the inflated layout has no such view, and this guard
        // skips the update in that case.
        if (colorMapView != null) {
            colorMapView.setBackground(drawable);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IxveVioHeatmapColourMap, defStyle, defStyleRes);
        try {
            // -1 marks an absent attribute, so only an explicit, non-negative orientation triggers
            // re-inflation.
            final int alignment = a.getInt(R.styleable.IxveVioHeatmapColourMap_android_orientation, -1);
            if (alignment >= 0) {
                setOrientation(alignment);
            }
        } finally {

            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            a.recycle();

        }

        // Runs after any orientation change, so the theme styles the views that are finally in
        // place.
        ThemeManager.applyDefaultTheme(this, context);
    }

    public final void setOrientation(int value) {
        // An unchanged orientation returns early and avoids rebuilding the views.
        if (orientation == value) {
            return;
        }

        orientation = value;
        inflateLayout(getContext());
        // The re-inflated labels have no styling yet, so the stored theme is applied to them
        // again.
        ThemeManager.applyTheme(this, themeId, getContext());
        final Object textFormat = textFormatProperty.getValue();
        // Passing the same format as both old and new value simply triggers a refresh of the
        // labels, which are empty after inflation.
        labelUpdater.onPropertyChanged(textFormat, textFormat);
    }

    public final void setColorMap(ColorMap colorMap) {
        colorMapProperty.setStrongValue(colorMap);
    }

    public final ColorMap getColorMap() {
        return (ColorMap) colorMapProperty.getValue();
    }

    public final void setMinimum(double value) {
        minimumProperty.setStrongValue(value);
    }

    public final double getMinimum() {
        return minimumProperty.getValue();
    }

    public final void setMaximum(double value) {
        maximumProperty.setStrongValue(value);
    }

    public final double getMaximum() {
        return maximumProperty.getValue();
    }

    public final void setTextFormat(Format textFormat) {
        textFormatProperty.setStrongValue(textFormat);
    }

    public final Format getTextFormat() {
        return (Format) textFormatProperty.getValue();
    }

    public final void setTheme(@StyleRes int resId) {
        // themeId is only updated in applyThemeProvider, so this check compares against the last
        // theme applied to this view.
        if (themeId == resId) {
            return;
        }

        ThemeManager.applyTheme(this, resId, getContext());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // The id is kept so that setOrientation can restyle views that are inflated later.
        themeId = themeProvider.getThemeId();
        final FontStyle fontStyle = themeProvider.getDefaultLabelTextStyle();
        fontStyle.initTextView(minimumLabel);
        fontStyle.initTextView(middleLabel);
        fontStyle.initTextView(maximumLabel);

        final int legendBackground = themeProvider.getLegendBackground();
        setBackgroundResource(legendBackground);
    }
}
