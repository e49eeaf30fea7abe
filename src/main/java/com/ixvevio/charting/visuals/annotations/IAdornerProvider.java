/*
 * Drag hooks for an annotation's adorner: drawing it, starting a drag at a point on an adorner
 * layer, applying deltas and ending the drag.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

public interface IAdornerProvider
{
  public abstract void onDrawAdorner(Canvas canvas);
  
  public abstract boolean onDragStarted(float x, float y, IAdornerLayer adornerLayer);
  
  public abstract boolean onDragDelta(float deltaX, float deltaY);
  
  public abstract void onDragEnded();
}
