/*
 * Work an annotation hands to its placement strategy: drawing adorners, moving the whole
 * annotation or one base point by index, layout, choosing an adorner action at a point, and bounds
 * checks. Each line annotation creates one in initPlacementStrategy.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public interface IAnnotationPlacementStrategy
{
  public abstract void drawAdorner(Canvas canvas);
  
  public abstract void moveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface annotationSurface);
  
  public abstract void moveBasePointTo(float x, float y, int index);
  
  public abstract void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams);
  
  public abstract IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer);
  
  public abstract boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface annotationSurface);
}
