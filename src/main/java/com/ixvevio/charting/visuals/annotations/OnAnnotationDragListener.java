package com.ixvevio.charting.visuals.annotations;

/**
 * Told when an annotation is dragged, moved or resized.
 */
public interface OnAnnotationDragListener {
    void onDragStarted(IAnnotation annotation);

    void onDragDelta(IAnnotation annotation, float dragDeltaX, float dragDeltaY);

    void onDragEnded(IAnnotation annotation);
}
