/*
 * The full axis contract the chart works with. It joins IAxisCore's range, tick and label settings
 * with layout, drawing, hit testing, update and render-surface callbacks. It adds placement
 * (alignment, offset, title margins, gravity and orientation, X, primary and flipped flags) and
 * tick and cursor text formatting. It also covers scrolling and zooming, the interactivity helper
 * that carries them out, and a read-write lock for the axis params.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IDrawable;

import java.util.Map;

public interface IAxis extends ILayoutable, IAxisCore, IAxisGridLinesDrawable, IRenderSurfaceChangedListener, IUpdatable, IContextProvider, IHitTestable, IDrawable
{
    public boolean getAutoFitMarginalLabels();
    public boolean getIsPrimaryAxis();
    public boolean getIsAxisFlipped();
    public void setOrientation(int orientation);

    public int getAxisTitleMarginLeft();
    public int getAxisTitleMarginRight();
    public int getAxisTitleMarginTop();
    public int getAxisTitleMarginBottom();
    public int getAxisTitleGravity();

    public AxisTickLabelStyle getAxisTickLabelStyle();
    public @NonNull AxisTitlePlacement getAxisTitlePlacement();
    public @NonNull AxisTitleOrientation getAxisTitleOrientation();
    public @NonNull AxisAlignment getAxisAlignment();
    public int getAxisViewportDimension();

    public @NonNull IAxisInfoProvider getAxisInfoProvider();
    public void setIsXAxis(final boolean isXAxis);
    public boolean isXAxis();
    public boolean isHorizontalAxis();
    public int getAxisOffset();

    public boolean isCenterAxis();

    AxisLayoutState getAxisLayoutState();
    IReadWriteLock getAxisParamsLock();
    /**
     * Returns the same AxisInfo type that AxisTooltip stores and displays.
     */
    AxisInfo hitTest(Comparable dataValue);
    IAxisModifierSurface getAxisModifierSurface();
    void setIsPrimaryAxis(boolean value);
    /**
     * Tick labels and cursor text are formatted separately; NumericAxis, for example, defaults
     * them to "0.###" and "0.##".
     */
    CharSequence formatText(Comparable value);
    CharSequence formatCursorText(Comparable value);

    /**
     * The delta is in pixels, like the scroll methods of IAxisInteractivityHelper, and clipMode
     * controls how the result is clipped against the range limits.
     */
    void scroll(float delta, ClipMode clipMode);
    void scroll(float delta, ClipMode clipMode, ClipModeTarget clipModeTarget);
    void zoomBy(double start, double end);

    void updateAxisMeasurements();
    void updateCore(RenderPassState renderPassState);

    boolean getIsLabelCullingEnabled();

    /**
     * LogarithmicNumericAxis overrides the helper it creates, so the one returned depends on the
     * axis type.
     */
    IAxisInteractivityHelper getCurrentInteractivityHelper();

    IRange getWindowedYRange(Map valuesMap);
}
