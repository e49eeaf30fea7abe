package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * An <seealso cref="AxisLabelAnnotation"/> renders text onto an Axis on one of the <seealso cref="IChartSurface"/> edges next to the axis itself.
 */
public class AxisLabelAnnotation extends TextAnnotationBase {

    /**
     * Initializes a new instance of the <seealso cref="AxisLabelAnnotation"/> class
     */
    public AxisLabelAnnotation(final Context context) {
        super(context);
        // initialize runs after the base constructor in every overload, overriding the Left/Top
        // anchor defaults and the surface.
        initialize();
    }

    /**
     * Initializes a new instance of the <seealso cref="AxisLabelAnnotation"/> class
     *
     * @param attrs Attributes defined in xml
     */
    public AxisLabelAnnotation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Initializes a new instance of the <seealso cref="AxisLabelAnnotation"/> class
     *
     * @param attrs     Attributes defined in xml
     * @param defStyle  Default style Id
     */
    public AxisLabelAnnotation(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Initializes a new instance of the <seealso cref="AxisLabelAnnotation"/> class
     *
     * @param attrs     Attributes defined in xml
     * @param defStyle  Default style Id
     */
    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle, int styleId) {
        super(context, attrs, defStyle, styleId);
        initialize();
    }

    private void initialize() {
        // Defaults to the Y axis surface, with the label centred on its point both ways. These
        // values are set with setWeakValue, unlike the public setters.
        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    /**
     *
     * Gets underlying {@link IAxis} which depends on Annotation.{@link AnnotationBase#getAnnotationSurface()}
     *
     * @return underlying {@link IAxis}
     */
    public final IAxis getAxis() {
        // Any surface other than YAxis selects the X axis.
        return (getAnnotationSurface() == AnnotationSurfaceEnum.YAxis) ? getYAxis() : getXAxis();
    }

    /**
     * Converts a data value to a pixel coordinate, excluding the coordinates offset of the calculator
     *
     * @param coordinateCalculator see <seealso cref="ICoordinateCalculator"/>
     * @param direction Direction2D enum value
     * @return  coordinate in pixels
     */
    @Override
    protected float toCoordinate(Comparable xData, int yData, ICoordinateCalculator coordinateCalculator, Direction2D direction) {
        // For example, if the base returns 130 and the calculator offset is 30, the result is 100.
        return super.toCoordinate(xData, yData, coordinateCalculator, direction) - coordinateCalculator.getCoordinatesOffset();
    }

    /**
     * @param coordinateSystem A <seealso cref="CoordinateSystem"/> value which specifies the <seealso cref="AnnotationBase"/> placement strategy
     * @return A <seealso cref="IAnnotationPlacementStrategy"/> implementation which is used for placement evaluation
     */
    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // coordinateSystem is ignored: this always builds the Cartesian strategy, passing false
        // for isMultiLine.
        return new CartesianAnnotationPlacementStrategy(this, false);
    }

    public static class CartesianAnnotationPlacementStrategy
            extends TextAnnotationBase.CartesianTextAnnotationPlacementStrategyBase {
        protected CartesianAnnotationPlacementStrategy(AxisLabelAnnotation annotation,
                                                       boolean isMultiLine) {
            super(annotation, isMultiLine);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coords, CanvasLayout.LayoutParams layoutParams) {
            super.placeAnnotation(coords, layoutParams);
            // Runs after the base placement, so values the helper sets on layoutParams replace the
            // anchor-based ones.
            AxisMarkerPlacementHelper.placeAnnotation(((AxisLabelAnnotation) annotation).getAxis(),
                    layoutParams);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coords) {
            // Grip drawing, hit testing, bounds and moves all go through AxisMarkerPlacementHelper
            // with the axis from getAxis, so they follow the annotation surface.
            AxisMarkerPlacementHelper.drawResizingGrips(((AxisLabelAnnotation) annotation).getAxis(),
                    ((AxisLabelAnnotation) annotation).getResizingGrip(), canvas, coords);
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coords) {
            return AxisMarkerPlacementHelper.getResizingGripHitIndex(((AxisLabelAnnotation) annotation).getAxis(),
                    ((AxisLabelAnnotation) annotation).getResizingGrip(), x, y, coords);

        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int gripHitIndex, int x, int y) {
            // Every grip index gives a drag action, so grabbing the grip moves the label rather than
            // resizing it.
            return new AnnotationDragAdornerAction(this.annotation);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coords, IAnnotationSurface surface) {
            return AxisMarkerPlacementHelper.isInBounds(((AxisLabelAnnotation) annotation).getAxis(),
                    coords, surface);
        }

        @Override
        protected void internalMoveAnnotationTo(AnnotationCoordinates coords, float xOffset, float yOffset, IAnnotationSurface surface) {
            AxisMarkerPlacementHelper.moveAnnotationTo(annotation, ((AxisLabelAnnotation) annotation)
                    .getAxis(), xOffset, yOffset, surface, coords);
        }
    }
}
