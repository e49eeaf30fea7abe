/*
 * Checks that surfaces joined in a vertical group line up their series areas. Two cartesian
 * surfaces whose Y ranges end at 10 and at 1e9 get Y labels of different widths. Rendered alone,
 * their series areas end at different right edges; once grouped and rendered again, both areas
 * match. Removing a surface from the group must hand back the layout manager it had before
 * joining.
 */
package com.ixvevio.charting.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.synchronization.IxveVioVerticalGroup;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IxveVioVerticalGroupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a 400 by 300 cartesian surface whose Y axis is fixed at 0..max, so the label width
     * depends only on max.
     */
    private IxveVioSurface surfaceWithYRange(double max) {
        final NumericAxis yAxis = new NumericAxis(context);
        yAxis.setAutoRange(AutoRange.Never);
        yAxis.setVisibleRange(new DoubleRange(0d, max));
        return TestSurfaces.cartesian(context, 400, 300, new NumericAxis(context), yAxis);
    }

    @Test
    public void surfacesInAGroupShareTheAxisWidthsAndGetTheirLayoutManagerBack() {
        final IxveVioSurface narrow = surfaceWithYRange(10);
        final IxveVioSurface wide = surfaceWithYRange(1e9);
        TestSurfaces.render(narrow);
        TestSurfaces.render(wide);
        // Y axes sit on the right; wider labels leave a narrower series area
        assertNotEquals(narrow.getRenderableSeriesArea().getLayoutRect().right, wide.getRenderableSeriesArea().getLayoutRect().right);
        // Kept before grouping so the last assertion can check that leaving the group restores
        // this very instance.
        final ILayoutManager ownLayoutManager = narrow.getLayoutManager();

        final IxveVioVerticalGroup group = new IxveVioVerticalGroup();
        group.addSurfaceToGroup(narrow);
        group.addSurfaceToGroup(wide);
        // Each surface renders with the grant from TestSurfaces, then narrow renders once more
        // after wide, so both have seen each other's widths before the areas are compared.
        TestSurfaces.render(TestSurfaces.grant(narrow));
        TestSurfaces.render(TestSurfaces.grant(wide));
        TestSurfaces.render(narrow);

        assertEquals(wide.getRenderableSeriesArea().getLayoutRect(), narrow.getRenderableSeriesArea().getLayoutRect());

        group.removeSurfaceFromGroup(narrow);
        assertSame(ownLayoutManager, narrow.getLayoutManager());
    }
}
