package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout$LayoutParams;

public class AxisLabelAnnotation$CartesianAnnotationPlacementStrategy
        extends TextAnnotationBase$CartesianTextAnnotationPlacementStrategyBase {
    protected AxisLabelAnnotation$CartesianAnnotationPlacementStrategy(AxisLabelAnnotation annotation,
                                                                       boolean isMultiLine) {
        super(annotation, isMultiLine);
    }

    @Override
    public void placeAnnotation(AnnotationCoordinates coords, CanvasLayout$LayoutParams layoutParams) {
        super.placeAnnotation(coords, layoutParams);
        // Runs after the base placement, so values the helper sets on layoutParams replace the
        // anchor-based ones.
        AxisMarkerPlacementHelper.layoutAxisLabel(((AxisLabelAnnotation) annotation).getAxis(),
                layoutParams);
    }

    @Override
    protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coords) {
        // Grip drawing, hit testing, bounds and moves all go through AxisMarkerPlacementHelper
        // with the axis from getAxis, so they follow the annotation surface.
        AxisMarkerPlacementHelper.drawResizingGrip(((AxisLabelAnnotation) annotation).getAxis(),
                ((AxisLabelAnnotation) annotation).getResizingGrip(), canvas, coords);
    }

    @Override
    protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coords) {
        return AxisMarkerPlacementHelper.getGripHitIndex(((AxisLabelAnnotation) annotation).getAxis(),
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
        return AxisMarkerPlacementHelper.isWithinBounds(((AxisLabelAnnotation) annotation).getAxis(),
                coords, surface);
    }

    @Override
    protected void internalMoveAnnotationTo(AnnotationCoordinates coords, float xOffset, float yOffset, IAnnotationSurface surface) {
        AxisMarkerPlacementHelper.moveAnnotationTo(annotation, ((AxisLabelAnnotation) annotation)
                .getAxis(), xOffset, yOffset, surface, coords);
    }
}
