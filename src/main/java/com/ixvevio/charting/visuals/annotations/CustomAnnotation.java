/*
 * Shows a caller-supplied view at an anchor point, with the anchor handling coming from the
 * anchor-point base class. Content is set by view or by layout resource, and each call replaces
 * all existing children. The nested strategy counts the annotation as in bounds only while its
 * first point lies on the surface.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.strategyManager.CoordinateSystem;

 public class CustomAnnotation extends AnchorPointAnnotation {


    public CustomAnnotation(Context context) {
        super(context);
    }

    public CustomAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianAnchorPointAnnotationPlacementStrategyBase {

        protected CartesianAnnotationPlacementStrategy(CustomAnnotation annotation, boolean placeWithinYAxesRegion) {
            super(annotation, placeWithinYAxesRegion);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
            final PointF point = coordinates.pt1;
            final float x = point.x;
            final float y = point.y;
            // The check is inclusive at the edges. For example, on a 200x100 surface, (200,100) is
            // in bounds but (200,-1) is not. Only pt1 is tested.
            return !(x < 0 || x > surface.getLayoutWidth() || y < 0 || y > surface.getLayoutHeight());
        }
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The coordinate system is ignored, and placeWithinYAxesRegion is true.
        return new CustomAnnotation.CartesianAnnotationPlacementStrategy(this, true);
    }

    public void setContentView(View view) {
        // Every child view is removed before the new one is added.
        removeAllViews();
        addView(view);
    }

    public void setContentId(@LayoutRes int contentResourceId) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With no parent during inflation, the XML root's layout_* attributes are not applied.
        final View root = inflater.inflate(contentResourceId, null, false);
        setContentView(root);
    }
}
