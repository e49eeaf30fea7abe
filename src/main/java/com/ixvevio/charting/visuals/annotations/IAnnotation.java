/*
 * Contract for a chart annotation: selection and editability state, the ids of the X and Y axes it
 * binds to and the axes they resolve to, two anchor points given as data values, and callbacks
 * when axis collections change, plus update and refresh. It also inherits adorner drawing and
 * dragging, theming, attachment and suspension.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.layoutManagers.ILayoutManagerListener;
import com.ixvevio.charting.strategyManager.IStrategyManagerListener;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IAnnotation
  extends ILayoutManagerListener, IStrategyManagerListener, IThemeable, IAdornerProvider, IServiceProvider, IAttachable, ISuspendable
{
  public abstract boolean isSelected();
  
  public abstract void setSelected(boolean selected);
  
  public abstract boolean getIsEditable();
  
  public abstract String getXAxisId();
  
  public abstract void setXAxisId(String xAxisId);
  
  public abstract IAxis getXAxis();
  
  public abstract String getYAxisId();
  
  public abstract void setYAxisId(String yAxisId);
  
  public abstract IAxis getYAxis();
  
  /**
   * Anchors are Comparable, so they are given as axis data values rather than pixels;
   * LineAnnotationBase routes grip index 0 to X1 and Y1, and any other index to X2 and Y2.
   */
  public abstract void setX1(Comparable x1);
  
  public abstract void setY1(Comparable y1);
  
  public abstract void setX2(Comparable x2);
  
  public abstract void setY2(Comparable y2);
  
  public abstract void onXAxesCollectionChanged(CollectionChangedEventArgs args);
  
  public abstract void onYAxesCollectionChanged(CollectionChangedEventArgs args);
  
  public abstract void onXAxesDrasticallyChanged(IIxveVioSurface surface);
  
  public abstract void onYAxesDrasticallyChanged(IIxveVioSurface surface);
  
  public abstract void update(IAxis xAxis, IAxis yAxis);
  
  public abstract void refresh();
}
