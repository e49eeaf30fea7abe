/*
 * Positions an annotation on its surface from a single point, pt1, shifted according to a
 * horizontal and a vertical anchor choice. Both anchor properties share one listener that calls
 * refresh on any change. The nested placement strategy reads the anchors when laying out. When
 * dragging, it clamps the move so pt1 stays within the surface layout, then moves the base point
 * through the annotation's axes. It also draws and hit-tests one resizing grip at pt1.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartProperty;

public abstract class AnchorPointAnnotation extends AnnotationBase {

    /**
     * Declared before the two properties because field initializers run in order; placed after
     * them, it would still be null when passed in.
     */
    private final SmartProperty.IPropertyChangeListener propertyChangeListener = new AnchorPointPropertyChangeListener(this);

    /**
     * Defaults to Left, which sets the layout left edge directly at pt1's x.
     */
    protected final SmartProperty horizontalAnchorPointProperty = new SmartProperty(propertyChangeListener, HorizontalAnchorPoint.Left);

    /**
     * Defaults to Top, which sets the layout top edge directly at pt1's y.
     */
    protected final SmartProperty verticalAnchorPointProperty = new SmartProperty(propertyChangeListener, VerticalAnchorPoint.Top);

    public final HorizontalAnchorPoint getHorizontalAnchorPoint() {
        return (HorizontalAnchorPoint) horizontalAnchorPointProperty.getValue();
    }

    public final void setHorizontalAnchorPoint(HorizontalAnchorPoint horizontalAnchorPoint) {
        horizontalAnchorPointProperty.setStrongValue(horizontalAnchorPoint);
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return (VerticalAnchorPoint) verticalAnchorPointProperty.getValue();
    }

    public final void setVerticalAnchorPoint(VerticalAnchorPoint verticalAnchorPoint) {
        verticalAnchorPointProperty.setStrongValue(verticalAnchorPoint);
    }

    protected AnchorPointAnnotation(Context context) {
        super(context);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet, int defAttrStyle) {
        super(context, attributeSet, defAttrStyle);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet, int defAttrStyle, int defResStyle) {
        super(context, attributeSet, defAttrStyle, defResStyle);
    }

    @SuppressWarnings("UnusedReturnValue")
    public abstract static class CartesianAnchorPointAnnotationPlacementStrategyBase
            extends AnnotationBase.CartesianAnnotationPlacementStrategyBase {

        protected CartesianAnchorPointAnnotationPlacementStrategyBase(AnchorPointAnnotation annotation, boolean supportsResizing) {
            super(annotation, supportsResizing);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coords, CanvasLayout.LayoutParams layoutParams) {
            PointF pt1 = coords.pt1;

            // Truncates toward zero, so x = 10.9 lays out at 10 and -0.5 at 0.
            int pt1XCoord = (int) (pt1.x);
            int pt1YCoord = (int) (pt1.y);

                HorizontalAnchorPoint hPos = ((AnchorPointAnnotation) annotation).getHorizontalAnchorPoint();
                switch (hPos) {

                    case Left:{
                        layoutParams.setLeft(pt1XCoord);
                    }
                    break;

                    case Center:{
                        // Center and Right both go through setLeftWithAlignment with different
                        // codes; only Left uses the plain setter.
                        layoutParams.setLeftWithAlignment(pt1XCoord, 1);

                    }
                    break;

                    case Right: {
                        layoutParams.setLeftWithAlignment(pt1XCoord, 2);
                    }
                    break;

                    default:
                        // this should never happen
                        break;
                }

                VerticalAnchorPoint vPos = ((AnchorPointAnnotation) annotation).getVerticalAnchorPoint();
                switch (vPos){

                    case Top: {
                        layoutParams.setTop(pt1YCoord);
                    }
                    break;

                    case Center: {
                        // Center and Bottom use setTopWithAlignment with their own codes,
                        // mirroring the horizontal case.
                        layoutParams.setTopWithAlignment(pt1YCoord, 4);
                    }
                    break;

                    case Bottom: {
                        layoutParams.setTopWithAlignment(pt1YCoord, 8);
                    }
                    break;

                    default:
                        // this should never happen
                        break;
                }
        }

        @Override
        protected void internalMoveAnnotationTo(AnnotationCoordinates coords, float dx, float dy, IAnnotationSurface surface) {
            PointF pt = coords.pt1;
            float x = pt.x;
            float y = pt.y;

            // Candidate position after the drag, used only to detect and correct out-of-range
            // moves; the final point is rebuilt below from the adjusted offsets.
            float pt1XCoord = x + dx;
            float pt1YCoord = y + dy;

            int width = surface.getLayoutWidth();
            int height = surface.getLayoutHeight();

            // When either axis fails isCoordinateValid, the offsets are reduced so the point lands
            // on the surface edge: with x = 90, dx = 30 and width 100, the candidate 120 exceeds
            // 100, dx becomes 30 - (120 - 99) = 9 and the new x is 99; a candidate of -5 instead
            // gives a new x of 0.
            if (!isCoordinateValid(pt1XCoord, width) || !isCoordinateValid(pt1YCoord, height)){

                // NaN candidates are replaced by 0 before the range comparisons, since any
                // comparison with NaN is false.
                if (Float.isNaN(pt1XCoord)){
                    pt1XCoord = 0;
                }

                if (Float.isNaN(pt1YCoord)){
                    pt1YCoord = 0;
                }

                if (pt1XCoord < 0) dx -= pt1XCoord;
                if (pt1XCoord > width) dx -= (pt1XCoord - (width - 1));
                if (pt1YCoord < 0) dy -= pt1YCoord;
                if (pt1YCoord > height) dy -= (pt1YCoord - (height - 1));
            }

            float pt1XNewCoord = x + dx;
            float pt1YNewCoord = y + dy;

            // The move is applied through the annotation's base point using its own x and y axes;
            // this method does not write the coordinates itself.
            IAxis xAxis = ((AnchorPointAnnotation) annotation).getXAxis();
            IAxis yAxis = ((AnchorPointAnnotation) annotation).getYAxis();
            ((AnchorPointAnnotation) annotation).moveBasePointTo(pt1XNewCoord, pt1YNewCoord, 0, xAxis, yAxis);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coords) {
            PointF pt1 = coords.pt1;
            Rect bounds = coords.annotationsSurfaceBounds;

            // pt1 is relative to the annotations surface, so the surface bounds' left and top are
            // added before drawing on the canvas.
            float pt1XCoord = pt1.x + bounds.left;
            float pt1YCoord = pt1.y + bounds.top;

            ((AnchorPointAnnotation) annotation).getResizingGrip().onDraw(canvas, pt1XCoord, pt1YCoord);
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coords) {
            PointF pt1 = coords.pt1;
            float pt1XCoord = pt1.x;
            float pt1YCoord = pt1.y;

            // Only one grip exists, at pt1, so the result is 0 on a hit and -1 otherwise; x and y
            // are compared with pt1 without the bounds offset used when drawing.
            int hitIndex = -1;
            if (((AnchorPointAnnotation) annotation).getResizingGrip().isHit(x, y, pt1XCoord, pt1YCoord)) {
                hitIndex = 0;
            }

            return hitIndex;
        }

    }
}
