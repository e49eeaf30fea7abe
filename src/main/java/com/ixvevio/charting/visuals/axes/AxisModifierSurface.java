/*
 * A view container whose size comes from its axis and whose children are pushed back inside its
 * bounds on the side the axis is aligned to. init must receive the axis before measuring, because
 * onMeasure and layoutChildAt both read it. layoutArea stores a rectangle and posts a layout
 * request to run later, and the getLayout methods report that stored rectangle.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

public class AxisModifierSurface extends CanvasViewContainer implements IAxisModifierSurface
{
    private IAxis axis;

    private final Rect layoutRect = new Rect();
    private final Runnable layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    public AxisModifierSurface(Context context)
    {
        super(context);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(IAxis axis)
    {
        this.axis = axis;

        // Children may extend past this container's edges, so they are not clipped when drawn.
        setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured with zero specs (unspecified mode), while this view's own size
        // ignores the incoming specs and uses the axis's layout size.
        measureChildren(0, 0);
        setMeasuredDimension(axis.getLayoutWidth(), axis.getLayoutHeight());
    }

    @Override
    protected void layoutChildAt(final View child, int l, int t, int r, int b)
    {
        final AxisAlignment alignment = axis.getAxisAlignment();
        int overflow;
        switch (alignment)
        {
            // A child starting left of the edge is moved right and keeps its width: l=-5, r=20
            // becomes l=0, r=25.
            case Left:
                if (l < 0)
                {
                    r -= l;
                    l = 0;
                }
                break;

            case Top:
                if (t < 0)
                {
                    b -= t;
                    t = 0;
                }
                break;

            // The far-edge cases shift the child back by the amount it passes the edge: with
            // height 100, t=90 and b=110 give overflow 10, so t=80, b=100.
            case Bottom:

                overflow = b - getHeight();
                if (overflow > 0)
                {
                    t -= overflow;
                    b -= overflow;
                }

                break;

            case Right:
                overflow = r - getWidth();
                if (overflow > 0)
                {
                    l -= overflow;
                    r -= overflow;
                }
                break;
            // Auto applies the bottom-edge rule to an X axis and the right-edge rule to any other
            // axis.
            case Auto:

                if (axis.isXAxis())
                {
                    overflow = b - getHeight();
                    if (overflow > 0)
                    {
                        t -= overflow;
                        b -= overflow;
                    }
                }
                else
                {
                    overflow = r - getWidth();
                    if (overflow > 0)
                    {
                        l -= overflow;
                        r -= overflow;
                    }
                }

                break;
            default:
                throw new IllegalArgumentException();
        }

        super.layoutChildAt(child, l, t, r, b);
    }

    @Override
    public void layoutArea(int l, int t, int r, int b)
    {
        layoutRect.set(l, t, r, b);
        // The rectangle is stored first, so it is already in place when the posted layout request
        // runs later on the view's message queue.
        post(layoutRunnable);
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
}
