/*
 * Checks a modifier group from outside. Taps through a group reach its selection modifier, and
 * disabling the group disables that child. Two groups on separate surfaces that share one motion
 * event group name repeat the master's rollover on the mirror.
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
 * A modifier group hands events and its enabled state to its children; groups in one
 * motion event group mirror each other's touches.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifierGroupTest {
    @Test
    public void groupForwardsTouchesAndItsEnabledStateToItsChildren() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        final IxveVioSurface surface = ModifierCharts.surface(a);
        final SeriesSelectionModifier selection = new SeriesSelectionModifier();
        final ModifierGroup group = new ModifierGroup(selection);
        surface.getChartModifiers().add(group);

        // (5, 2) lies inside the column at x = 5, which reaches 5, so the tap selects series a.
        ModifierCharts.tap(surface, 5, 2);
        assertTrue(a.getIsSelected());

        group.setIsEnabled(false);
        // The group's enabled state reaches its child.
        assertFalse(selection.getIsEnabled());
        // (5, 9) is above every column, so the tap hits nothing; with the selection disabled, a
        // stays selected.
        ModifierCharts.tap(surface, 5, 9);
        assertTrue(a.getIsSelected());
    }

    @Test
    public void twoSurfacesInOneEventGroupMirrorARollover() {
        final IxveVioSurface master = ModifierCharts.surface(ModifierCharts.columns("a"));
        final IxveVioSurface mirror = ModifierCharts.surface(ModifierCharts.columns("b"));
        for (IxveVioSurface surface : new IxveVioSurface[]{master, mirror}) {
            // The master's modifiers handle the touch, so the mirrors take handled events.
            final RolloverModifier rollover = new RolloverModifier();
            rollover.setReceiveHandledEvents(true);
            final ModifierGroup group = new ModifierGroup(rollover);
            group.setReceiveHandledEvents(true);
            // Both groups use the same name, which links them; the test's own name keeps it apart
            // from other tests.
            group.setMotionEventGroup("twoSurfacesInOneEventGroupMirrorARollover");
            surface.getChartModifiers().add(group);
        }

        // Only the master gets the touch, at (3, 1) inside its column at x = 3.
        ModifierCharts.touch(master, MotionEvent.ACTION_DOWN, ModifierCharts.px(master, 3), ModifierCharts.py(master, 1));

        for (IxveVioSurface surface : new IxveVioSurface[]{master, mirror}) {
            assertEquals(1, ModifierCharts.find(surface, XySeriesTooltip.class).size());
        }
        // The mirror's tooltip names its own series b, so the mirrored touch inspects the mirror's
        // data.
        assertTrue(ModifierCharts.find(mirror, XySeriesTooltip.class).get(0).getText().toString().startsWith("b"));

        ModifierCharts.touch(master, MotionEvent.ACTION_UP, ModifierCharts.px(master, 3), ModifierCharts.py(master, 1));
        // The master's lift also clears the mirror's tooltip.
        assertTrue(ModifierCharts.find(mirror, XySeriesTooltip.class).isEmpty());
    }
}
