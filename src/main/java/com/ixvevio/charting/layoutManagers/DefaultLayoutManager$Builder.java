package com.ixvevio.charting.layoutManagers;

/**
 * Every position starts with its standard strategy, and each setter replaces only that position.
 */
public final class DefaultLayoutManager$Builder {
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

    public DefaultLayoutManager$Builder setLeftOuterAxesLayoutStrategy(IAxisLayoutStrategy leftOuterAxesLayoutStrategy) {
        this.leftOuterStrategy = leftOuterAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setRightOuterAxesLayoutStrategy(IAxisLayoutStrategy rightOuterAxesLayoutStrategy) {
        this.rightOuterStrategy = rightOuterAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setTopOuterAxesLayoutStrategy(IAxisLayoutStrategy topOuterAxesLayoutStrategy) {
        this.topOuterStrategy = topOuterAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setBottomOuterAxesLayoutStrategy(IAxisLayoutStrategy bottomOuterAxesLayoutStrategy) {
        this.bottomOuterStrategy = bottomOuterAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setLeftInnerAxesLayoutStrategy(IAxisLayoutStrategy leftInnerAxesLayoutStrategy) {
        this.leftInnerStrategy = leftInnerAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setRightInnerAxesLayoutStrategy(IAxisLayoutStrategy rightInnerAxesLayoutStrategy) {
        this.rightInnerStrategy = rightInnerAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setTopInnerAxesLayoutStrategy(IAxisLayoutStrategy topInnerAxesLayoutStrategy) {
        this.topInnerStrategy = topInnerAxesLayoutStrategy;
        return this;
    }

    public DefaultLayoutManager$Builder setBottomInnerLayoutStrategy(IAxisLayoutStrategy bottomInnerLayoutStrategy) {
        this.bottomInnerStrategy = bottomInnerLayoutStrategy;
        return this;
    }
}
