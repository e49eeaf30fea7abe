package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay for slice tooltips. During super.onLayout, layoutChildAt records a target rect for each
 * child, kept sorted by position. onLayout then removes overlaps along one axis and lays the
 * children out.
 */
@SuppressLint("ViewConstructor")
public class VerticalSliceBehaviorBase$SliceLayout extends CanvasViewContainer
{
    private final IntegerValues childIndices = new IntegerValues();
    private final List childRects = new ArrayList();

    protected final VerticalSliceBehaviorBase sliceBehavior;

    public VerticalSliceBehaviorBase$SliceLayout(final Context context, final VerticalSliceBehaviorBase sliceBehavior)
    {
        super(context);

        this.sliceBehavior = sliceBehavior;
        // ViewGroups skip onDraw by default; this is needed for onDraw to paint the tooltip
        // overlays.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        super.onLayout(changed, l, t, r, b);

        // The finally block empties both lists even if placement throws, so every pass starts with
        // no rects.
        int count = childIndices.size();

        if (count > 0)
        {
            try
            {
                if (sliceBehavior.isHorizontal)
                {
                    placeViewsVertically(childIndices, childRects, count);
                }
                else
                {
                    placeViewsHorizontally(childIndices, childRects, count);
                }
            }
            finally
            {
                childIndices.clear();
                childRects.clear();
            }
        }
    }

    /**
     * Rects are sorted by top. The backward pass moves rects up so none goes past the bottom or
     * overlaps the one below it. The forward pass moves rects down so none overlaps the one above
     * or starts above 0, and it wins when the stack is taller than the view. With height 100,
     * [80,110] and [90,120] become [40,70] and [70,100].
     */
    protected void placeViewsVertically(final IntegerValues childIndices, final List childRects, final int count)
    {
        int requiredViewTop = getHeight();

        for (int i = count - 1; i >= 0; --i)
        {
            final Rect rect = (Rect) childRects.get(i);
            int viewBottom = rect.bottom;

            if (viewBottom > requiredViewTop)
            {
                int delta = requiredViewTop - viewBottom;
                rect.top += delta;
                rect.bottom = viewBottom + delta;
            }

            requiredViewTop = rect.top;
        }

        int requiredViewBot = 0;

        for (int i = 0; i < count; ++i)
        {
            final int childIndex = childIndices.get(i);
            final Rect rect = (Rect) childRects.get(i);
            final int viewTop = rect.top;

            if (viewTop < requiredViewBot)
            {
                int delta = requiredViewBot - viewTop;
                rect.top = viewTop + delta;
                rect.bottom += delta;
            }

            final View child = getChildAt(childIndex);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);

            requiredViewBot = rect.bottom;
        }
    }

    /**
     * Rects are sorted by left, and each is pushed right to start at the previous right edge.
     * There is no clamp at the right edge.
     */
    protected void placeViewsHorizontally(final IntegerValues childIndices, final List childRects, final int count)
    {
        int requiredViewLeft = 0;

        for (int i = 0; i < count; ++i)
        {
            final int childIndex = childIndices.get(i);
            final Rect rect = (Rect) childRects.get(i);
            final int viewLeft = rect.left;

            if (viewLeft < requiredViewLeft)
            {
                int delta = requiredViewLeft - viewLeft;
                rect.left = viewLeft + delta;
                rect.right += delta;
            }

            final View child = getChildAt(childIndex);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);

            requiredViewLeft = rect.right;
        }
    }

    @Override
    protected void layoutChildAt(final View child, int left, int top, int right, int bottom)
    {
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        // Tooltips sit 6 px right of and below the anchor. If the right edge passes the width, the
        // box flips to the left of the anchor. With right - left equal to the measured width, an
        // anchor at 500, width 100 and view width 550 give 394..494.
        final float kOffset = 6;

        left += kOffset;
        right += kOffset;
        top += kOffset;
        bottom += kOffset;

        if (right > getWidth())
        {
            right -= child.getMeasuredWidth() + 2 * kOffset;
            left -= child.getMeasuredWidth() + 2 * kOffset;
        }

        // shift up if not enough space to display bottom side
        if (bottom > getHeight())
        {
            top -= (bottom - getHeight());
            bottom -= (bottom - getHeight());
        }

        // shift down if not enough space to display top side
        if (top < 0)
        {
            int localOffset = -top;
            top += localOffset;
            bottom += localOffset;
        }

        // The cast relies on children carrying SliceLayoutParams, which checkLayoutParams enforces
        // when views are added.
        final Rect childRect = ((VerticalSliceBehaviorBase$SliceLayoutParams) lp).bounds;
        childRect.set(left, top, right, bottom);

        insertRect(childRect);
    }

    /**
     * Keeps childRects sorted by top when stacking vertically, otherwise by left. Ties go after
     * existing equal entries, so call order is preserved.
     */
    private void insertRect(Rect childRect)
    {
        int count = childRects.size();

        if (count > 0)
        {
            if (sliceBehavior.isHorizontal)
            {
                insertVertically(childRect, count);
            }
            else
            {
                insertHorizontally(childRect, count);
            }
        }
        else
        {
            insertAt(0, childRect);
        }
    }

    private void insertVertically(Rect childRect, int count)
    {
        final int top = childRect.top;

        if (top < ((Rect) childRects.get(0)).top)
        {
            insertAt(0, childRect);
        }
        else
        {
            for (int i = 0; i < count; ++i)
            {
                if (top < ((Rect) childRects.get(i)).top)
                {
                    insertAt(i, childRect);
                    return;
                }
            }

            insertAt(count, childRect);
        }
    }

    private void insertHorizontally(Rect childRect, int count)
    {
        final int left = childRect.left;

        if (left < ((Rect) childRects.get(0)).left)
        {
            insertAt(0, childRect);
        }
        else
        {
            for (int i = 0; i < count; ++i)
            {
                if (left < ((Rect) childRects.get(i)).left)
                {
                    insertAt(i, childRect);
                    return;
                }
            }

            insertAt(count, childRect);
        }
    }

    private void insertAt(int index, Rect childRect)
    {
        childRects.add(index, childRect);
        // Records the call order as the child index. This assumes layoutChildAt visits children 0,
        // 1, 2… once per pass.
        childIndices.add(index, childIndices.size());
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        if (!sliceBehavior.isAttached())
        {
            return;
        }

        for (Slice slice : sliceBehavior.slices)
        {
            final List<ISeriesTooltip> tooltips = slice.sliceTooltips;

            for (int i = 0; i < tooltips.size(); ++i)
            {
                final ISeriesTooltip tooltip = tooltips.get(i);

                // The overlay is drawn only for tooltips whose series info lies within data
                // bounds.
                if (tooltip.getSeriesInfo().isWithinDataBounds)
                {
                    tooltip.onDrawTooltipOverlay(canvas);
                }
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new VerticalSliceBehaviorBase$SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs)
    {
        return new VerticalSliceBehaviorBase$SliceLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p)
    {
        return p instanceof VerticalSliceBehaviorBase$SliceLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p)
    {
        return new VerticalSliceBehaviorBase$SliceLayoutParams(p);
    }
}
