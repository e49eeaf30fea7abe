/*
 * Base for annotations drawn as a line between two anchor points over the whole annotation
 * surface. onDraw copies the stored pixel coordinates into two reused points and passes them to
 * internalDraw, so subclasses can move the drawn ends without changing the stored coordinates. The
 * stroke comes from a property that a theme sets as a weak value and callers set as a strong one;
 * each change goes to onStrokeChanged and schedules a redraw. Hit testing, grip drawing and grip
 * hit indices all work from pt1 and pt2.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartProperty.IPropertyChangeListener;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

public abstract class LineAnnotationBase extends AnnotationBase {

    /**
     * Reused on every draw, so internalDraw may modify them freely; their values are overwritten
     * at the next onDraw.
     */
    private final PointF renderPoint1 = new PointF();
    private final PointF renderPoint2 = new PointF();

    /**
     * Each change passes the new value to onStrokeChanged and then posts an invalidate, so the
     * line redraws with the new pen; the initial value is null.
     */
    protected final SmartProperty strokeProperty = new SmartProperty(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            onStrokeChanged(Guard.as(newValue, PenStyle.class));
            LineAnnotationBase.this.postInvalidate();
        }
    }, null);

    protected LineAnnotationBase(Context context) {
        super(context);

        this.initialize();
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initialize();
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initialize();
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        this.initialize();
    }

    private void initialize() {
        // Clears the will-not-draw flag, because a view that keeps it set is skipped in the
        // framework's draw pass and onDraw would never draw the line.
        setWillNotDraw(false);
    }

    public final PenStyle getStroke() {
        return (PenStyle)strokeProperty.getValue();
    }

    public final void setStroke(PenStyle value) {
        strokeProperty.setStrongValue(value);
    }

    protected abstract void onStrokeChanged(PenStyle stroke);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Copies the values rather than the references, so changes made in internalDraw do not
        // reach annotationCoordinates, which hit testing and grips use.
        renderPoint1.set(annotationCoordinates.pt1);
        renderPoint2.set(annotationCoordinates.pt2);

        internalDraw(canvas, renderPoint1, renderPoint2);
    }

    protected abstract void internalDraw(Canvas canvas, PointF renderP1, PointF renderP2);

    @Override
    protected boolean isPointWithinBounds(float x, float y, IHitTestable renderSurface) {
        // Converts a point from the render surface's coordinates into this view's before applying
        // the line-distance test.
        PointF point = new PointF(x, y);
        ViewUtil.translatePoint(renderSurface.getView(), point, this);
        return isPointWithinBounds(point.x, point.y);
    }

    /**
     * Calculates whether given point is within or close to the line
     */
    @Override
    protected boolean isPointWithinBounds(float x, float y) {
        PointF p1 = annotationCoordinates.pt1;
        PointF p2 = annotationCoordinates.pt2;

        // A point counts as on the line when it is under 14 units from the segment; for example,
        // 10 above a horizontal line's midpoint is a hit and 20 is not.
        return PointUtil.distanceFromLineSegment(x, y, p1.x, p1.y, p2.x, p2.y) < 14.0F;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        this.strokeProperty.setWeakValue(themeProvider.getDefaultLineAnnotationStyle());
    }

    @Override
    protected void setXYPropertiesFromIndex(Comparable x, Comparable y, int index) {
        // Index 0 updates X1 and Y1, and every other index updates X2 and Y2, matching the grip
        // indices 0 and 1 returned below.
        if (index == 0) {
            setX1(x);
            setY1(y);
        } else {
            setX2(x);
            setY2(y);
        }
    }

    /**
     * Ignores the color, so this full-surface view paints no background over the chart.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        //do nothing
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    /**
     * Default strategy for line annotations: a full-surface layout, a straight selection path and
     * one grip per anchor.
     */
    protected static class CartesianAnnotationPlacementStrategy extends AnnotationBase.CartesianAnnotationPlacementStrategyBase {

        protected CartesianAnnotationPlacementStrategy(LineAnnotationBase annotation, boolean isPrimary) {
            super(annotation, isPrimary);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams) {
            // placing at the top left corner of the surface
            layoutParams.setLeft(0);
            layoutParams.setTop(0);
            // the annotation takes the entire surface
            layoutParams.setWidth(-1);
            layoutParams.setHeight(-1);
        }

        @Override
        protected void updateSelectionOverlay(Path path, AnnotationCoordinates coordinates) {
            // The path and the grips use pt1 and pt2 shifted by annotationsSurfaceBounds, which
            // converts surface coordinates into those of the canvas being drawn on.
            PointF p1 = coordinates.pt1;
            final float x1 = p1.x + coordinates.annotationsSurfaceBounds.left;
            final float y1 = p1.y + coordinates.annotationsSurfaceBounds.top;

            PointF p2 = coordinates.pt2;
            final float x2 = p2.x + coordinates.annotationsSurfaceBounds.left;
            final float y2 = p2.y + coordinates.annotationsSurfaceBounds.top;


            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
        }

        @Override
        protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            int offsetLeft = coordinates.annotationsSurfaceBounds.left;
            int offsetTop = coordinates.annotationsSurfaceBounds.top;

            PointF p1 = coordinates.pt1;
            float x1 = p1.x + offsetLeft;
            float y1 = p1.y + offsetTop;

            PointF p2 = coordinates.pt2;
            float x2 = p2.x + offsetLeft;
            float y2 = p2.y + offsetTop;

            IResizingGrip resizingGrip = ((LineAnnotationBase)annotation).getResizingGrip();
            resizingGrip.onDraw(canvas, x1, y1);
            resizingGrip.onDraw(canvas, x2, y2);
        }

        @Override
        protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
            // Tests pt1 before pt2, so when both grips cover the point, index 0 wins; -1 means no
            // grip was hit. It uses unshifted surface coordinates, unlike drawing.
            PointF p1 = coordinates.pt1;
            float x1 = p1.x;
            PointF p2 = coordinates.pt2;
            float x2 = p2.x;
            float y1 = p1.y;
            float y2 = p2.y;


            IResizingGrip resizingGrip = ((LineAnnotationBase)annotation).getResizingGrip();
            if (resizingGrip.isHit(x, y, x1, y1)) {
                return 0;
            } else if (resizingGrip.isHit(x, y, x2, y2)) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
