package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;

/**
 * The layer over the chart on which adorners (e.g. the grips of a selected annotation) are drawn
 * and dragged.
 */
public interface IAdornerLayer extends IView, IHitTestable {
    void safeAddAdorner(IAdornerProvider adorner);

    void safeRemoveAdorner(IAdornerProvider adorner);
}
