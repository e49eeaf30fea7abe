/*
 * Measures each visible child against the parent's specs and sizes itself to the largest child
 * plus padding. When the angle is non-zero, it enlarges that size to the axis-aligned box around
 * the rotated rectangle. onMeasure also sets each child's pivot to its centre and applies the
 * angle through View.setRotation, so a new angle shows only after a measure pass. onLayout then
 * centres each child at its measured size when rotated, or stretches every child over the whole
 * content area when not.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.utility.Dispatcher;

/**
 * Rotates every child by one shared angle about its centre. The measured size grows to the
 * bounding box of the rotated content; the framework maps touches through each child's rotation.
 */
public class RotationLayout extends ViewGroup{
    /**
     * In degrees; 0 counts as unrotated and selects the branch of onLayout that fills the content
     * area.
     */
    private float rotationAngle = 0;

    /**
     * Built once, so every angle change hands the same Runnable to the Dispatcher.
     */
    private final Runnable layoutRequest = new Dispatcher.RequestLayoutRunnable(this);

    /**
     * Scratch rectangle for the rotated-bounds calculation in onMeasure.
     */
    private final RectF bounds = new RectF();
    /**
     * Reused by every onMeasure call, which overwrites the matrix before using it.
     */
    private final Matrix rotationMatrix = new Matrix();

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets the rotation angle, in degrees, applied to the child views and requests a new layout
     */
    public final void setRotationAngle(float rotationAngle) {
        // Exact float comparison: setting the same angle again does nothing.
        if(this.rotationAngle != rotationAngle){
            this.rotationAngle = rotationAngle;
            // Children take the new angle in the next onMeasure, since that is where setRotation
            // is called.
            Dispatcher.runOnUiThread(layoutRequest);
        }
    }

    public final float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();

        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                maxWidth = Math.max(maxWidth, childWidth);
                maxHeight = Math.max(maxHeight, childHeight);
                childState = combineMeasuredStates(childState, child.getMeasuredState());
                // The pivot is the child's centre in integer halves (a 101-wide child pivots at
                // 50), so the child turns in place.
                child.setPivotX(childWidth/2);
                child.setPivotY(childHeight/2);
                child.setRotation(rotationAngle);
            }
        }

        int maxHeightWithPaddings = maxHeight + getPaddingTop() + getPaddingBottom();
        int maxWidthWithPaddings = maxWidth + getPaddingLeft() + getPaddingRight();

        maxHeightWithPaddings = Math.max(maxHeightWithPaddings, getSuggestedMinimumHeight());
        maxWidthWithPaddings = Math.max(maxWidthWithPaddings, getSuggestedMinimumWidth());

        maxWidthWithPaddings = resolveSizeAndState(maxWidthWithPaddings, widthMeasureSpec, childState);
        // The height state bits must be shifted into the height position before they are passed as
        // childState.
        maxHeightWithPaddings = resolveSizeAndState(maxHeightWithPaddings, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        if(isRotated()){
            // Masks off the state bits to get the plain sizes before rotating.
            final int resolvedWidth = maxWidthWithPaddings & MEASURED_SIZE_MASK;
            final int resolvedHeight = maxHeightWithPaddings & MEASURED_SIZE_MASK;
            rotationMatrix.setRotate(rotationAngle, (float)resolvedWidth/2, (float)resolvedHeight/2);
            bounds.set(0, 0, resolvedWidth, resolvedHeight);
            // mapRect replaces bounds with the axis-aligned box around the rotated corners: 100x50
            // at 90 degrees becomes 50x100, and at 45 degrees about 106x106.
            rotationMatrix.mapRect(bounds);

            // The rounded rotated size keeps the resolved state bits; because this runs after
            // resolveSizeAndState, the spec does not limit it.
            maxWidthWithPaddings = Math.round(bounds.width()) | (maxWidthWithPaddings & MEASURED_STATE_MASK);
            maxHeightWithPaddings = Math.round(bounds.height()) | (maxHeightWithPaddings & MEASURED_STATE_MASK);
        }

        setMeasuredDimension(maxWidthWithPaddings, maxHeightWithPaddings);
    }

    private boolean isRotated() {
        return rotationAngle != 0;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // Content width and height: the laid-out size minus padding.
        final int width = r - paddingRight - (l + paddingLeft);
        final int height = b - paddingBottom - (t + paddingTop);

        if(isRotated()){
            final int w = width/2;
            final int h = height/2;

            // Centre of the content area in local coordinates.
            final int leftChild = paddingLeft + w;
            final int topChild = paddingTop + h;

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    final int childW = child.getMeasuredWidth()/2;
                    final int childH = child.getMeasuredHeight()/2;

                    final int lChild = leftChild - childW;
                    final int tChild = topChild -childH;

                    final int rChild = leftChild + childW;
                    final int bChild = topChild + childH;


                    // Example: content 200 wide and a child 100 wide give lChild = paddingLeft +
                    // 50 and rChild = paddingLeft + 150.
                    child.layout(lChild, tChild, rChild, bChild);
                }
            }
        }else{
            final int leftChild = paddingLeft;
            final int topChild = paddingTop;
            final int rightChild = leftChild + width;
            final int bottomChild = topChild + height;

            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // When unrotated, measured sizes are ignored and every child fills the content
                    // area.
                    child.layout(leftChild, topChild, rightChild, bottomChild);
                }
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // With MATCH_PARENT defaults, measureChild gives children the parent's spec size minus
        // padding.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
