package com.ixvevio.charting.visuals;

import android.content.Context;
import android.widget.TextView;

import com.ixvevio.core.framework.IViewContainer;

/**
 * Base of the tooltips: a text view that places itself into a view container.
 */
public abstract class TooltipBase extends TextView implements ITooltip {

    public TooltipBase(Context context) {
        super(context);
    }

    @Override
    public void placeInto(IViewContainer viewContainer) {
        viewContainer.safeAdd(this);
    }

    @Override
    public void removeFrom(IViewContainer viewContainer) {
        viewContainer.safeRemove(this);
    }
}
