/*
 * Zooms chart axes with a two-finger pinch. On each scale event the focus point is recorded, and
 * the current ZoomStrategy turns the detector's change into x and y factors. performZoom
 * multiplies those by scaleFactor and zooms the X axes, the Y axes, or both, as direction selects.
 * Each axis splits its zoom between its min and max ends in proportion to where the focus lies
 * along the axis, so the region under the fingers stays in place. setIsUniformZoom swaps the
 * strategy.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IView;

import java.util.Collection;

public class PinchZoomModifier extends ScaleModifierBase {
   /**
    * Multiplier applied to the strategy's factors; the default of 2 doubles them, so a strategy
    * factor of 0.1 zooms the axis by 0.2.
    */
   private float scaleFactor;
   private Direction2D direction;
   private boolean isUniformZoom;
   private ZoomStrategy zoomStrategy;

   private final PointF focusPoint = new PointF();

   public PinchZoomModifier() {
      scaleFactor = 2;
      direction = Direction2D.XyDirection;
      isUniformZoom = false;
      zoomStrategy = createZoomStrategy(false);
   }

   public final float getScaleFactor() {
      return scaleFactor;
   }

   public final void setScaleFactor(float scaleFactor) {
      this.scaleFactor = scaleFactor;
   }

   public final Direction2D getDirection() {
      return direction;
   }

   public final void setDirection(Direction2D direction) {
      this.direction = direction;
   }

   public final void setIsUniformZoom(boolean zoomProportional) {
      if (this.isUniformZoom == zoomProportional) {
         return;
      }

      this.isUniformZoom = zoomProportional;

      // A fresh strategy starts with zero factors.
      this.zoomStrategy = createZoomStrategy(zoomProportional);
   }

   private ZoomStrategy createZoomStrategy(boolean zoomProportional) {
      return zoomProportional ? new UniformZoomStrategy() : new NonUniformZoomStrategy();
   }

   public final boolean getIsUniformZoom() {
      return this.isUniformZoom;
   }

   @Override
   public boolean onScaleBegin(ScaleGestureDetector detector) {
      this.focusPoint.set(detector.getFocusX(), detector.getFocusY());

      return true;
   }

   @Override
   public boolean onScale(ScaleGestureDetector detector) {
      this.focusPoint.set(detector.getFocusX(), detector.getFocusY());

      // Strategy factors are 1 minus the detector's scale factor, so spreading the fingers (scale
      // above 1) gives negative values and pinching gives positive ones.
      this.zoomStrategy.updateZoomFactors(detector);

      performZoom(this.focusPoint, this.zoomStrategy.xFactor, this.zoomStrategy.yFactor);

      return true;
   }

   protected void performZoom(PointF point, double xScaleFactor, double yScaleFactor) {
      if (this.direction == Direction2D.XDirection || this.direction == Direction2D.XyDirection) {
         this.zoomAxes(this.scaleFactor * xScaleFactor, point, this.getXAxes());
      }

      if (this.direction == Direction2D.YDirection || this.direction == Direction2D.XyDirection) {
         this.zoomAxes(this.scaleFactor * yScaleFactor, point, this.getYAxes());
      }
   }

   @Override
   public void onScaleEnd(ScaleGestureDetector detector) {
   }

   private void zoomAxes(double factor, PointF point, Collection axes) {
      for (IAxis axis : (Collection<IAxis>) axes) {
         zoomAxis(point, axis, factor);
      }
   }

   /**
    * Worked example: a horizontal X axis 400 wide, not flipped, focus x 100 and factor 0.2. The
    * normalized position is 0.25, so min gets 0.05 and max gets 0.15, and with no flip they aren't
    * swapped.
    */
   private void zoomAxis(PointF point, IAxis axis, double factor) {
      int axisSize = this.getAxisSize(axis);

      float coord;

      if (axis.isHorizontalAxis()) {
         coord = point.x;
      } else {
         // Vertical position is measured from the bottom, so it grows in the same direction as a
         // normal Y axis.
         coord = axisSize - point.y;
      }

      // True for horizontal non-X axes and for vertical X axes. With flip coordinates, this
      // decides whether min and max sit at the start or the end of the position measure.
      boolean rightOrBottomAxisAlignment = axis.isHorizontalAxis() && !axis.isXAxis() || !axis.isHorizontalAxis() && axis.isXAxis();
      boolean plusMinusPosition = (rightOrBottomAxisAlignment && axis.getFlipCoordinates()) || (!rightOrBottomAxisAlignment && !axis.getFlipCoordinates());

      double minFactor;
      double maxFactor;

      float normalizedPosition = coord / axisSize;

      minFactor = factor * normalizedPosition;
      maxFactor = factor * (1 - normalizedPosition);

      // When the axis runs opposite to the position measure, the two shares are swapped so each
      // end still gets the share for its own side of the focus.
      if (!plusMinusPosition) {
         double temp = minFactor;
         minFactor = maxFactor;
         maxFactor = temp;
      }

      axis.zoomBy(minFactor, maxFactor);
   }

   private int getAxisSize(IAxis axis) {
      int axisSize;
      if (axis.isHorizontalAxis()) {
         axisSize = axis.getLayoutWidth();
      } else {
         axisSize = axis.getLayoutHeight();
      }

      // For an axis that is GONE, the surface's width or height is used instead of the axis's own
      // layout size.
      if (axis.getVisibility() == View.GONE) {
         final IView parentSurface = this.getParentSurface();
         if (parentSurface != null) {
            axisSize = axis.isHorizontalAxis() ? parentSurface.getWidth() : parentSurface.getHeight();
         }
      }
      return axisSize;
   }

   //region zoom strategy

   abstract static class ZoomStrategy {
      double xFactor;
      double yFactor;

      abstract void updateZoomFactors(ScaleGestureDetector detector);
   }

   static final class NonUniformZoomStrategy extends ZoomStrategy {
      @Override
      void updateZoomFactors(ScaleGestureDetector detector) {
         // With zero elapsed time the previous factors are kept, so onScale repeats the last zoom.
         final long timeDelta = detector.getTimeDelta();

         if (timeDelta == 0) {
            return;
         }

         final float dZoom = 1 - detector.getScaleFactor();
         final float dSpanX = Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX()) / timeDelta;
         final float dSpanY = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY()) / timeDelta;

         // Splits the zoom between the axes by how fast each span changed, so xFactor² + yFactor²
         // = dZoom². Example: span speeds 3 and 4 with dZoom 0.1 give 0.06 on x and 0.08 on y.
         final double v = dZoom / Math.hypot(dSpanX, dSpanY);
         xFactor = v * dSpanX;
         yFactor = v * dSpanY;
      }
   }

   static final class UniformZoomStrategy extends ZoomStrategy {
      @Override
      void updateZoomFactors(ScaleGestureDetector detector) {
         // Both axes get the same factor whatever the finger direction.
         xFactor = yFactor = 1 - detector.getScaleFactor();
      }
   }

   //endregion
}
