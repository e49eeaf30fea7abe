package com.ixvevio.core.framework;

/**
 * The View members that callers use on charting elements backed by a View.
 */
public interface IView {
    int getWidth();

    int getHeight();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    void postInvalidate();
}
