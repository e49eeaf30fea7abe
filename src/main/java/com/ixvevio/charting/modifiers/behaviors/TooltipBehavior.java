/*
 * Shows a tooltip that follows a touch point and lists hit-test results for the chart's series. A
 * projection collection keeps one ISeriesTooltip per observed series, and its observer moves
 * tooltips in and out of the tooltip container as series come and go. attachTo builds a full-size
 * TooltipLayout on the modifier surface and an inflated container, and detach undoes this. During
 * a gesture, onBeginUpdate and onUpdate hit-test each tooltip's series at the point, place the
 * container beside it and show it only if something was hit; onEndUpdate and clear empty every
 * tooltip and take the container off screen.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

import java.util.Iterator;
import java.util.List;

public class TooltipBehavior extends TooltipBehaviorBase
{
    /**
     * Layout resource inflated by createTooltip; its root view must implement ITooltipContainer.
     */
    private final int layoutResId;

    private TooltipLayout tooltipLayout;
    /**
     * One instance shared by every hit test in updateTooltip, so each series' result is used
     * before the next series is tested.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    /**
     * Fills the whole modifier surface so TooltipLayout can place the container anywhere within
     * the chart area.
     */
    private CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Passes this behavior as the series-to-tooltip mapping, so it holds the tooltip from func for
     * each series in the source collection set by onObservableSeriesDrasticallyChanged.
     */
    private final ProjectionCollection<IRenderableSeries, ISeriesTooltip> tooltips =
            new ProjectionCollection<>(this);

    /**
     * Created in attachTo and set to null in detach; code that reads it expects an attached
     * behavior.
     */
    ITooltipContainer tooltipContainer;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    public TooltipBehavior(Class<? extends IChartModifier> targetType, @LayoutRes int layoutResId)
    {
        super(targetType);

        this.layoutResId = layoutResId;

        // Keeps the container in step with the tooltip list: removed tooltips leave the container
        // and are detached, added ones are attached to services and placed into it, then the
        // container is laid out again. It uses tooltipContainer, so it expects attachTo to have
        // run.
        tooltips.addObserver(new ICollectionObserver()
        {
            @Override
            public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args)
            {
                for (ISeriesTooltip seriesTooltip : (List<ISeriesTooltip>) args.getOldItems())
                {
                    seriesTooltip.removeFrom(tooltipContainer);
                    seriesTooltip.detach();
                }

                for (ISeriesTooltip seriesTooltip : (List<ISeriesTooltip>) args.getNewItems())
                {
                    seriesTooltip.attachTo(services);
                    seriesTooltip.placeInto(tooltipContainer);
                }

                tooltipContainer.requestLayout();
                tooltipContainer.invalidate();
            }
        });
    }

    public TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition position)
    {
        // Read by positionTooltip on the next onUpdate; a tooltip already on screen keeps its
        // place until then.
        this.tooltipPosition = position;
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged()
    {
        // Points the tooltip projection at the new series collection, so tooltips follow that
        // collection from now on.
        this.tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);

        final Context context = parentSurface.getContext();
        final IViewContainer modifierSurface = parentSurface.getModifierSurface();

        // Both views need the parent surface's context, so they are created here rather than in
        // the constructor.
        tooltipLayout = createTooltipLayout(context);
        tooltipContainer = createTooltip(context);

        // Registered so code using the services container can find this tooltip container; detach
        // deregisters it.
        this.services.registerService(ITooltipContainer.class, tooltipContainer);

        modifierSurface.safeAdd(tooltipLayout, layoutParams);

        // tooltipParams is already initialized here even though it is declared below this method,
        // and positionTooltip later changes this same instance, so moves take effect on the next
        // layout.
        tooltipContainer.setLayoutParams(tooltipParams);
    }

    private CanvasLayout.LayoutParams tooltipParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public void detach()
    {
        // Runs first, while tooltipLayout and tooltipContainer are still set; once they are nulled
        // below, removeTooltipView returns without doing anything.
        removeTooltipView();

        services.deregisterService(ITooltipContainer.class);

        modifier.getModifierSurface().safeRemove(tooltipLayout);
        super.detach();

        this.tooltipLayout = null;
        this.tooltipContainer = null;
    }

    protected TooltipLayout createTooltipLayout(Context context)
    {
        return new TooltipLayout(context);
    }

    /**
     * Inflates layoutResId with no parent, so the root gets its layout params from attachTo;
     * Guard.instanceOf checks that root against ITooltipContainer.
     */
    protected ITooltipContainer createTooltip(Context context)
    {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return Guard.instanceOf(layoutInflater.inflate(layoutResId, null), ITooltipContainer.class);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // The container exists only between attachTo and detach, so the theme is pushed to it only
        // then.
        if (isAttached())
        {
            tooltipContainer.applyThemeProvider(themeProvider);
        }
    }

    /**
     * Called on every update with a hit, so the view may already be in tooltipLayout at this
     * point.
     */
    private void addTooltipView()
    {
        tooltipLayout.safeAdd(tooltipContainer.getView());
    }

    private void removeTooltipView()
    {
        // Returns early when not attached, including after detach has nulled both fields.
        if (tooltipLayout == null || tooltipContainer == null)
        {
            return;
        }
        tooltipLayout.safeRemove(tooltipContainer.getView());
        tooltipLayout.postInvalidate();
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isMasterModifier)
    {
        super.onBeginUpdate(point, isMasterModifier);

        // Runs the full update at once so the tooltip appears on the first touch rather than on
        // the first move.
        onUpdate(point, isMasterModifier);
    }

    @Override
    public void onUpdate(PointF point, boolean isMasterModifier)
    {
        super.onUpdate(point, isMasterModifier);

        if (isAttached() && getIsEnabled())
        {
            updateTooltip(point.x, point.y);
            positionTooltip(point);
            // tooltipParams were changed in place, so a layout pass is requested for the new
            // position to apply.
            tooltipContainer.requestLayout();
            tooltipContainer.invalidate();
        }
    }

    private void positionTooltip(PointF point)
    {
        // alignment flags passed to the canvas layout params
        int k = 2;
        int i = 8;

        // BottomRight has no break and falls through to TopRight, so it sets both flags to 0.
        // Results: TopRight gives k 0, i 8; BottomRight 0, 0; BottomLeft 2, 0; any other position
        // keeps 2, 8.
        switch (tooltipPosition)
        {
            case BottomRight:
                i = 0;
            case TopRight:
                k = 0;
                break;
            case BottomLeft:
                i = 0;
                break;
            default:
                break;
        }

        // The point is truncated to whole pixels; for example x 120.7 becomes left 120.
        tooltipParams.setLeftWithAlignment((int) point.x, k);
        tooltipParams.setTopWithAlignment((int) point.y, i);
    }

    @Override
    public void onEndUpdate(PointF point, boolean isMasterModifier)
    {
        super.onEndUpdate(point, isMasterModifier);

        // Ending the gesture empties every tooltip and takes the container off the screen.
        clearTooltips();
    }

    @Override
    public void clear()
    {
        super.clear();
        clearTooltips();
    }

    private void clearTooltips()
    {
        Iterator<ISeriesTooltip> iterator = tooltips.iterator();
        while (iterator.hasNext())
        {
            iterator.next().clear();
        }
        removeTooltipView();
    }

    protected void updateTooltip(final float x, final float y)
    {
        // Binds the touch coordinates into an action that hit-tests one series at that point,
        // writing the result into the HitTestInfo it is given.
        updateTooltip(new Action2<IRenderableSeries, HitTestInfo>()
        {
            private final float pointX = x, pointY = y;

            @Override
            public void execute(IRenderableSeries series, HitTestInfo input)
            {
                hitTestSeries(series, input);
            }

            public void hitTestSeries(IRenderableSeries rs, HitTestInfo hitTestInfo2)
            {
                rs.hitTest(hitTestInfo2, pointX, pointY);
            }
        });
    }

    /**
     * Subclasses can supply a different hit-test action; this method handles locking, tooltip
     * updates and showing or hiding the container.
     */
    protected final void updateTooltip(Action2<IRenderableSeries, HitTestInfo> getPointAtFunc)
    {
        if (!tooltips.isEmpty())
        {
            // Emptied first so only the tooltips hit on this pass are placed back into it below.
            tooltipContainer.clear();
            boolean somethingHit = false;

            final int count = tooltips.size();
            for (int i = 0; i < count; i++)
            {
                final ISeriesTooltip seriesTooltip = tooltips.get(i);
                final IRenderableSeries rs = seriesTooltip.getRenderableSeries();
                // A series failing the check skips locking and falls through to the removal below.
                if (isSeriesValid(rs))
                {
                    final IReadWriteLock dataSeriesLock = rs.getDataSeriesLock();
                    final IReadWriteLock renderPassDataLock = rs.getRenderPassDataLock();
                    // Both read locks are held during the hit test so the data and render pass
                    // data don't change mid-test; finally releases them in reverse order.
                    dataSeriesLock.readLock();
                    renderPassDataLock.readLock();
                    try
                    {
                        getPointAtFunc.execute(rs, hitTestInfo);
                        if (isHitPointValid(hitTestInfo))
                        {
                            somethingHit = true;
                            seriesTooltip.update(hitTestInfo, getUseInterpolation());
                            seriesTooltip.placeInto(tooltipContainer);
                            seriesTooltip.requestLayout();
                            seriesTooltip.invalidate();
                            // continue skips the removal below; the finally block still releases
                            // both locks first.
                            continue;
                        }
                    }
                    finally
                    {
                        renderPassDataLock.readUnlock();
                        dataSeriesLock.readUnlock();
                    }
                }

                // Reached for an invalid series or a miss, so a tooltip from an earlier point
                // doesn't stay on screen.
                seriesTooltip.removeFrom(tooltipContainer);
                seriesTooltip.clear();
            }
            // The container is shown only if at least one series was hit.
            if (somethingHit)
            {
                addTooltipView();
            }
            else
            {
                removeTooltipView();
            }
        }
        else
        {
            removeTooltipView();
        }
    }

    /**
     * Full-size container that lays out the tooltip next to its anchor point, flipping and
     * shifting it to keep it inside its own bounds.
     */
    public static class TooltipLayout extends CanvasViewContainer
    {
        public TooltipLayout(Context context)
        {
            super(context);
        }

        @Override
        protected void layoutChildAt(View child, int left, int top, int right, int bottom)
        {
            final float padding = 6.0F;
            int childWidth = child.getMeasuredWidth();

            // Adds a 6 px gap to the right of the anchor; the compound assignment narrows the
            // float result back to int.
            left += padding;
            right += padding;

            // If the right edge overflows, the child moves to the left of the anchor by its width
            // plus both gaps. Example: width 100, child 30 wide at left 80: padding gives 86 to
            // 116, and the overflow moves it to 44 to 74.
            if (right > getWidth())
            {
                left -= (childWidth + padding * 2);
                right -= (childWidth + padding * 2);
            }

            int viewHeight = getHeight();
            // Shifts the child up by the bottom overflow, keeping its height.
            if (bottom > viewHeight)
            {
                top -= (bottom - viewHeight);
                bottom -= (bottom - viewHeight);
            }

            // Runs after the bottom clamp, so a child taller than this layout ends up pinned to
            // the top and overflows at the bottom.
            if (top < 0)
            {
                final int offset = -top;
                top += offset;
                bottom += offset;
            }

            super.layoutChildAt(child, left, top, right, bottom);
        }
    }

}
