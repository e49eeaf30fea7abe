/*
 * Base view for chart annotations that keeps its X1/Y1/X2/Y2 data values and settings in smart
 * properties and turns them into pixel points on one of three surfaces: above the chart, an X axis
 * or a Y axis. Placement, bounds checks, hit testing and adorner drawing are handed to a placement
 * strategy that subclasses build for the current coordinate system. attachTo must run first, since
 * it stores the parent surface, builds the strategy and adds the view to its container; detach
 * undoes those steps. Property changes call refresh, which, unless updates are suspended,
 * recomputes coordinates in update and then shows or hides the view. A drag flows from
 * onDragStarted through onDragDelta to onDragEnded using the adorner action the strategy picked,
 * and the nested Cartesian strategy turns pixel moves back into data values through
 * moveBasePointTo.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;

/**
 * A base class for all annotations in the IxveVio library. Not for user instantiation.
 */
public abstract class AnnotationBase extends FrameLayout
    implements IIxveVioSurfaceProvider, IAnnotation, IAnnotationContainer, IAnnotationInteractionService {
  /**
   * Corner indices shared by grips and base points: 0 is (x1,y1), 1 is (x2,y1), 2 is (x2,y2) and 3
   * is (x1,y2); setXYPropertiesFromIndex and getResizingGripHitIndex both use this numbering.
   */
  private static final int INDEX_LT = 0;
  private static final int INDEX_RT = 1;
  private static final int INDEX_RB = 2;
  private static final int INDEX_LB = 3;

  // Listeners
  private OnAnnotationDragListener dragListener;
  /**
   * Each listener slot holds at most one handler, and a new setter call replaces the old one; the
   * notify methods copy the field into a local before the null check.
   */
  private OnAnnotationSelectionChangeListener selectionChangeListener;
  private OnAnnotationIsHiddenChangeListener isHiddenChangeListener;

  // Services
  private final AttachableServiceContainer services;

  // Strategies
  private IAnnotationAdornerAction adornerAction;
  /**
   * Built by initPlacementStrategy when a strategy manager is known, and set to null on detach;
   * onDrawAdorner, onDragStarted, update and updateAnnotationPlacement call it without a null
   * check, so they depend on the annotation being attached.
   */
  private IAnnotationPlacementStrategy placementStrategy;

  // Surface
  private IIxveVioSurface surface;

  // IAxis dependencies
  IAxis xAxis;
  /**
   * Together with xAxis, a cached axis reference that is set by the axis id listeners, by
   * update(IAxis, IAxis) and when the axis collections change; getXAxis/getYAxis use it before
   * falling back to a lookup by id.
   */
  IAxis yAxis;

  /**
   * Shared instance that initialize sets as this view's layout params; the placement strategy
   * writes the position into it and zIndexProperty writes zIndex, so those writes affect this view
   * directly.
   */
  final CanvasLayout.LayoutParams layoutParams;
  /**
   * Pixel state reused across updates: pt1, pt2, the surface layout rect and the calculators'
   * offsets; update clears and refills it, and the strategy reads it for placement, hit testing
   * and drawing.
   */
  protected final AnnotationCoordinates annotationCoordinates;

  /**
   * Set by the window attach and detach callbacks; refresh only recomputes while this is true and
   * the services are attached.
   */
  private boolean isAttachedToWindow;
  /**
   * Written by AnnotationLicenseValidator from initialize and from attachTo; while it is false,
   * resolveSurface returns null, so update and the surface-dependent listeners do nothing.
   */
  boolean isLicenseValid;

  // Properties
  protected final SmartPropertyBoolean isEditableProperty =
      new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
          // nothing to do here
        }
      }, false);
  /**
   * Selecting adds this annotation to the adorner layer, then calls onAnnotationSelected and the
   * selection listener; unselecting removes it from the layer and fires the unselected callbacks
   * in the same order.
   */
  protected final SmartPropertyBoolean isSelectedProperty =
      new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
          if (newValue) {
            attachSelectionAdorners();
            notifySelected();
          } else {
            detachSelectionAdorners();
            notifyUnselected();
          }
        }
      }, false);
  /**
   * Hiding only posts an invisibility change. Showing first recomputes the coordinates so the view
   * does not appear at old positions, then posts visibility, places the view and refreshes. While
   * not attached, none of this runs and the listener is not called; update still checks isHidden()
   * later.
   */
  protected final SmartPropertyBoolean isHiddenProperty =
      new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {

        @Override public void onPropertyChanged(boolean oldValue, boolean newValue) {

          if (isAttached()) {
            if (newValue) {

              // if the annotations becomes hidden simply hide it
              makeInvisible();

            } else {

              // The annotation becomes visible: update coordinates first and then make it visible.

              // Obtain coordinate calculators
              final IAxisCore xAxis = getXAxis();
              final ICoordinateCalculator xCalculator =
                  xAxis != null ? xAxis.getCurrentCoordinateCalculator() : null;

              final IAxisCore yAxis = getYAxis();
              final ICoordinateCalculator yCalculator =
                  yAxis != null ? yAxis.getCurrentCoordinateCalculator() : null;

              // Obtain annotation surface
              final IAnnotationSurface surface = getSurface();

              // Update coordinates
              if (xCalculator != null && yCalculator != null && surface != null) {
                // Coordinates are recomputed only when both calculators and the target surface
                // exist; otherwise the previous annotationCoordinates are used by the placement
                // below.
                updateAnnotationCoordinates(annotationCoordinates, surface, xCalculator, yCalculator);
              }

              // Make visible
              makeVisible();

              // Arrange the annotation
              updateAnnotationPlacement();

              // Update coordinates
              refresh();
            }

            // notify handlers
            notifyIsHiddenChanged();
          }
        }
      }, false);

  /**
   * A new X axis id re-resolves and caches the axis, which is null while not attached, lets
   * subclasses react through onXAxisIdChanged, and then refreshes.
   */
  protected final SmartProperty xAxisIdProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {

    @Override public void onPropertyChanged(Object oldValue, Object newValue) {

      xAxis = getXAxis((String) newValue);
      onXAxisIdChanged();
      refresh();
    }
  }, "DefaultAxisId");
  /**
   * Same sequence as the X axis id: re-resolve and cache the Y axis, call onYAxisIdChanged, then
   * refresh.
   */
  protected final SmartProperty yAxisIdProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {

    @Override public void onPropertyChanged(Object oldValue, Object newValue) {

      yAxis = getYAxis((String) newValue);
      onYAxisIdChanged();
      refresh();
    }
  }, "DefaultAxisId");

  /**
   * Shared by the four point properties so that a change to any of X1, Y1, X2 or Y2 triggers
   * refresh.
   */
  private final SmartProperty.IPropertyChangeListener propertyChangedListener =
      new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
          refresh();
        }
      };

  /**
   * Point values start as null; toCoordinate maps a null value to NaN, so an annotation with unset
   * points gets NaN pixel coordinates.
   */
  protected final SmartProperty x1Property = new SmartProperty(propertyChangedListener, null);
  protected final SmartProperty y1Property = new SmartProperty(propertyChangedListener, null);
  protected final SmartProperty x2Property = new SmartProperty(propertyChangedListener, null);
  protected final SmartProperty y2Property = new SmartProperty(propertyChangedListener, null);

  /**
   * Moving to another surface removes the view from the container of the old enum value and adds
   * it to the container of the new one, then refreshes. A null container is skipped, for example
   * an axis surface whose axis is not resolved. Before attachment only the value changes, and
   * attachTo later adds the view wherever getSurface resolves.
   */
  protected final SmartProperty annotationSurfaceProperty =
      new SmartProperty(new SmartProperty.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {

          if (isAttached()) {

            //noinspection SuspiciousMethodCalls
            IViewContainer container = resolveSurface((AnnotationSurfaceEnum) oldValue);

            // If the reference to old surface was lost, then annotation already detached
            if (container != null) {
              container.safeRemove(AnnotationBase.this);
            }

            container = resolveSurface((AnnotationSurfaceEnum) newValue);

            // If the reference to new surface was lost, then annotation is in a detached state
            if (container != null) {
              container.safeAdd(AnnotationBase.this);
            }

            refresh();
          }
        }
      }, AnnotationSurfaceEnum.AboveChart);

  /**
   * Absolute maps values through the axis calculators; the relative modes treat values as
   * fractions of the surface size, as handled in toCoordinate and fromCoordinate.
   */
  protected final SmartProperty coordinateModeProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {

      refresh();
    }
  }, AnnotationCoordinateMode.Absolute);

  /**
   * The listener does nothing; the value takes effect when it is read through getDragDirections.
   */
  protected final SmartProperty dragDirectionsProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {

    @Override
    public void onPropertyChanged(Object oldValue, Object newValue) {
      // nothing to do here
    }
  }, Direction2D.XyDirection);

  protected final SmartProperty resizeDirectionsProperty =
      new SmartProperty(new SmartProperty.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
          // nothing to do here
        }
      }, Direction2D.XyDirection);

  /**
   * No default is given here; attachTo applies the theme, which sets the grip through
   * setWeakValue. A change redraws the adorner layer only while selected, because grips are drawn
   * only as part of the selection adorner.
   */
  protected final SmartProperty resizingGripProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {

    @Override public void onPropertyChanged(Object oldValue, Object newValue) {

      if (isSelected()) {
        final IView layer = getAdornerLayer();
        if (layer != null) {
          layer.postInvalidate();
        }
      }
    }
  });

  /**
   * The default is a red DefaultAnnotationSelectionDrawable. The listener does nothing because the
   * drawable is read on every adorner draw.
   */
  protected final SmartProperty selectionDrawableProperty =
      new SmartProperty(new SmartProperty.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
          // nothing to do here
        }
      }, new DefaultAnnotationSelectionDrawable(Color.RED, 0.4f, 20.0f));

  /**
   * Copies the z index into the shared layout params and requests layout, so the parent lays this
   * view out with the new value.
   */
  protected final SmartPropertyInteger zIndexProperty =
      new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {

        @Override
        public void onPropertyChanged(int oldValue, int newValue) {
          layoutParams.zIndex = newValue;
          requestLayout();
        }
      }, 0);

  // ViewTree
  private final Runnable makeInvisibleRunnable = new Dispatcher.InvisibleRunnable(this);
  /**
   * These three runnables are created once and reused; makeVisible, makeInvisible and
   * invalidateElement post them through Dispatcher.runOnUiThread.
   */
  private final Runnable makeVisibleRunnable = new Dispatcher.VisibleRunnable(this);
  protected final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

  // region Creation
  protected AnnotationBase(Context context) {
    super(context);

    services = new AttachableServiceContainer();
    annotationCoordinates = new AnnotationCoordinates();
    layoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    // initialize must follow the field setup above, because it registers services on the container
    // and applies layoutParams.
    initialize();
  }

  protected AnnotationBase(Context context, AttributeSet attrs) {
    super(context, attrs);

    services = new AttachableServiceContainer();
    annotationCoordinates = new AnnotationCoordinates();
    layoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    initialize();
  }

  protected AnnotationBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    services = new AttachableServiceContainer();
    annotationCoordinates = new AnnotationCoordinates();
    this.layoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    initialize();
  }

  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  protected AnnotationBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);

    services = new AttachableServiceContainer();
    annotationCoordinates = new AnnotationCoordinates();
    this.layoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    initialize();
  }

  // endregion

  private void initialize() {
    // Register services for all subclasses
    services.registerService(IAnnotation.class, this);
    // Registering this view under both interfaces lets holders of the container look it up either
    // as IAnnotation or as its interaction service.
    services.registerService(IAnnotationInteractionService.class, this);

    // This view now uses the shared layoutParams instance, so later writes by the strategy and the
    // zIndex listener apply to it.
    setLayoutParams(layoutParams);

    // Sets isLicenseValid at construction; attachTo runs the same validation again.
    new AnnotationLicenseValidator().validate(this);
  }

  // region Wrappers for getting and setting properties
  public final boolean isEditable() {
    return isEditableProperty.getValue();
  }

  /**
   * Gets a boolean property that determines if the annotation can be dragged or resized via
   * user interaction
   * @return {@code true} if the annotation can be edited, and hence dragged / resized via user interaction
   * otherwise {@code false}
   */
  @Override
  public final boolean getIsEditable() {
    return isEditableProperty.getValue();
  }

  /**
   * Sets a boolean property that determines if the annotation can be dragged or resized via
   * user interaction
   * @param isEditable If {@code true}, the annotation can be edited, and hence dragged / resized via
   * user interaction. Otherwise it cannot be edited
   */
  public final void setIsEditable(boolean isEditable) {
    isEditableProperty.setStrongValue(isEditable);
  }

  @Override public final boolean isSelected() {
    return isSelectedProperty.getValue();
  }

  /**
   * Sets a Boolean property that controls if the Annotation is selected. When set to {@code true} the
   * selection adornment is shown
   * @param isSelected Set to {@code true} to show the selection adornment, otherwise {@code false}
   */
  @Override public final void setSelected(boolean isSelected) {
    // Routed through isSelectedProperty, whose listener attaches or detaches the adorner and fires
    // the selection callbacks.
    isSelectedProperty.setStrongValue(isSelected);
  }

  public final boolean isHidden() {
    return isHiddenProperty.getValue();
  }

  /**
   * Sets a boolean property which determines whether the annotation is hidden. When set to {@code true},
   * the annotation is no longer visible.
   */
  public final void setIsHidden(boolean isHidden) {
    // Routed through isHiddenProperty; show() and hide() use the same path.
    isHiddenProperty.setStrongValue(isHidden);
  }

  /**
   * Sets the zIndex of the annotation. The zIndex property controls the order in which annotations are drawn.
   * @param value the zIndex
   */
  public final void setZIndex(int value) {
    zIndexProperty.setStrongValue(value);
  }

  /**
   * Gets the zIndex of the annotation. The zIndex property controls the order in which annotations are drawn
   * @return the zIndex
   */
  public final int getZIndex() {
    return zIndexProperty.getValue();
  }

  /**
   * Sets A Direction2D enum value which determines whether the annotation can be resized
   * horizontally, vertically or both, by user interaction.
   */
  public final void setResizeDirections(final Direction2D value) {
    resizeDirectionsProperty.setStrongValue(value);
  }

  /**
   * Gets A Direction2D enum value which determines whether the annotation can be resized
   * horizontally, vertically or both, by user interaction.
   */
  public final Direction2D getResizeDirections() {
    return (Direction2D) resizeDirectionsProperty.getValue();
  }

  /**
   * Sets an enumerable {@link Direction2D} value which determines the directions that the annotation can be dragged.
   * Note: This property requires {@link #setIsEditable(boolean)} to be {@code true} in order for dragging to function
   * @param value the {@link Direction2D} value
   */
  public final void setDragDirections(final Direction2D value) {
    dragDirectionsProperty.setStrongValue(value);
  }

  /**
   * Gets an enumerable {@link Direction2D} value which determines the directions that the annotation can be dragged
   * Note: This property requires {@link #setIsEditable(boolean)} to be {@code true} in order for dragging to function
   * @return the {@link Direction2D} value
   */
  public final Direction2D getDragDirections() {
    return (Direction2D) dragDirectionsProperty.getValue();
  }

  /**
   * The resizing grip used to drag/resize annotations when they are selected.
   */
  public final @NonNull IResizingGrip getResizingGrip() {
    return (IResizingGrip) resizingGripProperty.getValue();
  }

  public final void setResizingGrip(@NonNull IResizingGrip gripStyle) {
    resizingGripProperty.setStrongValue(gripStyle);
  }

  /**
   * The drawable used for selection adornment of annotations
   * @return the selection drawable
   */
  public final @NonNull IAnnotationSelectionDrawable getAnnotationSelectionDrawable() {
    return (IAnnotationSelectionDrawable) selectionDrawableProperty.getValue();
  }

  /**
   * The drawable used for selection adornment of annotations
   * @param drawable the selection drawable
   */
  public final void setAnnotationSelectionDrawable(@NonNull IAnnotationSelectionDrawable drawable) {
    selectionDrawableProperty.setStrongValue(drawable);
  }

  @Override public final String getXAxisId() {
    return (String) xAxisIdProperty.getValue();
  }

  /**
   * Sets the Id of the X-Axis used to scale the annotation, which is used as a lookup on
   * {@link IIxveVioSurface#getXAxes()}.
   * @param xAxisId The Id of the X-Axis
   */
  @Override public final void setXAxisId(String xAxisId) {
    // The new id goes through xAxisIdProperty, whose listener re-resolves the cached axis and
    // refreshes.
    xAxisIdProperty.setStrongValue(xAxisId);
  }

  @Override public final String getYAxisId() {
    return (String) yAxisIdProperty.getValue();
  }

  /**
   * Sets the Id of the Y-Axis used to scale the annotation, which is used as a lookup on
   * {@link IIxveVioSurface#getYAxes()}.
   * @param yAxisId The Id of the Y-Axis
   */
  @Override public final void setYAxisId(String yAxisId) {
    yAxisIdProperty.setStrongValue(yAxisId);
  }

  public final Comparable getX1() {
    return (Comparable) x1Property.getValue();
  }

  /**
   * Sets the X1 value
   */
  @Override public final void setX1(Comparable x1) {
    x1Property.setStrongValue(x1);
  }

  public final Comparable getY1() {
    return (Comparable) y1Property.getValue();
  }

  /**
   * Sets the Y1 value
   */
  @Override public final void setY1(Comparable y1) {
    y1Property.setStrongValue(y1);
  }

  public final Comparable getX2() {
    return (Comparable) x2Property.getValue();
  }

  /**
   * Sets the X2 value
   */
  @Override public final void setX2(Comparable x2) {
    x2Property.setStrongValue(x2);
  }

  public final Comparable getY2() {
    return (Comparable) y2Property.getValue();
  }

  /**
   * Sets the Y2 value
   */
  @Override public final void setY2(Comparable y2) {
    y2Property.setStrongValue(y2);
  }

  /**
   * The {@link AnnotationCoordinateMode} of this annotation which defines whether the annotation is drawn where the values
   * suggest or whether they are drawn relative to the fractional chart position.
   */
  public final AnnotationCoordinateMode getCoordinateMode() {
    return (AnnotationCoordinateMode) coordinateModeProperty.getValue();
  }

  public final void setCoordinateMode(AnnotationCoordinateMode coordinateMode) {
    // Changing the mode refreshes, so the existing X1..Y2 values are re-read under the new
    // interpretation rather than converted.
    coordinateModeProperty.setStrongValue(coordinateMode);
  }

  /**
   * The {@link AnnotationSurfaceEnum} value of this annotation which defines whether the annotation is drawn above the chart,
   * or is data-bound to either the X-axis or Y-Axis, in which case it will appear on the axis labels
   */
  public final AnnotationSurfaceEnum getAnnotationSurface() {
    return (AnnotationSurfaceEnum) annotationSurfaceProperty.getValue();
  }

  public final void setAnnotationSurface(AnnotationSurfaceEnum annotationSurface) {
    // On an attached annotation the property listener moves the view between surface containers.
    annotationSurfaceProperty.setStrongValue(annotationSurface);
  }

  // endregion

  @Override protected boolean dispatchGenericPointerEvent(MotionEvent event) {
    // Pointer and touch events outside the area reported by ViewUtil.isPointWithinBounds return
    // false before the FrameLayout dispatch, so this view does not consume them.
    return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchGenericPointerEvent(event);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchTouchEvent(event);
  }

  /**
   * Overridable hit test used by the dispatch methods; the overload taking an IHitTestable is used
   * by selectAdornerActionForPoint with the adorner layer.
   */
  protected boolean isPointWithinBounds(float x, float y) {
    return ViewUtil.isPointWithinBounds(this, x, y);
  }

  protected boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) {
    return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
  }

  // region Services
  @Override public void attachTo(@NonNull IServiceContainer services) {
    // Order matters: validation first so resolveSurface can succeed, then the service container is
    // attached, then the parent surface is stored before the strategy, the theme and the container
    // lookup that depend on it.
    new AnnotationLicenseValidator().validate(this);

    this.services.attachTo(services);

    // Get the surface
    surface = services.getService(IIxveVioSurface.class);

    // Get the strategy manager
    onStrategyManagerChanged(this.services.getService(IStrategyManager.class));

    // Apply the theme provider
    final IThemeProvider themeProvider = ThemeManager.getThemeProvider(surface.getTheme());
    // A null provider leaves the resizing grip as it was.
    if (themeProvider != null) {
      applyThemeProvider(themeProvider);
    }

    // Get the surface
    final IViewContainer viewContainer = getSurface();
    if (viewContainer != null) {

      // Hide view before adding to the IViewContainer.
      makeInvisible();

      viewContainer.safeAdd(this);
    }

    // An annotation selected before attachment gets its adorners here, because the selection
    // listener found no adorner layer then.
    if (isSelected()) {
      attachSelectionAdorners();
    }
  }

  /**
   * Attach the selection adorners.
   */
  private void attachSelectionAdorners() {
    final IAdornerLayer adornerLayer = getAdornerLayer();
    // Skipped while there is no parent surface or no adorner layer.
    if (adornerLayer != null) {
      attachAdorners(adornerLayer);
    }
  }

  /**
   * Rebuilds the strategy for the manager's current coordinate system; passing null clears it,
   * which detach does.
   */
  @Override public void onStrategyManagerChanged(IStrategyManager strategyManager) {
    if ((strategyManager != null)) {
      placementStrategy = initPlacementStrategy(strategyManager.getCurrentCoordinateSystem());
    } else {
      placementStrategy = null;
    }
  }

  /**
   * Reverses attachTo in this order: adorners, container, strategy, then the parent reference and
   * services. The view is removed while surface is still set, because getSurface needs it to find
   * the container.
   */
  @Override public void detach() {
    if (isSelected()) {
      detachSelectionAdorners();
    }

    // Remove the view from the surface
    final IViewContainer viewContainer = getSurface();
    if (viewContainer != null) {
      viewContainer.safeRemove(this);
    }

    onStrategyManagerChanged(null);

    surface = null;
    services.detach();
  }

  /**
   * Detach the selection adorners.
   */
  private void detachSelectionAdorners() {
    final IAdornerLayer adornerLayer = getAdornerLayer();
    if (adornerLayer != null) {
      detachAdorners(adornerLayer);
    }
  }

  /**
   * Attachment is tracked by the service container, separately from the window state.
   */
  @Override public final boolean isAttached() {
    return services.isAttached();
  }

  // endregion

  // region Lifecycle control
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Sets the window flag and refreshes, since refresh skipped its work while the view was out of
    // the window.
    markAttachedToWindow();
  }

  @Override protected void onDetachedFromWindow() {
    // The flag is cleared before the superclass call, so refresh calls made during the detach are
    // ignored.
    markDetachedFromWindow();

    super.onDetachedFromWindow();
  }

  private void markAttachedToWindow() {
    isAttachedToWindow = true;

    refresh();
  }

  private void markDetachedFromWindow() {
    isAttachedToWindow = false;
  }

  @Override public final boolean onTrySelectAnnotationContainer() {
    // Selection by touch succeeds only when the annotation is editable, has a parent surface, and
    // the surface's annotation collection accepts the selection; onTouchEvent consumes the event
    // when this returns true.
    return getIsEditable() && surface != null && surface.getAnnotations().trySelectAnnotation(this);
  }

  public final IIxveVioSurface getParentSurface() {
    return surface;
  }

  @Override public final IServiceContainer getServices() {
    return services;
  }

  /**
   * Prefers the cached axis; otherwise it looks the axis up by id on each call without caching the
   * result.
   */
  @Override public IAxis getXAxis() {
    if (xAxis != null) {
      return xAxis;
    } else {
      return getXAxis((String) xAxisIdProperty.getValue());
    }
  }

  /**
   * Returns null until attached; otherwise the id is looked up in the parent surface's X axis
   * collection.
   */
  protected final IAxis getXAxis(String axisId) {
    if (!services.isAttached()) {
      return null;
    }

    final AxisCollection xAxes = surface.getXAxes();
    return xAxes != null ? xAxes.getAxisById(axisId) : null;
  }

  @Override public IAxis getYAxis() {
    if (yAxis != null) {
      return yAxis;
    } else {
      return getYAxis((String) yAxisIdProperty.getValue());
    }
  }

  protected final IAxis getYAxis(String axisId) {
    if (!services.isAttached()) {
      return null;
    }

    final AxisCollection yAxes = surface.getYAxes();
    return yAxes != null ? yAxes.getAxisById(axisId) : null;
  }

  /**
   * Null while there is no parent surface.
   */
  protected final IAdornerLayer getAdornerLayer() {
    return surface != null ? surface.getAdornerLayer() : null;
  }

  // endregion

  @Override public void applyThemeProvider(IThemeProvider themeProvider) {
    // The theme supplies the grip through setWeakValue, while setResizingGrip uses setStrongValue.
    resizingGripProperty.setWeakValue(themeProvider.getDefaultAnnotationGrip());
  }

  // region SuspendableApi

  public final boolean getIsSuspended() {
    // Suspension is tracked by UpdateSuspender for this object; refresh returns early while it
    // reports suspended.
    return UpdateSuspender.getIsSuspended(this);
  }

  @Override public final IUpdateSuspender suspendUpdates() {
    // Each call returns a new suspender; moveBasePointTo and moveAnnotation dispose it in a
    // finally block.
    return new UpdateSuspender(this);
  }

  /**
   * Ending one suspension level needs no work here; resumeUpdates does the refresh.
   */
  @Override public void decrementSuspend() {

  }

  @Override public void resumeUpdates(IUpdateSuspender suspender) {

    // Refreshes once on resume, so changes made while refresh was ignored are applied in a single
    // pass.
    refresh();
  }

  // endregion

  // region Annotation group listeners

  public void setOnAnnotationIsHiddenChangeListener(OnAnnotationIsHiddenChangeListener listener) {
    isHiddenChangeListener = listener;
  }

  public void setOnAnnotationSelectionChangeListener(OnAnnotationSelectionChangeListener selectionChangeListener) {
    this.selectionChangeListener = selectionChangeListener;
  }

  public void setOnAnnotationDragListener(OnAnnotationDragListener dragListener) {
    this.dragListener = dragListener;
  }

  // endregion

  @Override public void onDrawAdorner(Canvas canvas) {
    // Delegates to the placement strategy, which clips to the surface bounds when it was created
    // with clipToSurface.
    placementStrategy.drawAdorner(canvas);
  }

  /**
   * Redraws the adorner layer so the grips and selection overlay follow the new placement.
   */
  public void updateAdorner() {
    final IView layer = getAdornerLayer();
    if (layer != null) {
      layer.postInvalidate();
    }
  }

  @Override
  public void onAxisAlignmentChanged(IAxis axis, AxisAlignment oldAlignment, AxisAlignment newAlignment) {
  }

  // region Drag support

  @Override public boolean onDragStarted(float x, float y, IAdornerLayer adornerLayer) {
    // The strategy returns a grip resize action, a body drag action, or null. The action is kept
    // for the delta and end calls; a miss returns false and fires no listener.
    adornerAction = placementStrategy.selectAdornerActionForPoint(x, y, adornerLayer);

    final boolean isAdornerHit = adornerAction != null;
    if (isAdornerHit) {
      adornerAction.onAdornerDragStarted(x, y);

      // touch has been captured notify listener
      notifyOnDragStarted();
    }

    return isAdornerHit;
  }

  protected final void notifyOnDragStarted() {
    final OnAnnotationDragListener listener = dragListener;
    if (listener != null) {
      listener.onDragStarted(this);
    }
  }

  @Override public final boolean onDragDelta(float x, float y) {
    // Copied into a local; with no drag in progress the delta is reported as not handled and no
    // listener is called.
    final IAnnotationAdornerAction action = adornerAction;
    if (action != null) {
      action.onAdornerDragDelta(x, y);

      // touch has been hit and handled, notify listener
      notifyOnDragDelta(x, y);

      return true;
    } else {
      return false;
    }
  }

  protected final void notifyOnDragDelta(float dragDeltaX, float dragDeltaY) {
    final OnAnnotationDragListener listener = dragListener;
    if (listener != null) {
      listener.onDragDelta(this, dragDeltaX, dragDeltaY);
    }
  }

  @Override public final void onDragEnded() {
    // The finally block clears the action even if the action or the listener throws, so the next
    // drag starts with no action.
    try {
      final IAnnotationAdornerAction action = adornerAction;
      if (action != null) {
        action.onAdornedDragEnded();

        // drag gesture has ended notify listener
        notifyOnDragEnded();
      }
    } finally {
      adornerAction = null;
    }
  }


  protected final void notifyOnDragEnded() {
    final OnAnnotationDragListener listener = dragListener;
    if (listener != null) {
      listener.onDragEnded(this);
    }
  }

  // endregion

  //region Annotation group notify

  final void notifySelected() {
    // The subclass hook runs before the external listener.
    onAnnotationSelected();

    final OnAnnotationSelectionChangeListener l = selectionChangeListener;
    if (l != null) {
      l.onSelected(this);
    }
  }

  final void notifyUnselected() {
    onAnnotationUnselected();

    final OnAnnotationSelectionChangeListener l = selectionChangeListener;
    if (l != null) {
      l.onUnselected(this);
    }
  }

  final void notifyIsHiddenChanged() {
    // Called only from the isHidden listener, and only while attached.
    final OnAnnotationIsHiddenChangeListener l = isHiddenChangeListener;
    if (l != null) {
      l.onIsHiddenChanged(this);
    }
  }

  //endregion

  //region Utility

  public final void show() {
    isHiddenProperty.setStrongValue(false);
  }

  public final void hide() {
    isHiddenProperty.setStrongValue(true);
  }
  //endregion

  //region Annotation Rendering

  @Override public final void refresh() {
    // While suspended the call is logged and dropped; resumeUpdates refreshes afterwards.
    if (getIsSuspended()) {
      IxveVioDebugLogger.instance().writeLine("Annotation", "IsSuspended=true. Ignoring refresh() call");
      return;
    }

    // Needs both window and service attachment; otherwise nothing is recomputed until
    // markAttachedToWindow or a later property change calls refresh again.
    if (isAttachedToWindow && services.isAttached()) {
      final IAxisCore xAxis = getXAxis();
      final IAxisCore yAxis = getYAxis();

      final ICoordinateCalculator xCalculator = xAxis != null ? xAxis.getCurrentCoordinateCalculator() : null;
      final ICoordinateCalculator yCalculator = yAxis != null ? yAxis.getCurrentCoordinateCalculator() : null;

      tryUpdate(xCalculator, yCalculator);
    }
  }

  /**
   * Skips the update when either axis or its calculator is missing.
   */
  protected void tryUpdate(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
    if (xCalculator != null && yCalculator != null) {
      update(xCalculator, yCalculator);
    }
  }

  /**
   * Caches both axes and then updates with their current calculators; unlike refresh it checks
   * neither suspension nor attachment. Both axes are dereferenced, so they must be non-null.
   */
  @Override public void update(IAxis xAxis, IAxis yAxis) {

    // Save axis references
    this.xAxis = xAxis;
    this.yAxis = yAxis;

    // Call update
    final ICoordinateCalculator xCalculator = xAxis.getCurrentCoordinateCalculator();
    final ICoordinateCalculator yCalculator = yAxis.getCurrentCoordinateCalculator();

    update(xCalculator, yCalculator);
  }

  /**
   * Recomputes pixel coordinates and asks the strategy whether they touch the surface. In bounds
   * and not hidden, the view is placed and then shown; out of bounds, it is hidden whatever
   * isHidden says. A null surface, when detached or when the license flag is false, leaves
   * everything unchanged.
   */
  protected void update(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
    // Obtain annotation surface
    final IAnnotationSurface surface = getSurface();
    if (surface == null) {
      return;
    }

    // Calculate coordinates
    final AnnotationCoordinates coordinates = annotationCoordinates;
    // Cleared first so no value from the previous pass survives the recomputation.
    coordinates.clear();

    updateAnnotationCoordinates(coordinates, surface, xCalculator, yCalculator);

    // Verify and show
    if (isWithinBounds(coordinates, surface)) {

      // When hidden but in bounds, nothing changes and the view stays as the isHidden listener
      // left it.
      if (!isHidden()) {

        // Arrange annotation
        updateAnnotationPlacement();

        // Show view
        makeVisible();
      }

    } else {

      // Hide view since it is out of bounds
      makeInvisible();
    }
  }

  /**
   * Fills in the surface bounds, pt1 from (X1,Y1), pt2 from (X2,Y2), and each calculator's
   * coordinate offset; both calculators are dereferenced for the offset, so they must be non-null.
   */
  protected void updateAnnotationCoordinates(
      AnnotationCoordinates coordinates, IAnnotationSurface surface, ICoordinateCalculator xCalculator,
      ICoordinateCalculator yCalculator) {

    // Update bounds
    coordinates.annotationsSurfaceBounds.set(surface.getLayoutRect());

    // Grab points
    final Comparable x1 = (Comparable) x1Property.getValue();
    final Comparable y1 = (Comparable) y1Property.getValue();
    final Comparable x2 = (Comparable) x2Property.getValue();
    final Comparable y2 = (Comparable) y2Property.getValue();

    // Update coordinates
    final PointF pt1 = coordinates.pt1;
    final PointF pt2 = coordinates.pt2;

    updatePointCoordinates(pt1, x1, y1, surface, xCalculator, yCalculator);
    updatePointCoordinates(pt2, x2, y2, surface, xCalculator, yCalculator);

    // Update coordinates offset
    coordinates.offset.set(xCalculator.getCoordinatesOffset(), yCalculator.getCoordinatesOffset());
  }

  /**
   * When the X calculator is not horizontal, X values run along the vertical and Y values along
   * the horizontal, so the pair is swapped: with annX=40 (computed on the height) and annY=120,
   * the point becomes (120, 40).
   */
  protected void updatePointCoordinates(
      PointF pt, Comparable x, Comparable y, IAnnotationSurface surface, ICoordinateCalculator xCalculator,
      ICoordinateCalculator yCalculator) {

    final float annX = calculateCoordinate(x, surface, xCalculator);
    final float annY = calculateCoordinate(y, surface, yCalculator);

    if (xCalculator != null && !xCalculator.isHorizontalAxisCalculator()) {
      // On vertical axis X and Y values should be flipped
      pt.set(annY, annX);
    } else {
      pt.set(annX, annY);
    }
  }

  /**
   * A missing calculator gives 0. The calculator's orientation picks both the length, the surface
   * width for horizontal and the height otherwise, and the direction that is tested against the
   * coordinate mode.
   */
  private float calculateCoordinate(Comparable v, IAnnotationSurface surface, ICoordinateCalculator calc) {
    if (calc == null) {
      return 0;
    }

    final Direction2D direction;
    final int length;
    if (calc.isHorizontalAxisCalculator()) {
      direction = Direction2D.XDirection;
      length = surface.getLayoutWidth();
    } else {
      direction = Direction2D.YDirection;
      length = surface.getLayoutHeight();
    }
    return toCoordinate(v, length, calc, direction);
  }

  /**
   * A null value gives NaN. Relative applies to both directions, RelativeX only to horizontal and
   * RelativeY only to vertical; those cases multiply by the length, so 0.25 on an 800-pixel width
   * gives 200. All other cases use the calculator's data-to-pixel mapping.
   */
  protected float toCoordinate(Comparable value, int length, ICoordinateCalculator calculator, Direction2D direction) {
    if (value == null) {
      return Float.NaN;
    }

    final AnnotationCoordinateMode coordinateMode = getCoordinateMode();
    if (coordinateMode == AnnotationCoordinateMode.Relative || (coordinateMode == AnnotationCoordinateMode.RelativeX
        && direction == Direction2D.XDirection) || (coordinateMode == AnnotationCoordinateMode.RelativeY
        && direction == Direction2D.YDirection)) {
      return (float) (ComparableUtil.toDouble(value) * length);
    } else {
      return calculator.getCoordinate(ComparableUtil.toDouble(value));
    }
  }

  /**
   * The strategy decides what counts as in bounds for this annotation type.
   */
  private boolean isWithinBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
    return placementStrategy.isInBounds(coordinates, surface);
  }

  /**
   * Posted to the UI thread through the reusable runnable; makeInvisible works the same way.
   */
  public void makeVisible() {
    Dispatcher.runOnUiThread(makeVisibleRunnable);
  }

  public void makeInvisible() {
    Dispatcher.runOnUiThread(makeInvisibleRunnable);
  }

  /**
   * The strategy writes position and size into layoutParams from annotationCoordinates, then the
   * adorner is redrawn to match.
   */
  protected void updateAnnotationPlacement() {
    placementStrategy.placeAnnotation(annotationCoordinates, layoutParams);

    updateAdorner();
  }

  /**
   * Subclass hooks called from notifySelected and notifyUnselected before the listener.
   */
  public void onAnnotationSelected() {
  }

  public void onAnnotationUnselected() {
  }

  protected void attachAdorners(IAdornerLayer adornerLayer) {
    // Registers this annotation as an adorner on the layer; detachAdorners removes it again.
    adornerLayer.safeAddAdorner(this);
  }

  protected void detachAdorners(IAdornerLayer adornerLayer) {
    adornerLayer.safeRemoveAdorner(this);
  }

  // endregion

  // region Resize support

  public final void moveBasePointTo(float x, float y, int basePointIndex) {

    // Grip moves are ignored when the annotation is not editable.
    if (!getIsEditable()) {
      return;
    }

    // Updates are suspended so the property writes made by the strategy do not each refresh; the
    // suspender is disposed in finally even if the move throws.
    final IDisposable suspender = suspendUpdates();
    try {
      placementStrategy.moveBasePointTo(x, y, basePointIndex);
    } finally {
      suspender.dispose();
    }
  }

  /**
   * Converts pixel positions to data values and writes them for the given corner. With a vertical
   * X axis, screen y maps to X and screen x to Y, mirroring the swap in updatePointCoordinates.
   * Both axes are dereferenced, so they must be resolved.
   */
  protected void moveBasePointTo(float x, float y, int basePointIndex, IAxis xAxis, IAxis yAxis) {

    // Calculate new X and Y
    final Comparable newX;
    final Comparable newY;

    if (xAxis.isHorizontalAxis()) {
      newX = fromCoordinate(x, xAxis);
      newY = fromCoordinate(y, yAxis);
    } else {
      newX = fromCoordinate(y, xAxis);
      newY = fromCoordinate(x, yAxis);
    }

    setXYPropertiesFromIndex(newX, newY, basePointIndex);
  }

  /**
   * The corner index picks which pair is written, for example INDEX_RT writes X2 and Y1; any index
   * outside 0..3 changes nothing.
   */
  protected void setXYPropertiesFromIndex(Comparable newX, Comparable newY, int basePointIndex) {
    switch (basePointIndex) {
      case INDEX_LT:
        setX1(newX);
        setY1(newY);
        break;
      case INDEX_RT:
        setX2(newX);
        setY1(newY);
        break;
      case INDEX_RB:
        setX2(newX);
        setY2(newY);
        break;
      case INDEX_LB:
        setX1(newX);
        setY2(newY);
        break;
    }
  }

  /**
   * Inverse of toCoordinate: the relative modes divide by the surface length, and the other cases
   * use the axis's pixel-to-data conversion.
   */
  protected Comparable fromCoordinate(float coordinate, IAxis axis) {
    final Direction2D direction = axis.isHorizontalAxis() ? Direction2D.XDirection : Direction2D.YDirection;

    final AnnotationCoordinateMode coordinateMode = getCoordinateMode();
    if (coordinateMode == AnnotationCoordinateMode.Relative || (coordinateMode == AnnotationCoordinateMode.RelativeX
        && direction == Direction2D.XDirection) || (coordinateMode == AnnotationCoordinateMode.RelativeY
        && direction == Direction2D.YDirection)) {
      return fromRelativeCoordinate(coordinate, axis);
    } else {
      return axis.getDataValue(coordinate);
    }
  }

  protected Comparable fromRelativeCoordinate(float coordinate, IAxis axis) {
    final ILayoutable surface = getSurface();
    // Float division by the surface width or height, returned as a Double; 200 on an 800-pixel
    // width gives 0.25, and a zero length yields infinity or NaN under float rules.
    return (double) (coordinate / (axis.isHorizontalAxis() ? surface.getLayoutWidth() : surface.getLayoutHeight()));
  }

  protected final IAnnotationSurface getSurface() {
    // Resolves whichever surface the current annotationSurface value names.
    return resolveSurface(getAnnotationSurface());
  }

  /**
   * Returns null while not attached or while isLicenseValid is false. Axis surfaces come from the
   * resolved axis's modifier surface and are null when that axis is missing; an unhandled enum
   * value raises IllegalArgumentException.
   */
  private IAnnotationSurface resolveSurface(@NonNull AnnotationSurfaceEnum surfaceEnum) {

    // If the license is invalid, we should not draw the annotation
    final IIxveVioSurface parentSurface = surface;
    if (parentSurface == null || !isLicenseValid) {
      return null;
    }

    switch (surfaceEnum) {
      case AboveChart:
        return parentSurface.getAnnotationSurface();

      case XAxis: {
        final IAxis xAxis = getXAxis();
        return xAxis != null ? xAxis.getAxisModifierSurface() : null;
      }

      case YAxis: {
        final IAxis yAxis = getYAxis();
        return yAxis != null ? yAxis.getAxisModifierSurface() : null;
      }

      default:
        throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s", surfaceEnum.name()));
    }
  }

  // endregion

  public boolean isCoordinateValid(float coordinate, int length) {
    // Half-open range [0, length): with length 500, both 0 and 499.5 are valid while 500 and -0.1
    // are not; NaN fails both comparisons.
    return coordinate >= 0 && coordinate < length;
  }

  /**
   * Called by onStrategyManagerChanged whenever a manager is supplied; subclasses return the
   * strategy for the given coordinate system.
   */
  protected abstract IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem);

  public final void moveAnnotation(float dx, float dy) {

    // A body move is ignored when the annotation is not editable.
    if (!isEditableProperty.getValue()) {
      return;
    }

    final IDisposable suspender = suspendUpdates();
    try {

      final ICoordinateCalculator xCalculator = getXAxis().getCurrentCoordinateCalculator();
      final ICoordinateCalculator yCalculator = getYAxis().getCurrentCoordinateCalculator();
      final IAnnotationSurface surface = getSurface();

      // Update coordinates
      final AnnotationCoordinates coordinates = annotationCoordinates;
      // Coordinates are recomputed from the current values, so the delta is applied to up-to-date
      // pixel positions.
      updateAnnotationCoordinates(coordinates, surface, xCalculator, yCalculator);

      // Move
      placementStrategy.moveAnnotationTo(coordinates, dx, dy, surface);

    } finally {
      suspender.dispose();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // A touch first tries to select this annotation, and FrameLayout handles it only if that
    // fails.
    return onTrySelectAnnotationContainer() || super.onTouchEvent(event);
  }

  @Override public void invalidateElement() {
    // Invalidation is posted to the UI thread through the reusable runnable.
    Dispatcher.runOnUiThread(invalidateRunnable);
  }

  @Override public void onYAxesDrasticallyChanged(IIxveVioSurface surface) {
    // Re-resolves the cached axis by id after the axes change; if there is no match it stays null
    // and getYAxis falls back to a fresh lookup each time.
    yAxis = getYAxis(getYAxisId());
  }

  @Override public void onXAxesDrasticallyChanged(IIxveVioSurface surface) {
    xAxis = getXAxis(getXAxisId());
  }

  /**
   * Subclass hooks that run after the cached axis is updated and before refresh.
   */
  protected void onXAxisIdChanged() {
  }

  protected void onYAxisIdChanged() {
  }

  @Override public void onYAxesCollectionChanged(CollectionChangedEventArgs e) {
    // Same re-resolution as after a drastic axis change.
    yAxis = getYAxis(getYAxisId());
  }

  @Override public void onXAxesCollectionChanged(CollectionChangedEventArgs e) {
    xAxis = getXAxis(getXAxisId());
  }

  /**
   * Strategy for annotations defined by two corner points on a Cartesian surface: it handles
   * bounds testing, body drags, resizing through four corner grips, and drawing a selection
   * rectangle with grips. It works directly on the annotation's coordinates, axes and current
   * adorner action.
   */
  public abstract static class CartesianAnnotationPlacementStrategyBase extends AnnotationPlacementStrategyBase {

    /**
     * Reused for each draw: drawSelectionOverlayInternal builds it, hands it to the drawable, and
     * then rewinds it.
     */
    protected final Path selectionPath = new Path();

    /**
     * When true, drawAdorner clips drawing to the annotation surface's bounds.
     */
    private final boolean clipToSurface;

    protected CartesianAnnotationPlacementStrategyBase(AnnotationBase annotation, boolean clipToSurface) {
      super(annotation);

      this.clipToSurface = clipToSurface;
    }

    @Override public abstract void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams);

    /**
     * Out of bounds only when both points lie past the same edge. With width 500, x1=-10 and x2=-3
     * is out, but x1=-10 and x2=20 counts as in. NaN coordinates fail every comparison and so
     * count as in bounds.
     */
    @Override public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
      final PointF pt1 = coordinates.pt1;
      final float x1 = pt1.x;
      final float y1 = pt1.y;

      final PointF pt2 = coordinates.pt2;
      final float x2 = pt2.x;
      final float y2 = pt2.y;

      final int width = surface.getLayoutWidth();
      final int height = surface.getLayoutHeight();

      boolean result = (x1 < 0) && (x2 < 0)
          || (x1 > width) && (x2 > width)
          || (y1 < 0) && (y2 < 0)
          || (y1 > height) && (y2 > height);

      return !result;
    }

    @Override public void moveBasePointTo(float x, float y, int basePointIndex) {
      // Delegates to the annotation with its current axes.
      annotation.moveBasePointTo(x, y, basePointIndex, annotation.getXAxis(), annotation.getYAxis());
    }

    @Override public void moveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface surface) {
      // When there is no adorner action, for example when called from moveAnnotation, the three
      // listener calls are fired back to back so the move is reported as a complete drag.
      internalMoveAnnotationTo(coordinates, dx, dy, surface);

      // A drag of the body moves through here too; the adorner layer's drag path reports it.
      if (annotation.adornerAction != null) {
        return;
      }

      annotation.notifyOnDragStarted();
      annotation.notifyOnDragDelta(dx, dy);
      annotation.notifyOnDragEnded();
    }

    /**
     * Shifts both points by (dx, dy), reducing the delta when the move would push the annotation
     * entirely past an edge, then converts the results back to data values for the LT and RB
     * corners.
     */
    protected void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy,
        IAnnotationSurface surface) {

      final PointF pt1 = coordinates.pt1;
      final PointF pt2 = coordinates.pt2;

      float x1 = pt1.x;
      float x2 = pt2.x;
      float y1 = pt1.y;
      float y2 = pt2.y;

      // Calculate next position
      float newX1 = x1 + dx;
      float newX2 = x2 + dx;
      float newY1 = y1 + dy;
      float newY2 = y2 + dy;

      // Clip dx and dy within the bounds
      final int height = surface.getLayoutHeight();
      final int width = surface.getLayoutWidth();

      if (!isCoordinateValid(newX1, width) || !isCoordinateValid(newY1, height) || !isCoordinateValid(newX2, width)
          || !isCoordinateValid(newY2, height)) {

        // A float differs from itself only when it is NaN, so an unset coordinate becomes 0, or
        // the other point's coordinate, for the clipping math only.
        if (newX1 != newX1) {
          newX1 = 0;
        }
        if (newX2 != newX2) {
          newX2 = newX1;
        }
        if (newY1 != newY1) {
          newY1 = 0;
        }
        if (newY2 != newY2) {
          newY2 = newY1;
        }

        {
          // t is the larger x and b the smaller. If even t is negative, dx shrinks so t lands at
          // 0; if even b is past the width, dx shrinks so b lands at width-1. Example: width 500,
          // x1=100, x2=200, dx=-250 gives t=-50, so dx becomes -200, x2 ends at 0 and x1 at -100.
          float t = Math.max(newX1, newX2);
          float b = Math.min(newX1, newX2);

          if (t < 0) {
            dx -= t;
          }

          if (b > width) {
            dx -= b - (width - 1);
          }
        }

        {
          // Same limit applied vertically with the surface height.
          float t = Math.max(newY1, newY2);
          float b = Math.min(newY1, newY2);

          if (t < 0) {
            dy -= t;
          }

          if (b > height) {
            dy -= b - (height - 1);
          }
        }
      }

      // Calculate next position again
      newX1 = x1 + dx;
      newX2 = x2 + dx;
      newY1 = y1 + dy;
      newY2 = y2 + dy;

      // Store the coordinates
      final IAxis xAxis = annotation.getXAxis();
      final IAxis yAxis = annotation.getYAxis();

      // LT writes X1/Y1 and RB writes X2/Y2, so both points are stored, with the vertical-axis
      // swap applied inside moveBasePointTo.
      annotation.moveBasePointTo(newX1, newY1, INDEX_LT, xAxis, yAxis);
      annotation.moveBasePointTo(newX2, newY2, INDEX_RB, xAxis, yAxis);
    }

    protected final boolean isCoordinateValid(float coordinate, int length) {
      return annotation.isCoordinateValid(coordinate, length);
    }

    /**
     * Touch points in adorner-layer space are shifted by the surface's top-left to match the
     * surface-relative coordinates. Grips are tested before the body, so a touch on a grip resizes
     * rather than drags, and the grip action receives the same offset.
     */
    @Override public IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer layer) {
      final AnnotationCoordinates coordinates = annotation.annotationCoordinates;

      // Translate
      final Rect bounds = coordinates.annotationsSurfaceBounds;
      final int offsetX = -bounds.left;
      final int offsetY = -bounds.top;

      // Scan resizing grips
      final int resizingGripHitIndex = getResizingGripHitIndex(x + offsetX, y + offsetY, coordinates);
      if (resizingGripHitIndex != -1) {

        // Resizing handle was hit
        return createAdornerActionForResizingGripWithIndex(resizingGripHitIndex, offsetX, offsetY);

      } else if (annotation.isPointWithinBounds(x, y, layer)) {

        // Annotation was hit, return
        return createAdornerActionForAnnotationHit();
      }

      return null;
    }

    /**
     * Corners are tested in the order LT, RT, RB, LB and the first hit wins, which decides the
     * result when grips overlap on a small annotation; -1 means no grip was hit.
     */
    protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates) {
      final PointF pt1 = coordinates.pt1;
      final float x1 = pt1.x;
      final float y1 = pt1.y;

      final PointF pt2 = coordinates.pt2;
      final float x2 = pt2.x;
      final float y2 = pt2.y;

      final IResizingGrip resizingGrip = annotation.getResizingGrip();

      // Detect touch
      if (resizingGrip.isHit(x, y, x1, y1)) {
        return INDEX_LT;
      } else if (resizingGrip.isHit(x, y, x2, y1)) {
        return INDEX_RT;
      } else if (resizingGrip.isHit(x, y, x2, y2)) {
        return INDEX_RB;
      } else if (resizingGrip.isHit(x, y, x1, y2)) {
        return INDEX_LB;
      } else {
        return -1;
      }
    }

    protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int resizingGripIndex, int offsetX,
        int offsetY) {
      // Overridable factory; subclasses can supply their own resize behaviour for a corner.
      return new ResizingGripAdornerAction(annotation, resizingGripIndex, offsetX, offsetY);
    }

    protected IAnnotationAdornerAction createAdornerActionForAnnotationHit() {
      return new AnnotationDragAdornerAction(annotation);
    }

    /**
     * Final, so every subclass keeps the clip and save/restore handling; subclasses customise
     * drawAdornerInternal instead.
     */
    @Override public final void drawAdorner(Canvas canvas) {
      // Obtain annotation coordinates
      final AnnotationCoordinates coordinates = annotation.annotationCoordinates;

      if (clipToSurface) {

        // Save and clip to bounds
        canvas.save();
        {
          // Clips to the surface rect so overlay and grips beyond the chart area are not drawn;
          // restore then removes the clip.
          canvas.clipRect(coordinates.annotationsSurfaceBounds);

          // Draw adorner
          drawAdornerInternal(canvas, coordinates);
        }
        canvas.restore();

      } else {

        // Draw adorner
        drawAdornerInternal(canvas, coordinates);
      }
    }

    protected void drawAdornerInternal(Canvas canvas, AnnotationCoordinates coordinates) {
      drawSelectionOverlayInternal(canvas, coordinates);

      drawResizingGrips(canvas, coordinates);
    }

    protected final void drawSelectionOverlayInternal(Canvas canvas, AnnotationCoordinates coordinates) {
      // Drawing and rewinding run in finally, so the path is drawn and reset even if building it
      // throws.
      try {
        updateSelectionOverlay(selectionPath, coordinates);
      } finally {
        annotation.getAnnotationSelectionDrawable().onDraw(canvas, selectionPath);

        selectionPath.rewind();
      }
    }

    /**
     * The default overlay is this view's bounds relative to the adorner layer, added as a
     * clockwise rectangle.
     */
    protected void updateSelectionOverlay(Path selectionPath, AnnotationCoordinates coordinates) {
      final RectF bounds = new RectF();

      ViewUtil.getBoundsRelativeTo(annotation, annotation.getAdornerLayer(), bounds);

      selectionPath.addRect(bounds, Path.Direction.CW);
    }

    /**
     * Grip centres are the surface-relative points shifted into adorner-layer space, drawn at the
     * same four corners, in the same order, that getResizingGripHitIndex tests.
     */
    protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
      final Rect bounds = coordinates.annotationsSurfaceBounds;

      final int offsetX = bounds.left;
      final int offsetY = bounds.top;

      final PointF pt1 = coordinates.pt1;
      final float x1 = pt1.x + offsetX;

      final PointF pt2 = coordinates.pt2;
      final float x2 = pt2.x + offsetX;

      final float y1 = pt1.y + offsetY;
      final float y2 = pt2.y + offsetY;

      final IResizingGrip resizingGrip = annotation.getResizingGrip();
      resizingGrip.onDraw(canvas, x1, y1);
      resizingGrip.onDraw(canvas, x2, y1);
      resizingGrip.onDraw(canvas, x2, y2);
      resizingGrip.onDraw(canvas, x1, y2);
    }

  }
}
