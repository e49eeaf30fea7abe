/*
 * Places each child at an x/y offset from the left or right edge and the top or bottom edge, as
 * its LayoutParams say, and can shift the child by half or all of its own size. Children are drawn
 * in ascending zIndex. onLayout works out each child's rectangle and, as it goes, puts child
 * indices into per-zIndex buckets. rebuildDrawingOrder then joins the buckets into drawingOrder,
 * which getChildDrawingOrder reads on the next draw. The layout's own size comes only from its
 * suggested minimum and the parent's spec, never from its children.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.core.model.IntegerValues;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Custom ViewGroup that positions child views relative to its edges with optional alignment, and allows for custom Z draw order.
 */
public class CanvasLayout extends ViewGroup {
    /**
     * Child indices in draw order; used only while its size matches the child count, and rebuilt
     * at the end of every onLayout.
     */
    private final IntegerValues drawingOrder = new IntegerValues();
    /**
     * Maps a zIndex to the child indices that carry it; SparseArray keeps its keys sorted, so
     * valueAt walks the buckets from lowest to highest zIndex.
     */
    private final SparseArray zIndexGroups = new SparseArray<>();

    public CanvasLayout(Context context) {
        super(context);
        // Without this flag the framework never calls getChildDrawingOrder, so zIndex would have
        // no effect.
        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @TargetApi(21)
    public CanvasLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // When drawingOrder is stale this falls back to plain index order. That happens when a
        // child is added before the next layout, or when any child is GONE, because GONE children
        // never enter a bucket.
        if(drawingOrder.size() == childCount){
            return drawingOrder.get(i);
        }else{
            return i;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at the parent's size but in UNSPECIFIED mode; MATCH_PARENT
        // children get their full size from onLayout instead.
        final int m = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        final int n = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        measureChildren(m, n);
        // Children never affect this view's own size. An EXACTLY spec gives the spec size;
        // otherwise it is the suggested minimum, capped by any AT_MOST limit.
        setMeasuredDimension(
                resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int count = getChildCount();
        // Layout works in this view's own coordinates, so the edges are 0..width and 0..height.
        final int width = right - left;
        final int height = bottom - top;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();
            final int childPosition = layoutParams.position;
            final int childAlignment = layoutParams.alignment;

            // MATCH_PARENT ignores the measured width and spans the whole layout.
            final int childWidth = layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT ? child.getMeasuredWidth() : width;
            final int horizontalAlignment = LayoutParams.getHorizontalAlignmentMasked(childAlignment);
            final int l;
            final int widthAlignmentOffset;
            // horizontal alignment 1 shifts by half the width, 2 by the full width
            if (LayoutParams.isLeft(childPosition)) {
                widthAlignmentOffset = horizontalAlignment == 1
                        ? childWidth / 2
                        : horizontalAlignment == 2 ? childWidth : 0;
                // For a left-anchored child, alignment 0 puts its left edge at x and alignment 1
                // centres it on x.
                l = layoutParams.x - widthAlignmentOffset;
            } else {
                widthAlignmentOffset = horizontalAlignment == 1
                        ? childWidth / 2
                        : horizontalAlignment == 2 ? childWidth : 0;
                // Right anchoring counts x from the right edge. With width 500, x 20 and a
                // 100-wide child set by setRight (alignment 2), the offset is 100 and l = 500 - 20
                // - 100 = 380, so the child's right edge lands 20 in from the right.
                l = width - layoutParams.x - widthAlignmentOffset;
            }


            final int childHeight = layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT ? child.getMeasuredHeight() : height;
            final int heightAlignmentOffset;
            final int verticalAlignment = LayoutParams.getVerticalAlignmentMasked(childAlignment);
            final int t;
            // vertical alignment 4 shifts by half the height, 8 by the full height
            if (LayoutParams.isTop(childPosition)) {
                heightAlignmentOffset = verticalAlignment == 4
                        ? childHeight / 2
                        : verticalAlignment == 8 ? childHeight : 0;
                t = layoutParams.y - heightAlignmentOffset;
            } else {
                heightAlignmentOffset = verticalAlignment == 4
                        ? childHeight / 2
                        : verticalAlignment == 8 ? childHeight : 0;
                // Mirrors the right case: y counts up from the bottom, and setBottom's alignment 8
                // puts the child's bottom edge there.
                t = height - layoutParams.y - heightAlignmentOffset;
            }

            int zGroupIndex = layoutParams.zIndex;

            // The loop runs in child order, so within one zIndex the children keep their index
            // order.
            final IntegerValues values = getOrCreateZGroup(zGroupIndex);
            values.add(i);
            // Goes through the overridable layoutChildAt so subclasses can change the final
            // rectangle.
            layoutChildAt(child, l, t, l+childWidth, t+childHeight);
        }

        // Must run after the loop, because it joins this pass's buckets and empties them;
        // otherwise indices would pile up across layout passes.
        rebuildDrawingOrder();
    }

    @NonNull
    private IntegerValues getOrCreateZGroup(int zGroupIndex) {
        IntegerValues values = (IntegerValues) zIndexGroups.get(zGroupIndex);
        if(values == null){
            values = new IntegerValues();
            zIndexGroups.append(zGroupIndex, values);
        }
        return values;
    }

    /**
     * By default the child is placed exactly at the computed rectangle.
     */
    protected void layoutChildAt(View child, int left, int top, int right, int bottom){
        child.layout(left, top, right, bottom);
    }

    private void rebuildDrawingOrder() {
        drawingOrder.clear();
        final int groupsSize = zIndexGroups.size();
        for(int i=0; i<groupsSize; i++){
            final IntegerValues zGroup = (IntegerValues) zIndexGroups.valueAt(i);
            // Example: children 0, 1 and 2 with zIndex 1, 0 and 1 give buckets {0: [1], 1: [0, 2]}
            // and drawingOrder [1, 0, 2], so child 1 is drawn first, underneath the others.
            drawingOrder.add(zGroup.getItemsArray(), 0, zGroup.size());
            // Clearing keeps the bucket object for reuse in the next pass.
            zGroup.clear();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The defaults anchor the child at the top-left corner (0, 0) with no alignment shift.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs){
        // Only width and height come from XML; x, y, position and alignment stay 0, and onLayout
        // reads position 0 as anchored to the right and bottom edges.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        // Keeps the cast in onLayout valid: params of any other type fail this check and are
        // rebuilt through generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        // Copies only width and height from the source; the positioning fields stay 0.
        return new LayoutParams(layoutParams);
    }

    @Override
    public boolean shouldDelayChildPressedState(){
        // False tells the framework not to delay children's pressed state.
        return false;
    }


    //region LayoutParams
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        /**
         * Higher values are drawn later, on top; equal values keep child index order.
         */
        public int zIndex = 0;

        /**
         * Bit 1 set means x is measured from the left edge, and bit 2 set means y is measured from
         * the top; a cleared bit means the right or bottom edge.
         */
        public int position;
        /**
         * The values under mask 3 hold the horizontal alignment: 1 shifts by half the width and 2
         * by the full width. The values under mask 12 (4 or 8) do the same vertically.
         */
        public int alignment;

        public LayoutParams(int width, int height, int x, int y){
            super(width, height);
            // Leaves position at 3 (left- and top-anchored) and alignment at 0.
            setLeft(x);
            setTop(y);
        }

        public LayoutParams(Context c, AttributeSet attrs){
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source){
            super(source);
        }

        public LayoutParams(int width, int height){
            this(width, height, 0, 0);
        }

        public void setWidth(int width){
            this.width = width;
        }

        public void setHeight(int height){
            this.height = height;
        }

        public void setLeft(int x){
            this.x = x;
            // Keeps the vertical anchor bit, sets the left bit and clears the horizontal
            // alignment, so the child's left edge sits at x.
            position = (position & 2) | 1;
            alignment &= 12;
        }

        public void setLeftWithAlignment(final int x, final int alignment){
            this.x = x;
            this.position = (this.position & 2) | 1;
            // The old horizontal bits are cleared, but the argument is OR-ed in unmasked, so it
            // should hold only 0, 1 or 2.
            this.alignment = (this.alignment & 12) | alignment;
        }

        public void setRight(final int x){
            this.x = x;
            position = position & 2;
            // Alignment 2 shifts the child by its full width, so its right edge, not its left,
            // sits x in from the right edge.
            alignment = (alignment & 12) | 2;
        }

        public void setRightWithAlignment(final int x, final int alignment){
            this.x = x;
            this.position = (this.position & 2);
            this.alignment = (this.alignment & 12) | alignment;
        }

        public void setTop(int y){
            this.y = y;
            position = (position & 1) | 2;
            alignment &= 3;
        }

        public void setTopWithAlignment(final int y, final int alignment){
            this.y = y;
            this.position = (this.position & 1) | 2;
            // The argument is OR-ed in unmasked, so it should hold only 0, 4 or 8.
            this.alignment = (this.alignment & 3) | alignment;
        }

        public void setBottom(final int y){
            this.y = y;
            position = position & 1;
            // Alignment 8 makes y the distance from the bottom edge to the child's bottom edge.
            alignment = (alignment & 3) | 8;
        }

        public void setBottomWithAlignment(final int y, final int alignment){
            this.y = y;
            this.position = (this.position & 1);
            this.alignment = (this.alignment & 3) | alignment;
        }

        public static int getHorizontalAlignmentMasked(final int alignment){
            return alignment & 3;
        }

        public static int getVerticalAlignmentMasked(final int alignment){
            return alignment & 12;
        }

        /**
         * Position 0 reads as right-anchored here and bottom-anchored in isTop.
         */
        public static boolean isLeft(final int position){
            return (position & 1) != 0;
        }

        public static boolean isTop(final int position){
            return (position & 2) != 0;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface HorizontalAlignment {}

        @Retention(RetentionPolicy.SOURCE)
        public @interface VerticalAlignment {}
    }
    //endregion
}
