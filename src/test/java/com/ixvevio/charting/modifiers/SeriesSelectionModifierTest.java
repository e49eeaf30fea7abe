/*
 * Checks SeriesSelectionModifier on a surface with two column series. Each ModifierCharts.tap
 * selects the series hit at that point and deselects the other. A tap that hits nothing leaves the
 * surface's selected list empty.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A tap selects the series under it, and a tap on empty space clears the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesSelectionModifierTest {
    @Test
    public void tapSelectsTheSeriesUnderItAndEmptySpaceClearsIt() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        final FastColumnRenderableSeries b = ModifierCharts.columns("b", 0.5);
        final IxveVioSurface surface = ModifierCharts.surface(a, b);
        surface.getChartModifiers().add(new SeriesSelectionModifier());

        // The tap at 4.5, 2 hits b and not a, and the surface's selection list holds b alone.
        ModifierCharts.tap(surface, 4.5, 2);
        assertTrue(b.getIsSelected());
        assertFalse(a.getIsSelected());
        assertEquals(Collections.singletonList(b), surface.getSelectedRenderableSeries());

        // Selecting a also clears b, so selection does not build up over taps.
        ModifierCharts.tap(surface, 4, 2);
        assertTrue(a.getIsSelected());
        assertFalse(b.getIsSelected());

        ModifierCharts.tap(surface, 4, 9);
        assertTrue(surface.getSelectedRenderableSeries().isEmpty());
    }
}
