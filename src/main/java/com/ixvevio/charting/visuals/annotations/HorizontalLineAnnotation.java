/*
 * Draws a horizontal line annotation whose vertical position comes from the first anchor point and
 * whose horizontal extent is set by a gravity value. updateAnnotationCoordinates flattens both
 * points to the same y and replaces their x values with the span for the gravity. internalDraw
 * then trims the ends by the widest Left and Right labels before the base class draws. The nested
 * placement strategy positions labels against the resulting bounds, limits label drags to vertical
 * moves, and picks grips and grip hit indices by gravity.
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
import com.ixvevio.core.framework.SmartPropertyInteger.IPropertyChangeListener;

public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {

    /**
     * Defaults to Gravity.FILL_HORIZONTAL, so unless changed the line spans the surface width and
     * its automatic label placement is Axis.
     */
    protected final SmartPropertyInteger horizontalGravityProperty = new SmartPropertyInteger(new IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
        }
    }, Gravity.FILL_HORIZONTAL);

    /**
     * Widest measured widths of labels resolved to Left and Right; they are recomputed on each
     * draw and used to shorten the drawn line.
     */
    private int leftLabelWidth;
    private int rightLabelWidth;

    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Stores the raw value; only its horizontal bits are read, through getHorizontalGravityMasked.
     */
    public final void setHorizontalGravity(int value) {
        horizontalGravityProperty.setStrongValue(value);
    }

    public final int getHorizontalGravity() {
        return horizontalGravityProperty.getValue();
    }

    @Override
    protected void updateAnnotationCoordinates(AnnotationCoordinates coordinates, IAnnotationSurface annotationSurface, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        super.updateAnnotationCoordinates(coordinates, annotationSurface, xCalculator, yCalculator);
        // Copying pt1's y makes the line horizontal at Y1, whatever Y2 resolved to.
        coordinates.pt2.y = coordinates.pt1.y;

        final float x1, x2;

        // Replaces both x values with the span for the gravity. Example on a 500-pixel-wide
        // surface with pt1.x at 120: LEFT gives 0..120, RIGHT gives 120..500, FILL_HORIZONTAL
        // gives 0..500, and CENTER_HORIZONTAL keeps both anchors' x values.
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT: {
                x1 = 0;
                x2 = coordinates.pt1.x;
                break;
            }

            case Gravity.RIGHT: {
                x1 = coordinates.pt1.x;
                x2 = annotationSurface.getLayoutWidth();
                break;
            }

            case Gravity.CENTER_HORIZONTAL: {
                x1 = coordinates.pt1.x;
                x2 = coordinates.pt2.x;
                break;
            }

            case Gravity.FILL_HORIZONTAL: {
                x1 = 0;
                x2 = annotationSurface.getLayoutWidth();
                break;
            }

            // Any other masked value, such as 0 for no horizontal gravity, is rejected here.
            default: {
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
            }
        }

        // Both x values are written after the switch, so every case reads the anchor x values the
        // base class computed.
        coordinates.pt1.x = x1;
        coordinates.pt2.x = x2;
    }

    /**
     * Keeps only the horizontal bits, so a combined value such as Gravity.FILL_HORIZONTAL |
     * Gravity.TOP (7 | 48 = 55) still matches FILL_HORIZONTAL (7).
     */
    final int getHorizontalGravityMasked() {
        return getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Returns whichever of the two axes is not horizontal: the Y axis in the usual layout, or the
     * X axis when that one is vertical. The Axis label placement anchors its marker to this axis.
     */
    @Override
    protected IAxis getUsedAxis() {
        IAxis xAxis = getXAxis();

        if (xAxis.isHorizontalAxis()) {
            return getYAxis();
        }

        return xAxis;
    }

    /**
     * Maps the gravity to a label placement: TopLeft for LEFT, TopRight for RIGHT, Top for a
     * centered span and Axis for a full-width line. Unmatched values fall back to Top here rather
     * than throwing.
     */
    @Override
    protected LabelPlacement resolveAutoPlacement() {
        final LabelPlacement autoPlacement;
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT: {
                autoPlacement = LabelPlacement.TopLeft;
                break;
            }
            case Gravity.RIGHT: {
                autoPlacement = LabelPlacement.TopRight;
                break;
            }

            case Gravity.CENTER_HORIZONTAL: {
                autoPlacement = LabelPlacement.Top;
                break;
            }

            case Gravity.FILL_HORIZONTAL: {
                autoPlacement = LabelPlacement.Axis;
                break;
            }
            default: {
                autoPlacement = LabelPlacement.Top;
                break;
            }
        }

        return autoPlacement;
    }

    @Override
    protected void internalDraw(Canvas canvas, PointF renderP1, PointF renderP2) {
        // Widths are refreshed first, so the trim uses the labels' current measured sizes.
        subscribeLabelsObserver();
        final float x1 = renderP1.x;
        final float x2 = renderP2.x;

        // Trims each end by the label on that side, whichever point is leftmost. Example: x1 10,
        // x2 200, left width 30 and right width 40 draw 40..160, and with the points swapped the
        // same 40..160 span results.
        if (x1 < x2) {
            renderP1.x = x1 + leftLabelWidth;
            renderP2.x = x2 - rightLabelWidth;
        } else {
            renderP2.x = x2 + leftLabelWidth;
            renderP1.x = x1 - rightLabelWidth;
        }

        super.internalDraw(canvas, renderP1, renderP2);
    }

    /**
     * Resets both widths to 0 before scanning, so a label that is removed or moved away from Left
     * or Right no longer shortens the line; labels at other placements are ignored.
     */
    private void subscribeLabelsObserver() {
        rightLabelWidth = 0;
        leftLabelWidth = 0;

        for (int i = 0; i < annotationLabels.size(); ++i) {
            AnnotationLabel label = annotationLabels.get(i);
            final LabelPlacement placement = resolvePlacement(label.getLabelPlacement());
            if (placement == LabelPlacement.Left) {
                leftLabelWidth = Math.max(leftLabelWidth, label.getMeasuredWidth());
            } else if (placement == LabelPlacement.Right) {
                rightLabelWidth = Math.max(rightLabelWidth, label.getMeasuredWidth());
            }
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // Supplies the label-aware strategy defined below in place of LineAnnotationBase's, with
        // isPrimary set to true.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    protected static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase {

        protected CartesianAnnotationPlacementStrategy(HorizontalLineAnnotation annotation, boolean isPrimary) {
            super(annotation, isPrimary);
        }

        /**
         * Leaves the path untouched, so no selection outline is added for this annotation.
         */
        @Override
        protected void updateSelectionOverlay(Path path, AnnotationCoordinates coordinates) {
            // do nothing
        }

        /**
         * Positions one label against the line's truncated y and its left and right bounds, taken
         * in ascending order so swapped points give the same layout.
         */
        @Override
        protected void placeAnnotationLabel(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams, LabelPlacement tmpPlacement) {
            final PointF p1 = coordinates.pt1;
            final int y = (int) p1.y;
            final float x1 = p1.x;
            final float x2 = coordinates.pt2.x;

            final int leftBound;
            final int rightBound;
            if (x1 < x2) {
                leftBound = (int) x1;
                rightBound = (int) x2;
            } else {
                leftBound = (int) x2;
                rightBound = (int) x1;
            }

            // Side placements anchor at the matching bound, and Top and Bottom anchor at the
            // midpoint; the second argument to each alignment setter chooses how the label aligns
            // to that coordinate.
            switch (tmpPlacement) {
                case Right:
                    layoutParams.setLeftWithAlignment(rightBound, 2);
                    layoutParams.setTopWithAlignment(y, 4);
                    break;

                case TopRight:
                    layoutParams.setLeftWithAlignment(rightBound, 2);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;

                case BottomRight:
                    layoutParams.setLeftWithAlignment(rightBound, 2);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;

                case Bottom: {
                    // The midpoint uses integer division; for example, bounds 40 and 161 give 100.
                    final int middleX = (rightBound + leftBound) / 2;
                    layoutParams.setLeftWithAlignment(middleX, 1);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;
                }

                case Left:
                    layoutParams.setLeftWithAlignment(leftBound, 0);
                    layoutParams.setTopWithAlignment(y, 4);
                    break;

                case TopLeft:
                    layoutParams.setLeftWithAlignment(leftBound, 0);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;

                case BottomLeft:
                    layoutParams.setLeftWithAlignment(leftBound, 0);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;

                case Top: {
                    final int middleX = (rightBound + leftBound) / 2;
                    layoutParams.setLeftWithAlignment(middleX, 1);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;
                }

                case Axis: {
                    layoutParams.setLeftWithAlignment(y, 1);
                    layoutParams.setTopWithAlignment(y, 4);

                    // The helper completes the placement as a marker on the axis returned by
                    // getUsedAxis.
                    AxisMarkerPlacementHelper.placeAnnotation(((HorizontalLineAnnotation)annotation).getUsedAxis(), layoutParams);
                    break;
                }

                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            return new IAnnotationAdornerAction() {
                @Override
                public void onAdornerDragStarted(float offsetX, float offsetY) {
                    // do nothing
                }

                // Dragging a label moves the whole annotation by the vertical delta only; deltaX
                // is discarded, so the x span is kept.
                @Override
                public void onAdornerDragDelta(float deltaX, float deltaY) {

                    ((HorizontalLineAnnotation) annotation).moveAnnotation(0, deltaY);
                }

                @Override
                public void onAdornedDragEnded() {
                    // do nothing
                }
            };
        }

        /**
         * CENTER_HORIZONTAL and FILL_HORIZONTAL defer to the base grips, while LEFT and RIGHT draw
         * a single grip at pt1, shifted by the surface bounds into canvas coordinates.
         */
        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            final int horizontalGravity = ((HorizontalLineAnnotation) annotation).getHorizontalGravityMasked();
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL || horizontalGravity == Gravity.FILL_HORIZONTAL) {
                super.drawResizingGrips(canvas, coordinates);
            } else {
                PointF p1 = coordinates.pt1;
                float x1 = p1.x + coordinates.annotationsSurfaceBounds.left;
                float y1 = p1.y + coordinates.annotationsSurfaceBounds.top;

                ((HorizontalLineAnnotation) annotation).getResizingGrip().onDraw(canvas, x1, y1);
            }
        }

        /**
         * Mirrors the grips: CENTER_HORIZONTAL uses the base result, LEFT and RIGHT test only pt1
         * in unshifted coordinates, FILL_HORIZONTAL reports any base hit as index 0, and other
         * gravities report no hit (-1).
         */
        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
            final int horizontalGravity = ((HorizontalLineAnnotation) annotation).getHorizontalGravityMasked();
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                return super.getResizingGripHitIndex(x, y, coordinates);
            } else if (horizontalGravity == Gravity.LEFT || horizontalGravity == Gravity.RIGHT) {
                PointF p1 = coordinates.pt1;
                float x1 = p1.x;
                float y1 = p1.y;
                return ((HorizontalLineAnnotation) annotation).getResizingGrip().isHit(x, y, x1, y1) ? 0 : -1;

            } else if (horizontalGravity == Gravity.FILL_HORIZONTAL) {
                return super.getResizingGripHitIndex(x, y, coordinates) != -1 ? 0 : -1;
            } else {
                return -1;
            }
        }
    }

}
