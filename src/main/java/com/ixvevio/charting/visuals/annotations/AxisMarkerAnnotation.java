/*
 * Shows a value label on a chart axis, with a pointed tip on the side that faces the chart, which
 * follows the annotation's X1 or Y1 coordinate. Each update() resolves the target axis from the
 * annotation surface, refreshes the cached AxisInfo, and formats it through the provider into the
 * label text. It then chooses padding and rotation from the axis alignment. draw() clips to an
 * outline built from that padding, so the padding doubles as the room for the tip. Placement,
 * bounds checks, dragging and grips go through the nested strategy, which hands each one to
 * AxisMarkerPlacementHelper with the current axis.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.R;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.RotateLinearLayout;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

public class AxisMarkerAnnotation extends AnchorPointAnnotation {

    /**
     * Label inside the inflated layout; the property listeners below write text and font into it.
     */
    TextView textView;
    /**
     * Receives shouldRotate at the end of each update(); the two Top/Bottom cases and the Auto
     * X-axis case ask for rotation.
     */
    private RotateLinearLayout rotateLayout;
    /**
     * Axis hit-test result for the anchored value, kept between updates; null until the first
     * update().
     */
    private AxisInfo axisInfo;
    /**
     * Reused on every draw and rewound after each clipped draw, so outlines never pile up.
     */
    private final Path clipPath = new Path();
    private boolean shouldRotate;

    public AxisMarkerAnnotation(Context context) {
        super(context);
        initView(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The subclass fields, including the property objects, are already set when this runs, because
     * it is called from the constructor bodies after super() returns. The surface and anchor
     * defaults are weak, so YAxis and a centred anchor hold until a caller overrides them.
     */
    private void initView(Context context) {
        //noinspection ConstantConditions
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.axis_marker_annotation_layout, this, true);
        textView = (TextView) findViewById(R.id.text);
        rotateLayout = (RotateLinearLayout) findViewById(R.id.rotateLayout);
        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    public final CharSequence getFormattedValue() {
        return (CharSequence) formattedValueProperty.getValue();
    }

    public final void setFormattedValue(CharSequence value) {
        formattedValueProperty.setStrongValue(value);
    }

    public final IFormattedValueProvider getFormattedValueProvider() {
        return (IFormattedValueProvider) formattedValueProviderProperty.getValue();
    }

    public final void setFormattedValueProvider(IFormattedValueProvider value) {
        formattedValueProviderProperty.setStrongValue(value);
    }

    public final FontStyle getFontStyle() {
        return (FontStyle) fontStyleProperty.getValue();
    }

    public final void setFontStyle(FontStyle value) {
        fontStyleProperty.setStrongValue(value);
    }

    public final int getMarkerPointWidth() {
        return markerPointWidthProperty.getValue();
    }

    public final void setMarkerPointWidth(int value) {
        markerPointWidthProperty.setStrongValue(value);
    }

    public final IAxis getAxis() {
        // Any surface other than YAxis resolves to the X axis.
        return getAnnotationSurface()  == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // The theme colour is a fallback only, so a background the caller already set is kept.
        if (getBackground() == null) {
            setBackgroundColor(themeProvider.getRubberBandStrokeStyle().getColor());
        }
    }

    @Override
    protected void tryUpdate(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        final IAxis axis = getAxis();
        // Only the calculator for the marker's own axis must exist; the other one may be null and
        // is still passed on to update().
        final ICoordinateCalculator calculator = axis.isXAxis() ? xCalculator : yCalculator;
        final boolean canUpdate = calculator != null;
        if (canUpdate) {
            update(xCalculator, yCalculator);
        }
    }

    @Override
    protected void update(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        super.update(xCalculator, yCalculator);
        final IAxis axis = getAxis();
        // The steps run in this order for a reason: the formatter reads the freshly updated
        // axisInfo. setLayoutFlags must also run before shouldRotate is handed to the rotate
        // layout.
        updateAxisInfo(axis);
        updateFormattedValue(getFormattedValueProvider());
        setLayoutFlags(axis);
        rotateLayout.setShouldRotate(shouldRotate);
    }

    private void updateAxisInfo(IAxis axis) {
        // The coordinate along the marker's axis: X1 for an X axis, Y1 for a Y axis.
        final Comparable x = axis.isXAxis() ? getX1() : getY1();
        // The AxisInfo is updated in place only when it belongs to this exact axis instance, by
        // reference. After a surface or axis change, a new hit test replaces it.
        if (axisInfo != null && axisInfo.getAxis() == axis) {
            axisInfo.update(x);
        } else {
            axisInfo = axis.hitTest(x);
        }
    }

    private void updateFormattedValue(IFormattedValueProvider formattedValueProvider) {
        // With no provider, the current text stays unchanged.
        if (formattedValueProvider != null) {
            formattedValueProperty.setWeakValue(formattedValueProvider.formatValue(axisInfo));
        }
    }

    protected final SmartProperty formattedValueProviderProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            // Swapping in a new provider reformats the current axisInfo at once, without waiting
            // for the next update; a null provider is ignored.
            if (newValue != null) {
                IFormattedValueProvider formattedValueProvider = (IFormattedValueProvider) newValue;
                updateFormattedValue(formattedValueProvider);
            }
        }
    }, new DefaultFormattedValueProvider());

    protected final SmartProperty formattedValueProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, final Object newValue) {
            // The text is set on the UI thread through the Dispatcher, so this value can be
            // changed from any thread.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText((CharSequence) newValue);
                }
            });
        }
    });

    protected final SmartProperty fontStyleProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            // The style is applied only when the cast helper yields a FontStyle; other values
            // leave the label as it is.
            final FontStyle value = Guard.as(newValue, FontStyle.class);
            if (value != null) {
                value.initTextView(textView);
            }
        }
    });

    /**
     * Defaults to 8 pixels. A change only triggers a redraw, so the padding picks up the new width
     * at the next update().
     */
    protected final SmartPropertyInteger markerPointWidthProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
            Dispatcher.runOnUiThread(invalidateRunnable);
        }
    }, 8);

    /**
     * The padding goes on the side away from the axis line, and the tip is drawn there. For
     * example, with Left alignment and width 8, the right padding is 8 and the tip points right.
     */
    private void setLayoutFlags(IAxis axis) {
        final AxisAlignment axisAlignment = axis.getAxisAlignment();
        switch (axisAlignment) {
            case Left:
                shouldRotate = false;
                setPadding(0, 0, getMarkerPointWidth(), 0);
                break;
            case Top:
                shouldRotate = true;
                setPadding(0, 0, 0, getMarkerPointWidth());
                break;
            case Right:
                shouldRotate = false;
                setPadding(getMarkerPointWidth(), 0, 0, 0);
                break;
            case Bottom:
                shouldRotate = true;
                setPadding(0, getMarkerPointWidth(), 0, 0);
                break;
            // Auto treats an X axis like Bottom (top padding, rotated) and a Y axis like Right
            // (left padding, not rotated).
            case Auto:
                final boolean isXAxis = axis.isXAxis();
                if (isXAxis) {
                    shouldRotate = true;
                    setPadding(0, getMarkerPointWidth(), 0, 0);
                } else {
                    shouldRotate = false;
                    setPadding(getMarkerPointWidth(), 0, 0, 0);
                }
                break;
            default:
                // Reached for any alignment value not listed above.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With a marker width of zero or less, the view draws as a plain rectangle, without
        // clipping.
        if (buildClipPath(clipPath)) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
            // The path is emptied after use, so the next buildClipPath starts from scratch.
            clipPath.rewind();
        } else {
            super.draw(canvas);
        }
    }

    // Builds the marker outline: a rectangle inside the padding with a pointed tip on each padded side
    private boolean buildClipPath(Path path) {
        // Only the marker width is checked here, not the padding.
        if(getMarkerPointWidth() <= 0)
            return false;

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        final int width = getWidth();
        final int height = getHeight();

        // w and h are the right and bottom edges of the box inside the padding. Each tip reaches
        // the view edge at the middle of its side.
        final int w = width - right;
        final int h = height - bottom;

        // Example: a 100x30 view with left padding 8 gives the points (8,0), (100,0), (100,30),
        // (8,30) and the tip (0,15). Only a side with nonzero padding adds a tip.
        path.moveTo(left, top);

        if (top != 0) {
            path.lineTo(width / 2, 0);
        }

        path.lineTo(w, top);

        if (right != 0) {
            path.lineTo(width, height / 2);
        }

        path.lineTo(w, h);

        if (bottom != 0) {
            path.lineTo(width / 2, height);
        }

        path.lineTo(left, h);

        if (left != 0) {
            path.lineTo(0, height / 2);
        }

        path.close();
        return true;
    }

    @Override
    protected float toCoordinate(Comparable coordinate, int axisId, ICoordinateCalculator calc, Direction2D direction) {
        // Subtracts the calculator's coordinates offset from the base conversion, so the pixel
        // lands at the offset the calculator reports.
        return super.toCoordinate(coordinate, axisId, calc, direction) - calc.getCoordinatesOffset();
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianAnchorPointAnnotationPlacementStrategyBase  {

        protected CartesianAnnotationPlacementStrategy(AxisMarkerAnnotation annotation, boolean placeWithinYAxesRegion) {
            super(annotation, placeWithinYAxesRegion);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams params) {
            // The base strategy sets the layout params first; the helper then adjusts them for the
            // marker's axis.
            super.placeAnnotation(coordinates, params);
            AxisMarkerPlacementHelper.placeAnnotation(((AxisMarkerAnnotation)annotation).getAxis(), params);

        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
            return AxisMarkerPlacementHelper.isInBounds(((AxisMarkerAnnotation)annotation).getAxis(), coordinates, surface);
        }

        @Override
        protected void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface surface) {
            AxisMarkerPlacementHelper.moveAnnotationTo(annotation, ((AxisMarkerAnnotation)annotation).getAxis(), dx, dy, surface, coordinates);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            AxisMarkerPlacementHelper.drawResizingGrips(((AxisMarkerAnnotation)annotation).getAxis(), ((AxisMarkerAnnotation)annotation).getResizingGrip(), canvas, coordinates);
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int x, int y, int gripIndex) {
            // Each grip index returns a drag action, so grabbing a grip moves the whole marker
            // rather than resizing it.
            return new AnnotationDragAdornerAction(annotation);
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
            return AxisMarkerPlacementHelper.getResizingGripHitIndex(((AxisMarkerAnnotation)annotation).getAxis(),  ((AxisMarkerAnnotation)annotation).getResizingGrip(), x, y, coordinates);
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The coordinate system is ignored, and placeWithinYAxesRegion is false.
        return new AxisMarkerAnnotation.CartesianAnnotationPlacementStrategy(this, false);
    }
}
