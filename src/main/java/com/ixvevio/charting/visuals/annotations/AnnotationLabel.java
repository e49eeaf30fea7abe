/*
 * Text label that belongs to a line annotation with labels and sits on a surface chosen by that
 * parent from the label's placement. attachTo looks up the parent through the service container,
 * styles the label and adds it to that surface; detach reverses this. Changing the placement moves
 * the label between surfaces. Changing either style reapplies styling through isRotated, which
 * picks the axis style or the regular style from the resolved placement.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public class AnnotationLabel extends TextLabelContainer {
    public static final Action1 DEFAULT_LABEL_STYLE_ACTION = new DefaultLabelStyleAction();
    public static final Action1 DEFAULT_AXIS_LABEL_STYLE_ACTION = new DefaultAxisLabelStyleAction();

    final CanvasLayout.LayoutParams layoutParams;
    protected LineAnnotationWithLabelsBase parentAnnotation;

    /**
     * Its listener moves an attached label from the old placement's surface to the new one.
     */
    protected final SmartProperty labelPlacementSmartProperty =
            new SmartProperty(new LabelPlacementChangeListener(this), LabelPlacement.Auto);

    private final SmartProperty.IPropertyChangeListener labelStyleChangeListener = new LabelStyleChangeListener(this);

    /**
     * Both style properties share one listener, so replacing either style reruns isRotated, which
     * applies whichever style the resolved placement selects.
     */
    protected final SmartProperty labelStyleProperty = new SmartProperty(labelStyleChangeListener, DEFAULT_LABEL_STYLE_ACTION);

    protected final SmartProperty axisLabelStyleProperty = new SmartProperty(labelStyleChangeListener, DEFAULT_AXIS_LABEL_STYLE_ACTION);

    public final LabelPlacement getLabelPlacement() {
        return (LabelPlacement) labelPlacementSmartProperty.getValue();
    }

    public final void setLabelPlacement(final LabelPlacement labelPlacement) {
        labelPlacementSmartProperty.setStrongValue(labelPlacement);
    }

    @NonNull
    public final Action1 getLabelStyle() {
        return (Action1) labelStyleProperty.getValue();
    }

    public final void setLabelStyle(@NonNull final Action1 labelStyle) {
        labelStyleProperty.setStrongValue(labelStyle);
    }

    @NonNull
    public final Action1 getAxisLabelStyle() {
        return (Action1) axisLabelStyleProperty.getValue();
    }

    public final void setAxisLabelStyle(@NonNull final Action1 labelStyle) {
        axisLabelStyleProperty.setStrongValue(labelStyle);
    }

    public AnnotationLabel(Context context) {
        super(context);
        layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        // 2 dp of padding on each side, converted to whole pixels: on a display with density 2.625
        // this is 5.25, rounded to 5.
        final float labelPadding = 2f;
        //noinspection SuspiciousNameCombination
        final int labelPaddingPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelPadding, context.getResources().getDisplayMetrics()));
        setPadding(labelPaddingPixels, labelPaddingPixels, labelPaddingPixels, labelPaddingPixels);
    }

    protected void updateLabel() {
        // Without a parent, the text is left unchanged.
        if (parentAnnotation != null) {
            textProperty.setWeakValue(parentAnnotation.getLabelValue());
        }
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer parentServices) {
        super.attachTo(parentServices);

        IAnnotation rawAnnotation = parentServices.getService(IAnnotation.class);

        // Guard.instanceOf requires the parent to be a LineAnnotationWithLabelsBase.
        this.parentAnnotation = Guard.instanceOf(rawAnnotation,
                LineAnnotationWithLabelsBase.class);

        isRotated();
        getSurface().safeAdd(this);
    }

    private IAnnotationSurface getSurface() {
        // Dereferences parentAnnotation without a check, so it can only be used while attached.
        return parentAnnotation.getLabelSurface(getLabelPlacement());
    }

    @Override
    public void detach() {
        // Removal uses the parent to find the surface, so it happens before parentAnnotation is
        // cleared.
        getSurface().safeRemove(this);
        parentAnnotation = null;
        super.detach();
    }

    // Applies the axis or the regular label style, depending on the resolved placement
    void isRotated() {
        // Returns early when detached, so style changes made before attachTo have no effect until
        // attachTo calls this.
        if (parentAnnotation == null) {
            return;
        }

        LabelPlacement resolvedLabelPlacement = parentAnnotation.resolvePlacement(getLabelPlacement());
        if (resolvedLabelPlacement == LabelPlacement.Axis) {
            getAxisLabelStyle().execute(this);
        } else {
            getLabelStyle().execute(this);
        }
    }

    static int getStrokeColorOrDefault(AnnotationLabel label){
        PenStyle pen = label.parentAnnotation.getStroke();
        // Falls back to black when the parent has no stroke; the label must be attached, since
        // parentAnnotation is read directly.
        return (pen != null) ? pen.getColor() : Color.BLACK;
    }

    static void applyFontColor(AnnotationLabel label, int color) {
        FontStyle oldFontStyle = label.getFontStyle();
        // Builds a new FontStyle that keeps the current typeface and text size and only swaps the
        // color.
        FontStyle newFontStyle = new FontStyle(oldFontStyle.typeface, oldFontStyle.textSize, color);
        label.fontStyleProperty.setWeakValue(newFontStyle);
    }
}
