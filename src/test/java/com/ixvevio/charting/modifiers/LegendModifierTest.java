package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 39: the legend shows one item per series with its name and colour, and its check box hides
 * the series.
 */
@RunWith(RobolectricTestRunner.class)
public class LegendModifierTest {
    @Test
    public void legendShowsOneItemPerSeriesAndItsCheckBoxHidesTheSeries() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        final FastColumnRenderableSeries b = ModifierCharts.columns("b", 0.5);
        final IxveVioSurface surface = ModifierCharts.surface(a, b);
        surface.getChartModifiers().add(new LegendModifier(RuntimeEnvironment.getApplication()));
        ShadowLooper.idleMainLooper();

        final IxveVioLegend legend = ModifierCharts.find(surface, IxveVioLegend.class).get(0);
        assertEquals(2, legend.getChildCount());
        final View item = legend.getChildAt(1);
        assertEquals("b", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals(b.getFillBrushStyle().getColor(),
                ((ColorDrawable) item.findViewById(R.id.pointMarker).getBackground()).getColor());

        final CheckBox checkBox = item.findViewById(R.id.checkBox);
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(b.getIsVisible());
        assertTrue(a.getIsVisible());
    }
}
