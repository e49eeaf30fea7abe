package com.ixvevio.charting.visuals.axes;

/**
 * Placement of tick label text: the gravity of the text inside its label rect, and the padding
 * around the text.
 */
public final class AxisTickLabelStyle
{
    private final int gravity;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    public AxisTickLabelStyle(int gravity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
    {
        this.gravity = gravity;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public int getGravity()
    {
        return gravity;
    }

    public int getPaddingLeft()
    {
        return paddingLeft;
    }

    public int getPaddingTop()
    {
        return paddingTop;
    }

    public int getPaddingRight()
    {
        return paddingRight;
    }

    public int getPaddingBottom()
    {
        return paddingBottom;
    }
}
