/*
 * Groups one touch coordinate with a collection of series tooltips built by the given projection,
 * and passes a theme provider on to each of those tooltips.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ProjectionCollection;

import java.util.Iterator;

public class Slice implements IThemeable {
    /**
     * The point is mutable and shared: owners update it in place, as the rollover behavior does on
     * each touch.
     */
    public final PointF xyCoordinate;
    public final ProjectionCollection sliceTooltips;

    public Slice(Func1 projection) {
        xyCoordinate = new PointF();
        sliceTooltips = new ProjectionCollection(projection);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        Iterator iterator = sliceTooltips.iterator();
        while (iterator.hasNext()) {
            ((ISeriesTooltip) iterator.next()).applyThemeProvider(themeProvider);
        }
    }
}
