/*
 * Turns each drag delta into a direct move of its annotation; drag start and drag end do nothing.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

/**
 * Moves the whole annotation by each drag delta, in the directions its drag directions allow.
 */
public class AnnotationDragAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;

    public AnnotationDragAdornerAction(AnnotationBase annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(float x, float y) {
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY) {
        // XDirection zeroes deltaY and YDirection zeroes deltaX; any other value passes both, so a
        // (5, 3) delta under XDirection moves the annotation by (5, 0).
        final Direction2D directions = annotation.getDragDirections();
        annotation.moveAnnotation(
                directions == Direction2D.YDirection ? 0 : deltaX,
                directions == Direction2D.XDirection ? 0 : deltaY);
    }

    @Override
    public void onAdornedDragEnded() {
    }
}
