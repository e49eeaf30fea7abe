/*
 * Adds a legend to a two-series surface and checks it through the view tree. It checks the
 * placeholder's bounds before and after a position change, and the second item's name, colour and
 * check box. Last, it checks that a hidden legend stays absent after an orientation change.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * The legend shows one item per series with its name and colour inside the series area at
 * the position set, and its check box hides the series.
 */
@RunWith(RobolectricTestRunner.class)
public class LegendModifierTest {
    @Test
    public void legendShowsOneItemPerSeriesAndItsCheckBoxHidesTheSeries() {
        final FastColumnRenderableSeries a = ModifierCharts.columns("a");
        final FastColumnRenderableSeries b = ModifierCharts.columns("b", 0.5);
        final IxveVioSurface surface = ModifierCharts.surface(a, b);
        final LegendModifier modifier = new LegendModifier(RuntimeEnvironment.getApplication());
        surface.getChartModifiers().add(modifier);
        // Runs the work posted to the main looper; only after that does the test expect the legend
        // in the view tree.
        ShadowLooper.idleMainLooper();

        final IxveVioLegend legend = ModifierCharts.find(surface, IxveVioLegend.class).get(0);
        // The legend's parent is the view that gets positioned, so its bounds are checked rather
        // than the legend's.
        final View placeholder = (View) legend.getParent();
        ModifierCharts.draw(surface);
        // Before any position is set, the placeholder sits at 0, 0 with the legend's own size.
        assertEquals(new Rect(0, 0, legend.getWidth(), legend.getHeight()), bounds(placeholder));
        modifier.setLegendPosition(Gravity.BOTTOM | Gravity.RIGHT, 10);
        ModifierCharts.draw(surface);
        final Rect area = ModifierCharts.area(surface);
        // Bottom-right with a margin of 10 puts the right edge at area width - 10 and the bottom
        // at area height - 10, measured inside the series area. For example, a 100 px wide legend
        // in a 500 px wide area spans 390..490.
        assertEquals(new Rect(area.width() - 10 - legend.getWidth(), area.height() - 10 - legend.getHeight(),
                area.width() - 10, area.height() - 10), bounds(placeholder));
        assertEquals(2, legend.getChildCount());
        // Items follow the series order, so child 1 is b.
        final View item = legend.getChildAt(1);
        assertEquals("b", ((TextView) item.findViewById(R.id.name)).getText().toString());
        // The marker's background colour must match b's fill colour.
        assertEquals(b.getFillBrushStyle().getColor(),
                ((ColorDrawable) item.findViewById(R.id.pointMarker).getBackground()).getColor());

        final CheckBox checkBox = item.findViewById(R.id.checkBox);
        assertTrue(checkBox.isChecked());
        // The click unchecks the box and hides only b; a keeps showing.
        checkBox.performClick();
        assertFalse(b.getIsVisible());
        assertTrue(a.getIsVisible());

        // A hidden legend stays hidden when its orientation changes.
        modifier.setShowLegend(false);
        modifier.setOrientation(LinearLayout.HORIZONTAL);
        // The looper runs again so any work the orientation change posts has finished before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(ModifierCharts.find(surface, IxveVioLegend.class).isEmpty());
    }

    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
