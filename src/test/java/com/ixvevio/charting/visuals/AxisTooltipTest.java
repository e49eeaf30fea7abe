/*
 * Drives the Y axis tooltip kept for CursorModifier by hand on a rendered 400 x 300 surface. The
 * tooltip is updated with a value and placed into the axis modifier surface, then removed from it
 * and cleared, with its text, info and parent checked after each step.
 */
package com.ixvevio.charting.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.AxisTooltip;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AxisTooltipTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheValueUnderAPointOnTheAxis() {
        final NumericAxis yAxis = new NumericAxis(context);
        final IxveVioSurface surface = TestSurfaces.cartesian(context, 400, 300, new NumericAxis(context), yAxis);
        TestSurfaces.render(surface);
        final AxisTooltip tooltip = (AxisTooltip) yAxis.getAxisInfoProvider().getAxisTooltip(CursorModifier.class);

        // The data value at 100 px, from the calculator that the render produced.
        final Comparable value = yAxis.getDataValue(100f);
        tooltip.update(value);
        tooltip.placeInto(yAxis.getAxisModifierSurface());

        // The same info object is kept across clear, so the last check sees clear reset its cursor
        // text.
        final AxisInfo info = tooltip.getAxisInfo();
        assertEquals(value, info.dataValue);
        assertEquals(yAxis.formatCursorText(value).toString(), tooltip.getText().toString());
        assertSame(yAxis.getAxisModifierSurface().getView(), tooltip.getParent());

        tooltip.removeFrom(yAxis.getAxisModifierSurface());
        tooltip.clear();
        assertNull(tooltip.getParent());
        assertNull(info.cursorFormattedDataValue);
    }
}
