package com.ixvevio.charting.numerics;

import com.ixvevio.core.framework.IAttachable;

/**
 * A part of an axis (ticks, tick coordinates, labels) that attaches to the axis and is refreshed
 * by update.
 */
public interface IAxisProviderBase extends IAttachable {
    void update();
}
