/*
 * Shows any caller-supplied view as a box stretched between the two annotation points.
 * setContentView replaces all child views with one view, and setContentId inflates a layout
 * resource into that slot. The nested strategy turns the two points into top, left, width and
 * height, whichever corners they are.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class BoxAnnotation extends AnnotationBase {

    public BoxAnnotation(Context context) {
        super(context);
    }

    public BoxAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BoxAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentView(View view) {
        // Removes all existing children first, so at most one content view is left.
        removeAllViews();
        addView(view);
    }

    public void setContentId(@LayoutRes int contentResourceId) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent, so the root's layout_* attributes from the XML
        // produce no layout params here.
        final View root = inflater.inflate(contentResourceId, null, false);
        setContentView(root);
    }

    public static class CartesianAnnotationPlacementStrategy extends AnnotationBase.CartesianAnnotationPlacementStrategyBase {

        public CartesianAnnotationPlacementStrategy(BoxAnnotation annotation, boolean placeWithinYAxesRegion) {
            super(annotation, placeWithinYAxesRegion);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams params) {
            final PointF pt1 = coordinates.pt1;
            final PointF pt2 = coordinates.pt2;
            float x1 = pt1.x;
            float x2 = pt2.x;
            float y1 = pt1.y;
            float y2 = pt2.y;

            // Sorts x so that x1 is the left edge.
            if(x2 < x1) {
                final float temp = x1;
                x1 = x2;
                x2 = temp;
            }
            // Swaps so that y1 holds the larger value (the bottom edge) and y2 the top edge; equal
            // values swap harmlessly.
            if(!(y2 < y1)) {
                final float temp = y1;
                y1 = y2;
                y2 = temp;
            }
            // Both ends count, hence the +1. For example, pt1=(50,20) and pt2=(10,80) give left
            // 10, top 20, width 41 and height 61.
            final float width = x2 - x1 + 1f;
            final float height = y1 - y2 + 1f;
            // The int casts truncate the float coordinates.
            params.setTop((int) y2);
            params.setLeft((int) x1);
            params.setWidth((int) width);
            params.setHeight((int) height);
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The coordinate system is ignored, and the box may be placed within the Y axes region.
        return new BoxAnnotation.CartesianAnnotationPlacementStrategy(this, true);
    }
}
