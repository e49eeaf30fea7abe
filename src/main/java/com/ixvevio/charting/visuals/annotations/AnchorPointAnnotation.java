package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartProperty$IPropertyChangeListener;

/**
 * Base for annotations positioned by one point (pt1), with horizontal and vertical anchors
 * deciding which edge or centre of the view sits on that point. Defaults are Left and Top.
 */
public abstract class AnchorPointAnnotation extends AnnotationBase {

    /**
     * Must be declared before the two properties below: Java runs field initializers in order, so
     * a later declaration would hand them a null listener.
     */
    private final SmartProperty$IPropertyChangeListener propertyChangeListener = new AnchorPointPropertyChangeListener(this);

    protected final SmartProperty horizontalAnchorPointProperty = new SmartProperty(propertyChangeListener, HorizontalAnchorPoint.Left);

    protected final SmartProperty verticalAnchorPointProperty = new SmartProperty(propertyChangeListener, VerticalAnchorPoint.Top);

    public final HorizontalAnchorPoint getHorizontalAnchorPoint() {
        return (HorizontalAnchorPoint) horizontalAnchorPointProperty.getValue();
    }

    public final void setHorizontalAnchorPoint(HorizontalAnchorPoint horizontalAnchorPoint) {
        // Public setters use setStrongValue. Subclasses set their defaults with setWeakValue, as
        // AxisLabelAnnotation does.
        horizontalAnchorPointProperty.setStrongValue(horizontalAnchorPoint);
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return (VerticalAnchorPoint) verticalAnchorPointProperty.getValue();
    }

    public final void setVerticalAnchorPoint(VerticalAnchorPoint verticalAnchorPoint) {
        verticalAnchorPointProperty.setStrongValue(verticalAnchorPoint);
    }

    protected AnchorPointAnnotation(Context context) {
        super(context);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet, int defAttrStyle) {
        super(context, attributeSet, defAttrStyle);
    }

    protected AnchorPointAnnotation(Context context, AttributeSet attributeSet, int defAttrStyle, int defResStyle) {
        super(context, attributeSet, defAttrStyle, defResStyle);
    }

}
