/*
 * Base contract shared by series: selected and visible flags and an isValidForUpdate check, on top
 * of service lookup and invalidation.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IRenderableSeriesBase extends IServiceProvider, IInvalidatableElement {
    boolean getIsSelected();

    void setIsSelected(boolean selected);

    boolean getIsVisible();

    void setIsVisible(boolean isVisible);

    boolean isValidForUpdate();
}
