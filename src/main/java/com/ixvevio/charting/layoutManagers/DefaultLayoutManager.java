package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.utility.IxveVioDebugLogger;

/**
 * Splits axes into eight strategies: outer ones reserve space around the plot, and inner (center)
 * ones are drawn inside it.
 */
public class DefaultLayoutManager extends LayoutManagerBase {
    public final IAxisLayoutStrategy bottomInnerLayoutStrategy;
    public final IAxisLayoutStrategy bottomOuterAxesLayoutStrategy;
    private final ChartLayoutState layoutState = new ChartLayoutState();
    public final IAxisLayoutStrategy leftInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy leftOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy rightInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy rightOuterAxesLayoutStrategy;
    public final IAxisLayoutStrategy topInnerAxesLayoutStrategy;
    public final IAxisLayoutStrategy topOuterAxesLayoutStrategy;

    /**
     * Every strategy must be non-null, because onLayoutChart calls each one without a null check.
     */
    public DefaultLayoutManager(IAxisLayoutStrategy leftOuterLayoutStrategy, IAxisLayoutStrategy rightOuterLayoutStrategy, IAxisLayoutStrategy topOuterLayoutStrategy, IAxisLayoutStrategy bottomOuterLayoutStrategy, IAxisLayoutStrategy leftInnerLayoutStrategy, IAxisLayoutStrategy rightInnerLayoutStrategy, IAxisLayoutStrategy topInnerLayoutStrategy, IAxisLayoutStrategy bottomInnerLayoutStrategy) {
        this.leftOuterAxesLayoutStrategy = leftOuterLayoutStrategy;
        this.rightOuterAxesLayoutStrategy = rightOuterLayoutStrategy;
        this.topOuterAxesLayoutStrategy = topOuterLayoutStrategy;
        this.bottomOuterAxesLayoutStrategy = bottomOuterLayoutStrategy;
        this.leftInnerAxesLayoutStrategy = leftInnerLayoutStrategy;
        this.rightInnerAxesLayoutStrategy = rightInnerLayoutStrategy;
        this.topInnerAxesLayoutStrategy = topInnerLayoutStrategy;
        this.bottomInnerLayoutStrategy = bottomInnerLayoutStrategy;
    }

    /**
     * The axis is filed by the isXAxis argument, not by its own flag, so the order against
     * setIsXAxis does not matter here.
     */
    public void attachAxis(IAxis axis, boolean isXAxis) {
        addAxisToStrategy(axis, axis.getAxisAlignment(), axis.isCenterAxis(), isXAxis);
        axis.attachTo(this.services);
        axis.setIsXAxis(isXAxis);
    }

    private void addAxisToStrategy(IAxis axis, AxisAlignment axisAlignment, boolean isCenter, boolean isXAxis) {
        IAxisLayoutStrategy strategy = getAxisLayoutStrategy(axisAlignment, isCenter, isXAxis);
        if (strategy != null) {
            strategy.addAxis(axis);
        }
    }

    /**
     * Returns null while the manager is not attached to a surface, so axes attached before that
     * are not added to any strategy.
     */
    private IAxisLayoutStrategy getAxisLayoutStrategy(AxisAlignment axisAlignment, boolean isCenter, boolean isXAxis) {
        IAxisLayoutStrategy strategy;
        if (this.parentSurface == null) {
            return null;
        }
        if (isCenter) {
            switch (axisAlignment) {
                case Left:
                    strategy = this.leftInnerAxesLayoutStrategy;
                    break;
                case Right:
                    strategy = this.rightInnerAxesLayoutStrategy;
                    break;
                case Top:
                    strategy = this.topInnerAxesLayoutStrategy;
                    break;
                case Bottom:
                    strategy = this.bottomInnerLayoutStrategy;
                    break;
                case Auto:
                    // Auto puts X axes at the bottom and Y axes on the right.
                    strategy = isXAxis ? this.bottomInnerLayoutStrategy : this.rightInnerAxesLayoutStrategy;
                    break;
                default:
                    strategy = null;
                    break;
            }
        } else {
            switch (axisAlignment) {
                case Left:
                    strategy = this.leftOuterAxesLayoutStrategy;
                    break;
                case Right:
                    strategy = this.rightOuterAxesLayoutStrategy;
                    break;
                case Top:
                    strategy = this.topOuterAxesLayoutStrategy;
                    break;
                case Bottom:
                    strategy = this.bottomOuterAxesLayoutStrategy;
                    break;
                case Auto:
                    strategy = isXAxis ? this.bottomOuterAxesLayoutStrategy : this.rightOuterAxesLayoutStrategy;
                    break;
                default:
                    strategy = null;
                    break;
            }
        }
        return strategy;
    }

    /**
     * Looks up the strategy from the axis's current placement, so this must match the placement
     * the axis was added under.
     */
    public void detachAxis(IAxis axis) {
        removeAxisFromStrategy(axis, axis.getAxisAlignment(), axis.isCenterAxis(), axis.isXAxis());
        axis.detach();
    }

    private void removeAxisFromStrategy(IAxis axis, AxisAlignment axisAlignment, boolean isCenter, boolean isXAxis) {
        IAxisLayoutStrategy strategy = getAxisLayoutStrategy(axisAlignment, isCenter, isXAxis);
        if (strategy != null) {
            strategy.removeAxis(axis);
        }
    }

    /**
     * Moves the axis between strategies while its updates are suspended. Failures are logged and
     * not rethrown, so the axis can end up in neither list.
     */
    public void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenter, AxisAlignment newAlignment, boolean newIsCenter) {
        try (AutoCloseable autoCloseable = axis.suspendUpdates()) {
            boolean isXAxis = axis.isXAxis();
            removeAxisFromStrategy(axis, oldAlignment, oldIsCenter, isXAxis);
            addAxisToStrategy(axis, newAlignment, newIsCenter, isXAxis);
            notifyOnAxisAlignmentChanged(axis, oldAlignment, newAlignment);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    /**
     * Returns the size of the center rectangle, which includes any inner axes; returns Size.Empty
     * when not attached.
     */
    public Size onLayoutChart(int chartWidth, int chartHeight) {
        if (!isAttached()) {
            return Size.Empty;
        }
        int chartPaddingRight = this.parentSurface.getPaddingRight();
        int chartPaddingLeft = this.parentSurface.getPaddingLeft();
        int chartPaddingTop = this.parentSurface.getPaddingTop();
        int chartPaddingBottom = this.parentSurface.getPaddingBottom();
        int measuredWidth = (chartWidth - chartPaddingLeft) - chartPaddingRight;
        int measuredHeight = (chartHeight - chartPaddingTop) - chartPaddingBottom;
        // All strategies measure before any layout. Horizontal axes can widen the left and right
        // outer areas, and vertical axes the top and bottom, so positions are only known after
        // every measure.
        try {
            this.topOuterAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.bottomOuterAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.leftOuterAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.rightOuterAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.leftInnerAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.rightInnerAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.topInnerAxesLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            this.bottomInnerLayoutStrategy.measureAxes(measuredWidth, measuredHeight, this.layoutState);
            // The center is never narrower than the inner axes need, nor less than 10 px. If outer
            // axes take too much space, it can run past the chart bounds.
            int measuredMinWidth = Math.max(this.layoutState.leftInnerAreaSize + this.layoutState.rightInnerAreaSize, 10);
            int measuredMinHeight = Math.max(this.layoutState.topInnerAreaSize + this.layoutState.bottomInnerAreaSize, 10);
            int measuredCenterWidth = measuredWidth - (this.layoutState.leftOuterAreaSize + this.layoutState.rightOuterAreaSize);
            int measuredCenterHeight = measuredHeight - (this.layoutState.topOuterAreaSize + this.layoutState.bottomOuterAreaSize);
            // Example: width 800, padding 10 on each side, so measuredWidth is 780. With left
            // outer 50 and right outer 40, the center width is 690, chartLeft is 60 and chartRight
            // is 750.
            int chartLeft = chartPaddingLeft + this.layoutState.leftOuterAreaSize;
            int chartTop = chartPaddingTop + this.layoutState.topOuterAreaSize;
            if (measuredCenterWidth < measuredMinWidth) {
                measuredCenterWidth = measuredMinWidth;
            }
            if (measuredCenterHeight < measuredMinHeight) {
                measuredCenterHeight = measuredMinHeight;
            }
            int chartRight = chartLeft + measuredCenterWidth;
            int chartBottom = chartTop + measuredCenterHeight;
            layoutChartCenter(chartLeft, chartTop, chartRight, chartBottom);
            // Outer axes fill the bands between the padding and the center rectangle, on each side
            // of it.
            this.leftOuterAxesLayoutStrategy.layoutAxes(chartPaddingLeft, chartTop, chartLeft, chartBottom);
            this.rightOuterAxesLayoutStrategy.layoutAxes(chartRight, chartTop, chartRight + this.layoutState.rightOuterAreaSize, chartBottom);
            this.topOuterAxesLayoutStrategy.layoutAxes(chartLeft, chartPaddingTop, chartRight, chartTop);
            this.bottomOuterAxesLayoutStrategy.layoutAxes(chartLeft, chartBottom, chartRight, chartBottom + this.layoutState.bottomOuterAreaSize);
            // Inner axes are laid out inside the center rectangle, against its edges.
            int chartRealLeft = this.layoutState.leftInnerAreaSize + chartLeft;
            int chartRealTop = this.layoutState.topInnerAreaSize + chartTop;
            int chartRealRight = chartRight - this.layoutState.rightInnerAreaSize;
            int chartRealBottom = chartBottom - this.layoutState.bottomInnerAreaSize;
            this.leftInnerAxesLayoutStrategy.layoutAxes(chartLeft, chartTop, chartRealLeft, chartBottom);
            this.rightInnerAxesLayoutStrategy.layoutAxes(chartRealRight, chartTop, chartRight, chartBottom);
            this.topInnerAxesLayoutStrategy.layoutAxes(chartLeft, chartTop, chartRight, chartRealTop);
            this.bottomInnerLayoutStrategy.layoutAxes(chartLeft, chartRealBottom, chartRight, chartBottom);
            return new Size(chartRight - chartLeft, chartBottom - chartTop);
        } finally {
            // Reset on every exit, including exceptions, so the next pass starts from zero.
            this.layoutState.clear();
        }
    }

    /**
     * Every position starts with its standard strategy, and each setter replaces only that position.
     */
    public static final class Builder {
        private IAxisLayoutStrategy bottomInnerStrategy = new BottomAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy bottomOuterStrategy = new BottomAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy leftInnerStrategy = new LeftAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy leftOuterStrategy = new LeftAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy rightInnerStrategy = new RightAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy rightOuterStrategy = new RightAlignmentOuterAxisLayoutStrategy();
        private IAxisLayoutStrategy topInnerStrategy = new TopAlignmentInnerAxisLayoutStrategy();
        private IAxisLayoutStrategy topOuterStrategy = new TopAlignmentOuterAxisLayoutStrategy();

        /**
         * Arguments follow the constructor order: left, right, top, bottom outer, then left, right,
         * top, bottom inner.
         */
        public DefaultLayoutManager build() {
            return new DefaultLayoutManager(this.leftOuterStrategy, this.rightOuterStrategy, this.topOuterStrategy, this.bottomOuterStrategy, this.leftInnerStrategy, this.rightInnerStrategy, this.topInnerStrategy, this.bottomInnerStrategy);
        }

        public Builder setLeftOuterAxesLayoutStrategy(IAxisLayoutStrategy leftOuterAxesLayoutStrategy) {
            this.leftOuterStrategy = leftOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setRightOuterAxesLayoutStrategy(IAxisLayoutStrategy rightOuterAxesLayoutStrategy) {
            this.rightOuterStrategy = rightOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setTopOuterAxesLayoutStrategy(IAxisLayoutStrategy topOuterAxesLayoutStrategy) {
            this.topOuterStrategy = topOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setBottomOuterAxesLayoutStrategy(IAxisLayoutStrategy bottomOuterAxesLayoutStrategy) {
            this.bottomOuterStrategy = bottomOuterAxesLayoutStrategy;
            return this;
        }

        public Builder setLeftInnerAxesLayoutStrategy(IAxisLayoutStrategy leftInnerAxesLayoutStrategy) {
            this.leftInnerStrategy = leftInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setRightInnerAxesLayoutStrategy(IAxisLayoutStrategy rightInnerAxesLayoutStrategy) {
            this.rightInnerStrategy = rightInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setTopInnerAxesLayoutStrategy(IAxisLayoutStrategy topInnerAxesLayoutStrategy) {
            this.topInnerStrategy = topInnerAxesLayoutStrategy;
            return this;
        }

        public Builder setBottomInnerLayoutStrategy(IAxisLayoutStrategy bottomInnerLayoutStrategy) {
            this.bottomInnerStrategy = bottomInnerLayoutStrategy;
            return this;
        }
    }
}
