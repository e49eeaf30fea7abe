/*
 * Style that applies to, and is discarded from, objects of its styleable type.
 */
package com.ixvevio.charting.visuals.renderableSeries;

public interface IStyle {
    void applyStyle(Object object);

    void discardStyle(Object object);

    Class getStyleableObjectType();
}
