package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.IRangeCalculationHelper;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.Map;
import java.util.Objects;

/**
 * The base class for all Axis types on the ixvevio.<br/>
 * <br/>
 * <h3>Axis Ids</h3>
 * Each axis should have an Axis Id. Set using {@link #setAxisId(String)}.<br>
 * <br/>
 * <h3>Axis Alignments</h3>
 * Axis properties are used to control the appearance of the Axis in {@link IIxveVioSurface}
 * <ul>
 * <li>to place the axis on the left or right of the IxveVioSurface use {@link #setAxisAlignment(AxisAlignment)}.</li>
 * <li>The axis titles are controlled by {@link #getAxisTitlePlacement()},
 * {@link #getAxisTitleOrientation()}, and {@link #getAxisTitleGravity()}</li>
 * <li>The style of the Axis-Labels is set using {@link #setAxisTickLabelStyle(AxisTickLabelStyle)}</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public abstract class AxisBase extends AxisCore implements IIxveVioSurfaceProvider, IAxis
{
    public static final AxisTickLabelStyle DEFAULT_AXIS_TICK_LABEL_STYLE = new AxisTickLabelStyle(Gravity.CENTER, 5, 0, 5, 0);

    // The current coordinate calculator and interactivity helper, recreated in recreateCalculator().
    // Current coordinate calculator
    protected ICoordinateCalculator currentCoordinateCalculator;
    // Current interaction helper, e.g. for Zooming and Scrolling.
    protected IAxisInteractivityHelper currentInteractivityHelper;

    private int axisTitleMarginLeft;
    private int axisTitleMarginTop;
    private int axisTitleMarginRight;
    private int axisTitleMarginBottom;

    // X-axis or Y-Axis?
    private boolean xAxis;

    private IIxveVioSurface parentSurface;

    private IAxisRenderer axisRenderer;
    private IAxisGridLinesRenderer gridLinesRenderer;
    private IAxisTitleRenderer axisTitleRenderer;

    private IAxisLayoutManager axisLayoutManager;
    private IRangeCalculationHelper rangeCalculationHelper;

    @NonNull
    private IAxisInfoProvider axisInfoProvider;

    private int visibility;

    /**
     * Field initializers run in textual order, so this listener must stay declared above the title
     * placement and orientation properties that use it; moved below them, those properties would
     * receive null.
     */
    protected final AxisPropertyChangeListener propertyChangeListener = new AxisPropertyChangeListener(this);

    protected final SmartPropertyBoolean isLabelCullingEnabledProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    protected final SmartPropertyBoolean autoFitMarginLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    /**
     * Gets or sets the Label (Tick Text) Style For this axis
     */
    protected final SmartProperty axisTickLabelStyleProperty = new SmartProperty(invalidateElementCallback, DEFAULT_AXIS_TICK_LABEL_STYLE);
    protected final SmartProperty axisTitlePlacementProperty = new SmartProperty(propertyChangeListener, AxisTitlePlacement.Auto);
    protected final SmartProperty axisTitleOrientationProperty = new SmartProperty(propertyChangeListener, AxisTitleOrientation.Auto);
    protected final SmartPropertyInteger axisTitleGravityProperty = new SmartPropertyInteger(invalidateElementCallback, Gravity.CENTER);
    protected final SmartPropertyBoolean isPrimaryAxisProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean isPrimary)
        {
            // Updates are suspended while the three draw flags change, so they cause a single
            // invalidation. The lock is released in finally even if a step throws.
            final IDisposable lock = suspendUpdates();
            try
            {
                setWeakDrawFlags(isPrimary);
                invalidateElement(true);
            }
            finally
            {
                lock.dispose();
            }
        }
    });

    private final AxisParams axisParams = new AxisParams();
    private final IReadWriteLock axisParamsLock = new ReadWriteLock();

    private final AxisLayoutState axisLayoutState = new AxisLayoutState();

    private String axisId = "DefaultAxisId";

    private AxisAlignment axisAlignment = AxisAlignment.Auto;
    private boolean centerAxis = false;
    private int orientation = LinearLayout.HORIZONTAL;

    protected volatile boolean isRenderersDirty = false;
    protected volatile boolean isProvidersDirty = false;

    private final Rect layoutRect = new Rect();

    @NonNull
    private final IAxisModifierSurface axisModifierSurface;

    /**
     * Defines the axis constructor for which the Axis Range and Visible Range are specified
     *
     * @param axisModifierSurface an axis modifier surface
     */
    protected AxisBase(@NonNull IRange visibleRange, @NonNull IAxisModifierSurface axisModifierSurface)
    {
        super(visibleRange);

        // The axis is registered as the IAxis service before anything else, so helpers attached
        // later can look it up.
        final IServiceContainer services = getServices();
        services.registerService(IAxis.class, this);

        Guard.notNull(axisModifierSurface, "axisModifierSurface");

        this.axisModifierSurface = axisModifierSurface;
        // The modifier surface is initialised with this axis before the default renderers and
        // managers are installed.
        this.axisModifierSurface.init(this);

        // At this point the primary flag still has its default value. The listener below keeps the
        // grid-line and band flags in line with later changes.
        setWeakDrawFlags(getIsPrimaryAxis());

        // Each setter calls invalidateElement(true), so both dirty flags start set and the first
        // measure and update pass does full work. parentSurface is still null here, so no surface
        // is invalidated.
        setAxisRenderer(new DefaultAxisRenderer());
        setGridLinesRenderer(new DefaultAxisGridLinesRenderer());
        setAxisTitleRenderer(new DefaultAxisTitleRenderer());
        setAxisLayoutManager(new DefaultAxisLayoutManager());
        setAxisInfoProvider(new DefaultAxisInfoProvider());
    }

    /**
     * These are set as weak values, unlike the strong values that the public setters store.
     */
    final void setWeakDrawFlags(boolean isPrimary)
    {
        drawMinorGridLinesProperty.setWeakValue(isPrimary);
        drawMajorGridLinesProperty.setWeakValue(isPrimary);
        drawMajorBandsProperty.setWeakValue(isPrimary);
    }

    @Override
    public final IReadWriteLock getAxisParamsLock()
    {
        return axisParamsLock;
    }

    public final IIxveVioSurface getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public final boolean getIsPrimaryAxis()
    {
        return isPrimaryAxisProperty.getValue();
    }

    @Override
    public final void setIsPrimaryAxis(boolean isPrimary)
    {
        isPrimaryAxisProperty.setStrongValue(isPrimary);
    }

    public final void setAxisAlignment(@NonNull AxisAlignment axisAlignment)
    {
        final AxisAlignment oldAxisAlignment = this.axisAlignment;

        if (oldAxisAlignment == axisAlignment)
        {
            return;
        }

        this.axisAlignment = axisAlignment;
        notifyPlacementChanged(oldAxisAlignment, centerAxis, axisAlignment, centerAxis);
    }

    private void notifyPlacementChanged(AxisAlignment oldAxisAlignment, boolean wasCenter, AxisAlignment newAxisAlignment, boolean isCenter)
    {
        final IIxveVioSurface parentSurface = getParentSurface();

        // The calculator is recreated only when the axis has a parent surface with a layout
        // manager. Layout notification and invalidation happen in every case.
        if (parentSurface != null)
        {
            final ILayoutManager layoutManager = parentSurface.getLayoutManager();

            if (layoutManager != null)
            {
                layoutManager.onAxisPlacementChanged(this, oldAxisAlignment, wasCenter, newAxisAlignment, isCenter);
                recreateCalculator();
            }
        }

        notifyLayoutChanged();
        invalidateElement(true);
    }

    private void notifyLayoutChanged()
    {
        axisLayoutManager.onAxisLayoutChanged();
        axisRenderer.onAxisLayoutChanged();
        axisTitleRenderer.onAxisLayoutChanged();
    }

    @Override
    @NonNull
    public final AxisAlignment getAxisAlignment()
    {
        return axisAlignment;
    }

    public final void setIsCenterAxis(boolean isCenter)
    {
        if (this.centerAxis == isCenter)
        {
            return;
        }

        this.centerAxis = isCenter;
        // Reaching this line means the flag changed, so the previous center state is the negation
        // of the new one.
        notifyPlacementChanged(axisAlignment, !isCenter, axisAlignment, isCenter);
    }


    @Override
    public final boolean isCenterAxis()
    {
        return centerAxis;
    }

    @Override
    public final void setOrientation(int orientation)
    {
        // Only LinearLayout.HORIZONTAL counts as horizontal in isHorizontalAxis(); any other value
        // is treated as vertical.
        if (this.orientation == orientation)
        {
            return;
        }

        this.orientation = orientation;
        notifyLayoutChanged();
        recreateCalculator();
        invalidateElement(true);
    }

    public final int getOrientation()
    {
        return orientation;
    }

    @Override
    public final boolean getIsLabelCullingEnabled()
    {
        return isLabelCullingEnabledProperty.getValue();
    }

    public final void setIsLabelCullingEnabled(boolean isLabelCullingEnabled)
    {
        isLabelCullingEnabledProperty.setStrongValue(isLabelCullingEnabled);
    }

    @Override
    public final boolean getAutoFitMarginalLabels()
    {
        return autoFitMarginLabelsProperty.getValue();
    }

    public final void setAutoFitMarginalLabels(boolean autoFitMarginLabels)
    {
        autoFitMarginLabelsProperty.setStrongValue(autoFitMarginLabels);
    }

    /**
     * Gets or sets the Label (Tick Text) Style For this axis
     */
    @Override
    public final AxisTickLabelStyle getAxisTickLabelStyle()
    {
        return (AxisTickLabelStyle) axisTickLabelStyleProperty.getValue();
    }

    /**
     * Gets or sets the Label (Tick Text) Style For this axis
     */
    public final void setAxisTickLabelStyle(AxisTickLabelStyle value)
    {
        axisTickLabelStyleProperty.setStrongValue(value);
    }

    public final void setAxisTitlePlacement(@NonNull AxisTitlePlacement axisTitlePlacement)
    {
        axisTitlePlacementProperty.setStrongValue(axisTitlePlacement);
    }

    @Override
    @NonNull
    public final AxisTitlePlacement getAxisTitlePlacement()
    {
        return (AxisTitlePlacement) axisTitlePlacementProperty.getValue();
    }

    public final void setAxisTitleOrientation(@NonNull AxisTitleOrientation axisTitleOrientation)
    {
        axisTitleOrientationProperty.setStrongValue(axisTitleOrientation);
    }

    @Override
    @NonNull
    public final AxisTitleOrientation getAxisTitleOrientation()
    {
        return (AxisTitleOrientation) axisTitleOrientationProperty.getValue();
    }

    /**
     * @param gravity - default center.
     */
    public final void setAxisTitleGravity(int gravity)
    {
        axisTitleGravityProperty.setStrongValue(gravity);
    }

    /**
     * @deprecated Use {@link #setAxisTitleMargins(int, int, int, int)}
     */
    @Deprecated
    public final void setMargins(int left, int top, int right, int bottom)
    {
        setAxisTitleMargins(left, top, right, bottom);
    }

    /**
     * @deprecated Use {@link #setAxisTitleMargins(int)}
     */
    @Deprecated
    public final void setMargins(int margins)
    {
        setAxisTitleMargins(margins, margins, margins, margins);
    }

    /**
     * Set margins for each side of axis title
     *
     * @param left - default 0
     * @param top - default 0
     * @param right - default 0
     * @param bottom - default 0
     */
    public final void setAxisTitleMargins(int left, int top, int right, int bottom)
    {
        // Margins are plain fields rather than smart properties, so relayout and invalidation are
        // triggered by hand here.
        axisTitleMarginLeft = left;
        axisTitleMarginTop = top;
        axisTitleMarginRight = right;
        axisTitleMarginBottom = bottom;

        notifyLayoutChanged();
        invalidateElement(true);
    }

    /**
     * Set margin for all side of axis title
     *
     * @param margins - default 0
     */
    public final void setAxisTitleMargins(int margins)
    {
        setAxisTitleMargins(margins, margins, margins, margins);
    }

    @Override
    public final int getAxisTitleMarginLeft()
    {
        return axisTitleMarginLeft;
    }

    @Override
    public final int getAxisTitleMarginTop()
    {
        return axisTitleMarginTop;
    }

    @Override
    public final int getAxisTitleMarginRight()
    {
        return axisTitleMarginRight;
    }

    @Override
    public final int getAxisTitleMarginBottom()
    {
        return axisTitleMarginBottom;
    }

    @Override
    public final int getAxisTitleGravity()
    {
        return axisTitleGravityProperty.getValue();
    }

    @Override
    public final boolean isXAxis()
    {
        return xAxis;
    }

    /**
     * Assigns whether the axis is XAxis or false for YAxis
     */
    @Override
    public final void setIsXAxis(boolean isXAxis)
    {
        this.xAxis = isXAxis;
        notifyLayoutChanged();
        recreateCalculator();
        invalidateElement(true);
    }

    @Override
    public final boolean isHorizontalAxis()
    {
        return orientation == LinearLayout.HORIZONTAL;
    }

    @Override
    public final boolean getIsAxisFlipped()
    {
        // The axis is flipped when an X axis is vertical or a Y axis is horizontal. An X axis that
        // is horizontal, or a Y axis that is vertical, is not flipped.
        return isHorizontalAxis() != xAxis;
    }

    @Override
    public final String getAxisId()
    {
        return axisId;
    }

    @Override
    public final void setAxisId(String axisId)
    {
        if (Objects.equals(this.axisId, axisId))
        {
            return;
        }

        this.axisId = axisId;
        invalidateElement(true);
    }

    @Override
    public void onRenderSurfaceChanged()
    {
        axisRenderer.onRenderSurfaceChanged();
        axisTitleRenderer.onRenderSurfaceChanged();
        gridLinesRenderer.onRenderSurfaceChanged();
        invalidateElement(true);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);

        parentSurface = services.getService(IIxveVioSurface.class);
        parentSurface.addAxisModifierSurface(axisModifierSurface);
        // The surface theme is applied before the helpers are attached, and only when the theme
        // manager knows a provider for it.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }

        tryAttachTo(this, rangeCalculationHelper);
        tryAttachTo(this, axisInfoProvider);
        tryAttachTo(this, axisRenderer);
        tryAttachTo(this, axisTitleRenderer);
        tryAttachTo(this, gridLinesRenderer);
        tryAttachTo(this, axisLayoutManager);
    }

    @Override
    public void detach()
    {
        // Helpers are detached in the same order they were attached. The parent is cleared before
        // super.detach(), which runs last, mirroring attachTo, where super runs first.
        tryDetachFrom(this, rangeCalculationHelper);
        tryDetachFrom(this, axisInfoProvider);
        tryDetachFrom(this, axisRenderer);
        tryDetachFrom(this, axisTitleRenderer);
        tryDetachFrom(this, gridLinesRenderer);
        tryDetachFrom(this, axisLayoutManager);

        parentSurface.removeAxisModifierSurface(axisModifierSurface);
        parentSurface = null;

        super.detach();
    }

    /**
     * Call this method to redraw the surface and axis subsystem. The parent surface is invalidated
     * if the axis is not suspended.
     */
    @Override
    public void invalidateElement(boolean needRemeasure)
    {
        // Both dirty flags only ever go from false to true here, so a later call with false never
        // cancels a pending remeasure. They are cleared only by update() and
        // updateAxisMeasurements().
        if (!isRenderersDirty)
        {
            isRenderersDirty = needRemeasure;
        }

        if (!isProvidersDirty)
        {
            isProvidersDirty = needRemeasure;
        }

        // The dirty flags are still recorded while suspended, so the remeasure runs on the first
        // pass after updates resume. Only the surface invalidation is skipped.
        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine("Axis", "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        invalidateSurface();
    }

    private void invalidateSurface()
    {
        final IInvalidatableElement parentSurface = this.parentSurface;
        if (parentSurface != null)
        {
            parentSurface.invalidateElement();
        }
    }

    /*
     * Callbacks
     */

    /**
     * Called whenever the VisibleRange of the axis changes, so the parent surface's viewport manager
     * is notified
     *
     * @param oldRange the old Visible Range
     * @param newRange the new Visible Range
     */
    @Override
    protected void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean isAnimated)
    {
        super.onVisibleRangeChanged(oldRange, newRange, isAnimated);

        final IIxveVioSurface parentSurface = this.parentSurface;
        if (parentSurface != null)
        {
            parentSurface.getViewportManager().onVisibleRangeChanged(this, oldRange, newRange, isAnimated);
        }
    }

    /**
     * The current coordinate calculator for this axis
     */
    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator()
    {
        return currentCoordinateCalculator;
    }

    /**
     * Used to perform zooming and scrolling operations
     */
    @Override
    public final IAxisInteractivityHelper getCurrentInteractivityHelper()
    {
        return currentInteractivityHelper;
    }

    protected final void setRangeCalculationHelper(@NonNull IRangeCalculationHelper helper)
    {
        Guard.notNull(helper, "RangeCalculationHelper should be not null");

        // Setting the same helper again is a no-op. Otherwise the old helper is detached before
        // the new one is attached.
        final IRangeCalculationHelper oldHelper = rangeCalculationHelper;

        if (oldHelper == helper)
        {
            return;
        }

        tryDetachFrom(this, oldHelper);

        rangeCalculationHelper = helper;
        tryAttachTo(this, helper);

        invalidateElement(true);
    }

    protected final void setAxisRenderer(@NonNull IAxisRenderer axisRenderer)
    {
        Guard.notNull(axisRenderer, "AxisRenderer should be not null");

        final IAxisRenderer oldRenderer = this.axisRenderer;

        if (oldRenderer == axisRenderer)
        {
            return;
        }

        tryDetachFrom(this, oldRenderer);

        this.axisRenderer = axisRenderer;
        tryAttachTo(this, axisRenderer);

        invalidateElement(true);
    }

    protected final void setGridLinesRenderer(@NonNull IAxisGridLinesRenderer gridLinesRenderer)
    {
        Guard.notNull(gridLinesRenderer, "GridLinesRenderer should be not null");

        final IAxisGridLinesRenderer oldRenderer = this.gridLinesRenderer;

        if (oldRenderer == gridLinesRenderer)
        {
            return;
        }

        tryDetachFrom(this, oldRenderer);

        this.gridLinesRenderer = gridLinesRenderer;
        tryAttachTo(this, gridLinesRenderer);

        invalidateElement(true);
    }

    protected final void setAxisTitleRenderer(@NonNull IAxisTitleRenderer axisTitleRenderer)
    {
        Guard.notNull(axisTitleRenderer, "AxisTitleRenderer should be not null");

        final IAxisTitleRenderer oldRenderer = this.axisTitleRenderer;

        if (oldRenderer == axisTitleRenderer)
        {
            return;
        }

        tryDetachFrom(this, oldRenderer);

        this.axisTitleRenderer = axisTitleRenderer;
        tryAttachTo(this, axisTitleRenderer);

        invalidateElement(true);
    }

    protected final void setAxisLayoutManager(@NonNull IAxisLayoutManager axisLayoutManager)
    {
        Guard.notNull(axisLayoutManager, "AxisLayoutManager should be not null");

        final IAxisLayoutManager oldManager = this.axisLayoutManager;

        if (oldManager == axisLayoutManager)
        {
            return;
        }

        tryDetachFrom(this, oldManager);

        this.axisLayoutManager = axisLayoutManager;
        tryAttachTo(this, axisLayoutManager);

        invalidateElement(true);
    }

    /**
     * Recreates the coordinate calculators, called when sizing, orientation, alignment change etc
     */
    @Override
    protected final void recreateCalculator()
    {
        // Params are written under the write lock so code holding getAxisParamsLock() sees flip,
        // orientation, dimension and offset as one consistent set.
        axisParamsLock.writeLock();
        try
        {
            updateAxisParams(axisParams);
        }
        finally
        {
            axisParamsLock.writeUnlock();
        }

        // The calculator is built from the params just written and the visible range at this
        // moment. The interactivity helper is rebuilt around it, so both always come from the same
        // calculator.
        final IRange visibleRange = getVisibleRange();
        currentCoordinateCalculator = createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        currentInteractivityHelper = createInteractivityHelper(currentCoordinateCalculator);
    }

    protected void updateAxisParams(AxisParams axisParams)
    {
        axisParams.flipCoordinates = getFlipCoordinates();
        axisParams.isXAxis = isXAxis();
        axisParams.isHorizontalAxis = isHorizontalAxis();
        axisParams.viewportDimension = calculateAxisViewportDimension();
        axisParams.offset = calculateAxisOffset();
    }

    protected int calculateAxisViewportDimension()
    {
        int result;
        final boolean horizontalAxis = isHorizontalAxis();
        // Before the axis has been laid out its own size is 0, so the size of the renderable
        // series area is used instead. For example, a horizontal axis 0 wide with a series area
        // 800 wide gives 800. The result stays 0 with no parent surface or no series area.
        if ((result = horizontalAxis ? getLayoutWidth() : getLayoutHeight()) == 0)
        {
            final IIxveVioSurface parentSurface = this.parentSurface;

            if (parentSurface != null)
            {
                final ILayoutable renderableSeriesArea = parentSurface.getRenderableSeriesArea();
                if (renderableSeriesArea != null)
                {
                    result = horizontalAxis ? renderableSeriesArea.getLayoutWidth() : renderableSeriesArea.getLayoutHeight();
                }
            }
        }

        return result;
    }

    protected int calculateAxisOffset()
    {
        if (isAttached())
        {
            final ILayoutable renderableSeriesArea = parentSurface.getRenderableSeriesArea();
            if (renderableSeriesArea != null)
            {
                final Rect renderableSeriesAreaRect = renderableSeriesArea.getLayoutRect();
                final Rect axisRect = layoutRect;
                // This is the offset of the axis from the series area along its own direction. For
                // example, an axis left of 60 and a series area left of 50 give 10 for a
                // horizontal axis; a vertical axis uses the tops instead.
                return isHorizontalAxis() ? axisRect.left - renderableSeriesAreaRect.left : axisRect.top - renderableSeriesAreaRect.top;
            }
        }

        return 0;
    }

    @Override
    public final int getAxisOffset()
    {
        return axisParams.offset;
    }

    /**
     * Gets the Currently calculated axis viewport dimension
     */
    @Override
    public final int getAxisViewportDimension()
    {
        return axisParams.viewportDimension;
    }

    /**
     * Creates a Coordinate Calculator for the given axis params and visible range bounds
     */
    protected ICoordinateCalculator createCoordinateCalculator(AxisParams axisParams, double min, double max)
    {
        return CoordinateCalculatorFactory.create(axisParams, min, max);
    }

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(IRange alternativeVisibleRange)
    {
        // This throws when the range is not valid for the axis. The calculator uses the params
        // from the last recreateCalculator(), not freshly computed ones.
        Guard.isTrue(isValidVisibleRange(alternativeVisibleRange), "VisibleRange is not valid for this axis");
        return createCoordinateCalculator(axisParams, alternativeVisibleRange.getMinAsDouble(), alternativeVisibleRange.getMaxAsDouble());
    }

    protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator coordinateCalculator)
    {
        return new DefaultAxisInteractivityHelper(coordinateCalculator);
    }

    @Override
    public final int getVisibility()
    {
        return visibility;
    }

    @Override
    public final void setVisibility(int value)
    {
        if (visibility == value)
        {
            return;
        }

        visibility = value;
        // The visibility is forwarded to the modifier surface, so its view follows the axis.
        axisModifierSurface.setVisibility(value);
        invalidateElement(true);
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        // The axis and its title are drawn only when VISIBLE. Grid lines, drawn by the layered
        // overload below, do not depend on visibility.
        if (isDrawable() && visibility == View.VISIBLE)
        {
            axisRenderer.onDraw(renderContext, assetManager);
            axisTitleRenderer.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers)
    {
        if (isDrawable())
        {
            gridLinesRenderer.onDraw(renderContext, assetManager, layers);
        }
    }

    private boolean isDrawable()
    {
        // Nothing is drawn while updates are suspended or when isLicensed() is false.
        return !getIsSuspended() && isLicensed();
    }

    @Override
    public void updateCore(RenderPassState renderPassData)
    {
        getTickCoordinatesProvider().update();
    }

    @Override
    public final void update(IAssetManager2D assetManager, RenderPassState renderPassData)
    {
        // Axis and title layout are skipped for a GONE axis, but grid lines are still laid out
        // against the viewport. The flag is cleared even if layout throws.
        if (isRenderersDirty)
        {
            try
            {
                if (visibility != View.GONE)
                {
                    axisLayoutManager.onLayout(assetManager, axisRenderer, axisTitleRenderer);
                }

                final Size viewportSize = renderPassData.getViewportSize();
                gridLinesRenderer.onLayout(assetManager, viewportSize.width, viewportSize.height);
            }
            finally
            {
                isRenderersDirty = false;
            }
        }
    }

    @Override
    public final void updateAxisMeasurements()
    {
        // isProvidersDirty is cleared in finally, so a failing tick or label update is not retried
        // on every pass until something invalidates again.
        if (isProvidersDirty)
        {
            try
            {
                onUpdateMeasure();
            }
            finally
            {
                isProvidersDirty = false;
            }

            // A successful or failing measure always marks the renderers dirty so the next
            // update() lays them out. A GONE axis instead has its layout state cleared and takes
            // no space.
            if (visibility != View.GONE)
            {
                try
                {
                    axisLayoutManager.measure(axisRenderer, axisTitleRenderer, axisLayoutState);
                }
                finally
                {
                    isRenderersDirty = true;
                }
            }
            else
            {
                axisLayoutState.clear();
            }
        }
    }

    protected void onUpdateMeasure()
    {
        getTickProvider().update();
        getLabelProvider().update();
    }

    @Override
    public final AxisLayoutState getAxisLayoutState()
    {
        return axisLayoutState;
    }

    /**
     * Scrolls the current axis. Applies {@link ClipModeTarget#MaximumRange} clip mode target
     *
     * @param offset     the amount to scroll between the axis VisibleRangeMin and VisibleRangeMax
     * @param clipMode   the clipMode sets the behavior when reach the end of axis
     */
    @Override
    public final void scroll(float offset, ClipMode clipMode)
    {
        scroll(offset, clipMode, 0);
    }

    /**
     * Scrolls the current axis. Applies the {@link ClipModeTarget#MaximumRange} clip mode target
     *
     * @param offset     the amount to scroll between the axis VisibleRangeMin and VisibleRangeMax
     * @param clipMode   the clipMode sets the behavior when reach the end of axis
     * @param durationMs the duration of the animation to apply
     */
    public final void scroll(float offset, ClipMode clipMode, long durationMs)
    {
        scroll(offset, clipMode, ClipModeTarget.MaximumRange, durationMs);
    }

    /**
     * Scrolls the current axis.
     *
     * @param offset     the amount to scroll between the axis VisibleRangeMin and VisibleRangeMax
     * @param clipMode   the clipMode sets the behavior when reach the end of axis
     * @param clipTarget the source of range values, which used to clip the axis ranges
     */
    @Override
    public final void scroll(float offset, ClipMode clipMode, ClipModeTarget clipTarget)
    {
        scroll(offset, clipMode, clipTarget, 0);
    }

    /**
     * Scrolls the current axis.
     *
     * @param offset     the amount to scroll between the axis VisibleRangeMin and VisibleRangeMax
     * @param clipMode   the clipMode sets the behavior when reach the end of axis
     * @param clipTarget the source of range values, which used to clip the axis ranges
     * @param durationMs the duration of the animation to apply
     */
    public final void scroll(float offset, ClipMode clipMode, ClipModeTarget clipTarget, long durationMs)
    {
        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();
        // The visible range is cloned so the live range is not changed until animateVisibleRangeTo
        // runs. Clipping to the bound range happens before the visible range limit is applied.
        final IRange clippedRange = RangeFactory.clone(getVisibleRange());

        interactivityHelper.scroll(clippedRange, offset);

        if (clipMode != ClipMode.None)
        {
            final IRange boundRange;
            switch (clipTarget)
            {
                case DataRange:
                    boundRange = getDataRange();
                    break;

                case VisibleRangeLimit:
                    boundRange = getVisibleRangeLimit();
                    break;

                // Any target not listed above falls back to the maximum range.
                case MaximumRange:
                default:
                    boundRange = getMaximumRange();
                    break;
            }

            interactivityHelper.clipRange(clippedRange, boundRange, clipMode);
        }

        tryApplyVisibleRangeLimitTo(clippedRange);
        animateVisibleRangeTo(clippedRange, durationMs);
    }

    /**
     * Zooms in the current axis, with the zoom start and end ratios expressed as CoordinateCalculator values.
     *
     * @param zoomStart the start of the range to include
     * @param zoomEnd   the end of the range to include
     */
    @Override
    public final void zoomBy(double zoomStart, double zoomEnd)
    {
        zoomBy(zoomStart, zoomEnd, 0);
    }

    /**
     * Zooms in the current axis, with the zoom start and end ratios expressed as CoordinateCalculator values.
     *
     * @param zoomStart  the start of the range to include
     * @param zoomEnd    the end of the range to include
     * @param durationMs the duration of the animation to apply
     */
    public final void zoomBy(double zoomStart, double zoomEnd, long durationMs)
    {
        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();
        final IRange clippedRange = RangeFactory.clone(getVisibleRange());
        interactivityHelper.zoomBy(clippedRange, zoomStart, zoomEnd);
        tryApplyVisibleRangeLimitTo(clippedRange);
        animateVisibleRangeTo(clippedRange, durationMs);
    }

    /**
     * Zooms the current axis. See {@link IAxisInteractivityHelper#zoom(IRange, float, float)}
     *
     * @param scale the scale factor to zoom to
     * @param referenceValue the value to zoom to
     */
    public final void zoom(float scale, float referenceValue)
    {
        zoom(scale, referenceValue, 0);
    }

    /**
     * Zooms the current axis. See {@link IAxisInteractivityHelper#zoom(IRange, float, float)}.
     *
     * @param scale the scale factor to zoom to
     * @param referenceValue the value to zoom to
     * @param durationMs the duration of the animation to apply
     */
    public final void zoom(float scale, float referenceValue, long durationMs)
    {
        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();
        final IRange clippedRange = RangeFactory.clone(getVisibleRange());
        interactivityHelper.zoom(clippedRange, scale, referenceValue);
        tryApplyVisibleRangeLimitTo(clippedRange);
        animateVisibleRangeTo(clippedRange, durationMs);
    }

    @Override
    public final IRange getMaximumRange(boolean forceCalculate)
    {
        final IRange maximumRange = rangeCalculationHelper.getMaximumRange(forceCalculate);
        // The visible range limit is applied to the computed range itself, so callers receive an
        // already limited range.
        tryApplyVisibleRangeLimitTo(maximumRange);

        return maximumRange;
    }

    @Override
    public final IRange getMaximumRange()
    {
        return getMaximumRange(false);
    }

    @Override
    public final IRange getWindowedYRange(Map windowedYRangeParams)
    {
        final IRange windowedYRange = rangeCalculationHelper.getWindowedYRange(windowedYRangeParams);
        tryApplyVisibleRangeLimitTo(windowedYRange);

        return windowedYRange;
    }

    @Override
    public IRange getDataRange(boolean forceCalculate)
    {
        return rangeCalculationHelper.getDataRange(forceCalculate);
    }

    @Override
    public final IRange getDataRange()
    {
        return getDataRange(false);
    }

    @Override
    public final IAxisModifierSurface getAxisModifierSurface()
    {
        return axisModifierSurface;
    }

    @Override
    public void onDataRangeChanged()
    {
        super.onDataRangeChanged();
        rangeCalculationHelper.onDataRangeChanged();
    }

    /**
     * Formats the label (tick text) for the specified value.
     *
     * @param value the label (tick text) value
     * @return the formatted text
     */
    @SuppressWarnings("unchecked")
    @Override
    public CharSequence formatText(Comparable value)
    {
        return getLabelProvider().formatLabel(value);
    }

    /**
     * Formats the cursor label for the specified value
     *
     * @param value the label (tick text) value
     * @return the formatted text
     */
    @SuppressWarnings("unchecked")
    @Override
    public CharSequence formatCursorText(Comparable value)
    {
        return getLabelProvider().formatCursorLabel(value);
    }

    /**
     * Hit Tests the Axis for the specified data value
     */
    @Override
    public AxisInfo hitTest(Comparable value)
    {
        // AxisInfo.obtain is given the axis and the data value.
        return AxisInfo.obtain(this, value);
    }

    @NonNull
    @Override
    public IAxisInfoProvider getAxisInfoProvider()
    {
        return axisInfoProvider;
    }

    public void setAxisInfoProvider(@NonNull IAxisInfoProvider axisInfoProvider)
    {
        final IAxisInfoProvider oldProvider = this.axisInfoProvider;

        if (oldProvider == axisInfoProvider)
        {
            return;
        }

        tryDetachFrom(this, oldProvider);

        this.axisInfoProvider = axisInfoProvider;
        tryAttachTo(this, axisInfoProvider);

        invalidateElement();
    }

    @Override
    public final Context getContext()
    {
        return axisModifierSurface.getContext();
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return axisModifierSurface.isPointWithinBounds(x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo)
    {
        return axisModifierSurface.isPointWithinBounds(x, y, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect result, IHitTestable relativeTo)
    {
        return axisModifierSurface.getBoundsRelativeTo(result, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF result, IHitTestable relativeTo)
    {
        return axisModifierSurface.getBoundsRelativeTo(result, relativeTo);
    }

    @Override
    public final boolean translatePoint(PointF inOutPoint, IHitTestable relativeTo)
    {
        return axisModifierSurface.translatePoint(inOutPoint, relativeTo);
    }

    @Override
    @NonNull
    public final View getView()
    {
        return axisModifierSurface.getView();
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom)
    {
        final Rect rect = this.layoutRect;

        // Work is done only when the rectangle actually changes. The old size is read before the
        // rectangle is overwritten, so onSizeChanged receives both sizes.
        if (rect.left != left || rect.top != top || rect.right != right || rect.bottom != bottom)
        {
            final int oldWidth = rect.width();
            final int oldHeight = rect.height();

            layoutRect.set(left, top, right, bottom);
            axisModifierSurface.layoutArea(left, top, right, bottom);

            onSizeChanged(layoutRect.width(), layoutRect.height(), oldWidth, oldHeight);
        }
    }

    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        recreateCalculator();
        invalidateElement(true);
    }

    @Override
    public final Rect getLayoutRect()
    {
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth()
    {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight()
    {
        return layoutRect.height();
    }

    public boolean isCategoryAxis()
    {
        return false;
    }

    // Relayouts and invalidates the axis when a title property changes
    static class AxisPropertyChangeListener implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener
    {
        final AxisBase axisBase;

        AxisPropertyChangeListener(AxisBase axis)
        {
            axisBase = axis;
        }

        @Override
        public void onPropertyChanged(Object from, Object to)
        {
            axisBase.notifyLayoutChanged();
            axisBase.invalidateElement(true);
        }

        @Override
        public void onPropertyChanged(double from, double to)
        {
            axisBase.notifyLayoutChanged();
            axisBase.invalidateElement(true);
        }
    }
}
