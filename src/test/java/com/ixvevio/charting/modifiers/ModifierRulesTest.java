/*
 * Checks how modifiers in one group share touches. Order and handled events decide which modifier
 * sees a tap, and a disabled modifier sees none. A rollover's source mode chooses which series get
 * tooltips.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the modifiers rest on: disabled modifiers, handled events and source modes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifierRulesTest {
    @Test
    public void disabledModifiersGetNoTouchesAndHandledTouchesReachOnlyThoseAskingForThem() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        final IxveVioSurface surface = ModifierCharts.surface(a);
        final ZoomPanModifier zoomPan = new ZoomPanModifier();
        final SeriesSelectionModifier selection = new SeriesSelectionModifier();
        // Order in the group matters: the pan modifier comes first.
        surface.getChartModifiers().add(new ModifierGroup(zoomPan, selection));

        // The pan modifier handles the touch first, so the selection does not see it.
        ModifierCharts.tap(surface, 5, 2);
        assertFalse(a.getIsSelected());

        // With the pan modifier off, the same tap reaches the selection and selects a.
        zoomPan.setIsEnabled(false);
        ModifierCharts.tap(surface, 5, 2);
        assertTrue(a.getIsSelected());

        zoomPan.setIsEnabled(true);
        // The selection now also gets the events the pan handles; its tap at (5, 9), above every
        // column, hits nothing and clears the selection.
        selection.setReceiveHandledEvents(true);
        ModifierCharts.tap(surface, 5, 9);
        assertFalse(a.getIsSelected());

        // A disabled selection ignores the tap on the column, so a stays unselected.
        selection.setIsEnabled(false);
        ModifierCharts.tap(surface, 5, 2);
        assertFalse(a.getIsSelected());
    }

    @Test
    public void sourceModesChooseTheSeriesATooltipShows() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        // b's columns sit at 1.5..9.5, half a unit right of a's.
        final FastColumnRenderableSeries b = ModifierCharts.columns("b", 0.5);
        final IxveVioSurface surface = ModifierCharts.surface(a, b);
        final RolloverModifier rollover = new RolloverModifier();
        surface.getChartModifiers().add(rollover);
        // The same point serves every mode; each change of mode is followed by a move, so the
        // tooltips are shown again for the new mode.
        final float x = ModifierCharts.px(surface, 5.2);
        final float y = ModifierCharts.py(surface, 1);

        rollover.setSourceMode(SourceMode.SelectedSeries);
        ModifierCharts.touch(surface, MotionEvent.ACTION_DOWN, x, y);
        // No series is selected yet, so SelectedSeries shows nothing.
        assertTrue(ModifierCharts.find(surface, XySeriesTooltip.class).isEmpty());

        b.setIsSelected(true);
        ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, x, y);
        assertEquals("b", firstLine(surface));

        rollover.setSourceMode(SourceMode.UnselectedSeries);
        ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, x, y);
        // UnselectedSeries now leaves only a.
        assertEquals("a", firstLine(surface));

        a.setIsVisible(false);
        rollover.setSourceMode(SourceMode.AllVisibleSeries);
        ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, x, y);
        // With a hidden, AllVisibleSeries leaves only b.
        assertEquals("b", firstLine(surface));

        rollover.setSourceMode(SourceMode.AllSeries);
        ModifierCharts.touch(surface, MotionEvent.ACTION_MOVE, x, y);
        // AllSeries includes the hidden a, giving two tooltips.
        assertEquals(2, ModifierCharts.find(surface, XySeriesTooltip.class).size());
    }

    private static String firstLine(IxveVioSurface surface) {
        final java.util.List<XySeriesTooltip> tooltips = ModifierCharts.find(surface, XySeriesTooltip.class);
        assertEquals(1, tooltips.size());
        // The asserts above expect the series name on the first line of the single tooltip's text.
        return tooltips.get(0).getText().toString().split("\n")[0];
    }
}
