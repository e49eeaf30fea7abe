/*
 * Abstract base for annotation placement strategies that only stores the annotation being placed.
 * It redeclares every interface method as abstract, so each concrete strategy must implement
 * bounds checks, layout, moving, adorner drawing and adorner action selection.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * @ingroup Annotations
 * @brief Provides a strategy for placement of {@link AnnotationBase} derived classes
 */
public abstract class AnnotationPlacementStrategyBase implements IAnnotationPlacementStrategy {

    /**
     * Typed as AnnotationBase, so subclasses cast it to the concrete annotation type to reach its
     * anchors, axes or grip.
     */
    protected final AnnotationBase annotation;

    protected AnnotationPlacementStrategyBase(AnnotationBase annotation) {
        this.annotation = annotation;
    }

    @Override
    public abstract boolean isInBounds(AnnotationCoordinates coords, IAnnotationSurface surface);

    @Override
    public abstract void placeAnnotation(AnnotationCoordinates coords, CanvasLayout.LayoutParams layoutParams);

    @Override
    public abstract void moveAnnotationTo(AnnotationCoordinates coords, float dx, float dy, IAnnotationSurface surface);

    @Override
    public abstract void moveBasePointTo(float x, float y, int flags);

    @Override
    public abstract void drawAdorner(Canvas canvas);

    @Override
    public abstract IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer);
}
