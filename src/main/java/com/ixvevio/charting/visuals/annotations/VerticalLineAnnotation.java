/*
 * Draws a vertical line annotation at the x of its first point and sets its y extent from a
 * vertical gravity property. With centered gravity both stored y values are kept, fill spans the
 * whole surface height, and bottom or top run from the first point to that edge.
 * updateAnnotationCoordinates computes those endpoints, and internalDraw shortens the drawn line
 * by the tallest top and bottom labels. The nested placement strategy positions labels, draws
 * grips, tests grip hits and handles label drags according to the same gravity. Gravity changes
 * call postInvalidate to request a redraw.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {
    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults to FILL_VERTICAL. Any value is stored, but updateAnnotationCoordinates throws for a
     * masked value outside the four handled cases.
     */
    protected final SmartPropertyInteger verticalGravityProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
            postInvalidate();
        }
    }, Gravity.FILL_VERTICAL);

    public final void setVerticalGravity(int newValue) {
        verticalGravityProperty.setStrongValue(newValue);
    }

    public final int getVerticalGravity() {
        return verticalGravityProperty.getValue();
    }

    @Override
    protected void updateAnnotationCoordinates(AnnotationCoordinates annotationCoordinates, IAnnotationSurface surface, ICoordinateCalculator xAxisCalculator, ICoordinateCalculator yAxisCalculator) {
        super.updateAnnotationCoordinates(annotationCoordinates, surface, xAxisCalculator, yAxisCalculator);
        // Copies the first x onto the second point so the line is vertical whatever x the second
        // point held.
        annotationCoordinates.pt2.x = annotationCoordinates.pt1.x;

        float newY1, newY2;
        // Example with surface height 400 and pt1.y 120: BOTTOM yields 120 to 400, TOP 120 to 0,
        // FILL 0 to 400 regardless of the points, CENTER_VERTICAL keeps both stored y values.
        switch (getVerticalGravityMasked()) {
            case Gravity.CENTER_VERTICAL:
                newY1 = annotationCoordinates.pt1.y;
                newY2 = annotationCoordinates.pt2.y;
                break;
            case Gravity.FILL_VERTICAL:
                newY1 = 0;
                newY2 = surface.getLayoutHeight();
                break;
            case Gravity.BOTTOM:
                newY1 = annotationCoordinates.pt1.y;
                newY2 = surface.getLayoutHeight();
                break;
            case Gravity.TOP:
                newY1 = annotationCoordinates.pt1.y;
                newY2 = 0f;
                break;
            default:
                // A gravity with no vertical bits, such as Gravity.LEFT alone, masks to zero and
                // ends here.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
        }

        annotationCoordinates.pt1.y = newY1;
        annotationCoordinates.pt2.y = newY2;
    }

    final int getVerticalGravityMasked() {
        // Strips the horizontal bits, so a combined value such as TOP | LEFT still matches the TOP
        // case.
        return getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Override
    protected IAxis getUsedAxis() {
        IAxis xAxis = getXAxis();
        // When the x axis is not horizontal, the y axis is returned instead.
        return !xAxis.isHorizontalAxis() ? getYAxis() : xAxis;
    }

    @Override
    protected LabelPlacement resolveAutoPlacement() {
        LabelPlacement newPlacement;
        // TOP gives Bottom, which places the label at the larger y, the end taken from pt1;
        // FILL_VERTICAL, BOTTOM and any other value fall back to Axis.
        switch (getVerticalGravityMasked()) {
            case Gravity.CENTER_VERTICAL:
                newPlacement = LabelPlacement.Right;
                break;
            case Gravity.TOP:
                newPlacement = LabelPlacement.Bottom;
                break;
            default:
                newPlacement = LabelPlacement.Axis;
                break;
        }
        return newPlacement;
    }

    /**
     * Both heights are recomputed on every draw and are used only to inset the line ends.
     */
    private int topLabelHeight;

    private int bottomLabelHeight;

    @Override
    protected void internalDraw(Canvas canvas, PointF pt0, PointF pt1) {
        subscribeLabelsObserver();
        // The top inset goes to whichever end has the smaller y, whatever the point order.
        // Example: pt0.y 50, pt1.y 300, top label 20 and bottom label 30 draw the line from 70 to
        // 270.
        if (pt0.y < pt1.y) {
            pt0.y += topLabelHeight;
            pt1.y -= bottomLabelHeight;
        } else {
            pt1.y += topLabelHeight;
            pt0.y -= bottomLabelHeight;
        }

        super.internalDraw(canvas, pt0, pt1);
    }

    // Computes the tallest label heights placed at the top and at the bottom of the line
    private void subscribeLabelsObserver() {
        // Reset first so an earlier maximum does not survive a label being removed or shrunk;
        // labels resolved to any placement other than Top or Bottom add no inset.
        bottomLabelHeight = topLabelHeight = 0;

        for (int i = 0; i < annotationLabels.size(); i++) {
            AnnotationLabel label = annotationLabels.get(i);
            LabelPlacement placement = resolvePlacement(label.getLabelPlacement());
            if (placement == LabelPlacement.Top) {
                topLabelHeight = Math.max(topLabelHeight, label.getHeight());
            } else if (placement == LabelPlacement.Bottom) {
                bottomLabelHeight = Math.max(bottomLabelHeight, label.getHeight());
            }
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The coordinate system is not consulted; a Cartesian strategy is always built with true
        // as its horizontal flag.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase {

        protected CartesianAnnotationPlacementStrategy(VerticalLineAnnotation annotation, boolean isHorizontal) {
            super(annotation, isHorizontal);
        }

        @Override
        protected void placeAnnotationLabel(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams, LabelPlacement placement) {
            int x = (int) coordinates.pt1.x;
            int y1, y2;

            // Orders the ends so y1 holds the smaller screen y and y2 the larger, whichever point
            // is higher.
            if (coordinates.pt1.y < coordinates.pt2.y) {
                y1 = (int) coordinates.pt1.y;
                y2 = (int) coordinates.pt2.y;
            } else {
                y2 = (int) coordinates.pt1.y;
                y1 = (int) coordinates.pt2.y;
            }

            // Alignment flags passed to the layout params
            switch (placement) {
                case Top:
                    layoutParams.setLeftWithAlignment(x, 1);
                    layoutParams.setTopWithAlignment(y1, 0);
                    break;
                case Bottom:
                    layoutParams.setLeftWithAlignment(x, 1);
                    layoutParams.setTopWithAlignment(y2, 8);
                    break;
                case TopLeft:
                    layoutParams.setLeftWithAlignment(x, 2);
                    layoutParams.setTopWithAlignment(y1, 0);
                    break;
                case BottomLeft:
                    layoutParams.setLeftWithAlignment(x, 2);
                    layoutParams.setTopWithAlignment(y2, 8);
                    break;
                case TopRight:
                    layoutParams.setLeftWithAlignment(x, 0);
                    layoutParams.setTopWithAlignment(y1, 0);
                    break;
                case BottomRight:
                    layoutParams.setLeftWithAlignment(x, 0);
                    layoutParams.setTopWithAlignment(y2, 8);
                    break;
                case Left:
                    layoutParams.setLeftWithAlignment(x, 2);
                    layoutParams.setTopWithAlignment((y1 + y2) / 2, 4);
                    break;
                case Right:
                    layoutParams.setLeftWithAlignment(x, 0);
                    layoutParams.setTopWithAlignment((y1 + y2) / 2, 4);
                    break;
                case Axis:
                    // The Axis case sets starting positions and then passes the layout params to
                    // AxisMarkerPlacementHelper, together with the axis chosen by getUsedAxis.
                    VerticalLineAnnotation verticalLineAnnotation = (VerticalLineAnnotation) annotation;

                    layoutParams.setLeftWithAlignment(x, 1);
                    layoutParams.setTopWithAlignment(x, 4);

                    AxisMarkerPlacementHelper.placeAnnotation(verticalLineAnnotation.getUsedAxis(), layoutParams);
                    break;
                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }

        @Override
        protected void updateSelectionOverlay(Path selectionOverlayGeometry, AnnotationCoordinates coordinates) {
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            // Dragging a label moves the whole annotation along x only; dy is dropped, so the
            // line's y extent is unchanged.
            return new IAnnotationAdornerAction() {
                @Override
                public void onAdornerDragDelta(float dx, float dy) {
                    ((VerticalLineAnnotation) annotation).moveAnnotation(dx, 0);
                }

                @Override
                public void onAdornedDragEnded() {

                }

                @Override
                public void onAdornerDragStarted(float startX, float startY) {

                }
            };
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {
            VerticalLineAnnotation lineAnnotation = (VerticalLineAnnotation) annotation;
            // Centered and fill lines use the base grips; top and bottom lines draw a single grip
            // at pt1, shifted by the surface bounds into canvas coordinates.
            switch (lineAnnotation.getVerticalGravityMasked()) {
                case Gravity.CENTER_VERTICAL:
                case Gravity.FILL_VERTICAL:
                    super.drawResizingGrips(canvas, annotationCoordinates);
                    break;
                default:
                    final float x = annotationCoordinates.pt1.x + annotationCoordinates.annotationsSurfaceBounds.left;
                    final float y = annotationCoordinates.pt1.y + annotationCoordinates.annotationsSurfaceBounds.top;
                    lineAnnotation.getResizingGrip().onDraw(canvas, x, y);
                    break;
            }
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates annotationCoordinates) {
            VerticalLineAnnotation lineAnnotation = (VerticalLineAnnotation) annotation;

            // -1 means that no grip was hit.
            int hitIndex = -1;

            // TOP and BOTTOM test only pt1 and report 0; CENTER_VERTICAL returns the base result
            // as is; FILL_VERTICAL turns any base hit into 0, so a base index of 1 still yields 0.
            switch (lineAnnotation.getVerticalGravityMasked()) {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    final float pointX = annotationCoordinates.pt1.x;
                    final float pointY = annotationCoordinates.pt1.y;
                    if (lineAnnotation.getResizingGrip().isHit(x, y, pointX, pointY)) {
                        hitIndex = 0;
                    }
                    break;
                case Gravity.CENTER_VERTICAL:
                    hitIndex = super.getResizingGripHitIndex(x, y, annotationCoordinates);
                    break;
                case Gravity.FILL_VERTICAL:
                    if (super.getResizingGripHitIndex(x, y, annotationCoordinates) != -1) {
                        hitIndex = 0;
                    }
            }
            return hitIndex;
        }
    }
}
