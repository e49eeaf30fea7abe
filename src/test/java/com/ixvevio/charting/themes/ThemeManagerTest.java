/*
 * Applies themes to a fresh NumericAxis with ThemeManager and checks the resulting label, grid and
 * tick styles. Expected sizes are converted from sp and dp with the test's display metrics, the
 * way px does, so the checks hold at any density.
 */
package com.ixvevio.charting.themes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.visuals.axes.NumericAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

    /**
     * Converts a value in the given TypedValue unit to pixels and rounds it to whole pixels.
     */
    private int px(int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value, metrics));
    }

    @Test
    public void defaultThemeFromResourcesStylesAnAxisButKeepsValuesSetOnIt() {
        final NumericAxis axis = new NumericAxis(context);
        // Set before the theme is applied, so the final check shows the theme leaves it at 5.
        axis.setMajorTickLineLength(5f);

        ThemeManager.applyDefaultTheme(axis, context);

        assertEquals(0xFFEEEEEE, axis.getTickLabelStyle().textColor);
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 12), axis.getTickLabelStyle().textSize, 0f);
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 18), axis.getTitleStyle().textSize, 0f);
        assertEquals(0xFFA0A0A0, axis.getMajorGridLineStyle().getColor());
        assertEquals(0xFF646464, axis.getMinorTickLineStyle().getColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics), axis.getMinorTickLineLength(), 1e-3f);
        assertEquals(5f, axis.getMajorTickLineLength(), 0f);
    }

    @Test
    public void attributesAStyleLeavesOutFallBackToDefaults() {
        final NumericAxis axis = new NumericAxis(context);

        // The TextAppearance style leaves out the tick attributes, so tick label size and major
        // tick length fall back to 12 sp and 20.
        ThemeManager.applyTheme(axis, android.R.style.TextAppearance, context);

        assertEquals(Color.BLACK, axis.getTickLabelStyle().textColor);
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 12), axis.getTickLabelStyle().textSize, 0f);
        assertEquals(20f, axis.getMajorTickLineLength(), 0f);
    }
}
