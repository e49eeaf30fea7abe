package com.ixvevio.charting.visuals.annotations;

/**
 * Moves the base point of the grip that was hit with the drag. The touch is kept in the
 * annotation surface's pixels: the offsets take it there from the adorner layer's.
 */
public class ResizingGripAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;
    private final int gripIndex;
    private final int offsetX;
    private final int offsetY;

    private float x;
    private float y;

    public ResizingGripAdornerAction(AnnotationBase annotation, int gripIndex, int offsetX, int offsetY) {
        this.annotation = annotation;
        this.gripIndex = gripIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAdornerDragStarted(float x, float y) {
        this.x = x + offsetX;
        this.y = y + offsetY;
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY) {
        x += deltaX;
        y += deltaY;

        annotation.moveBasePointTo(x, y, gripIndex);
    }

    @Override
    public void onAdornedDragEnded() {
    }
}
