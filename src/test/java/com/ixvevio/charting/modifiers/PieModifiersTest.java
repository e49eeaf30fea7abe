/*
 * Drives the pie chart modifiers (legend, tooltip, segment selection) and the pie's sweep
 * animation through a rendered 300 px pie surface. The constructor builds the two-segment series
 * and renders it once. Each test then attaches a modifier, feeds touches through touch and at, and
 * checks views, selection flags, pixels or render pass angles. Points are placed in polar form
 * around the centre, so each touch picks a segment by its angle. ShadowLooper runs queued
 * main-thread work before the checks that depend on it.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.testing.Licences;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/**
 * The pie modifiers on a 300 px pie whose segments "red" (value 1) and "blue" (value 2)
 * span 0..120 and 120..360 degrees clockwise from 3 o'clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PieModifiersTest {
    /**
     * JUnit 4 builds a new test instance for each test method. Each test therefore gets its own
     * series and surface, and a selection, removal or animation in one test does not carry into
     * another.
     */
    private final PieRenderableSeries pie = new PieRenderableSeries();
    private final SciPieChartSurface surface;

    /**
     * Segment i gets value i + 1, so the total of 3 gives the first segment a third of the sweep.
     * The closing render fills the series' render pass data, which tapSelectsASegmentAndOffsetsIt
     * reads for outerRadius before it renders anything itself.
     */
    public PieModifiersTest() {
        final String[] titles = {"red", "blue"};
        final int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            final PieSegment segment = new PieSegment();
            segment.setValue(i + 1);
            segment.setTitle(titles[i]);
            segment.setFillStyle(new SolidBrushStyle(colors[i]));
            pie.getSegmentsCollection().add(segment);
        }
        pie.setDrawLabels(false);
        surface = TestSurfaces.pie(RuntimeEnvironment.getApplication(), 300, pie);
        TestSurfaces.render(surface);
    }

    /**
     * Turns polar coordinates into a surface point around the centre (150, 150) of the 300 px
     * surface; since screen y grows downward, angles run clockwise. For example at(60, 60, 0)
     * gives (180, 202.0), inside the 0..120 span, and at(200, 60, 0) gives about (93.6, 129.5),
     * inside 120..360. yOffset shifts only y.
     */
    private static float[] at(double degrees, float radius, float yOffset) {
        final double radians = Math.toRadians(degrees);
        return new float[]{(float) (150 + radius * Math.cos(radians)), (float) (150 + radius * Math.sin(radians)) + yOffset};
    }

    /**
     * Sends one motion event of the given action at point[0], point[1] through
     * ModifierCharts.touchAt.
     */
    private void touch(int action, float[] point) {
        ModifierCharts.touchAt(surface, action, point);
    }

    @Test
    public void legendShowsOneItemPerSegment() {
        final PieChartLegendModifier modifier = new PieChartLegendModifier(RuntimeEnvironment.getApplication());
        surface.getChartModifiers().add(modifier);
        modifier.setSourceSeries(pie);
        // Runs queued main-thread work before ModifierCharts.find searches the surface for the
        // legend view.
        ShadowLooper.idleMainLooper();

        final IxveVioLegend legend = ModifierCharts.find(surface, IxveVioLegend.class).get(0);
        // One child per segment, in collection order, so index 1 holds the second segment.
        assertEquals(2, legend.getChildCount());
        assertEquals("blue", ((TextView) legend.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // once "red" is gone, the first item shows "blue" and no longer follows "red"
        final IPieSegment red = (IPieSegment) pie.getSegmentsCollection().remove(0);
        // Lets the work queued by the removal run before the removed segment's selection is
        // changed.
        ShadowLooper.idleMainLooper();
        red.setIsSelected(true);
        assertFalse(((CheckBox) legend.getChildAt(0).findViewById(R.id.checkBox)).isChecked());

        // A new orientation keeps the legend 10 px from the right edge, not 20.
        modifier.setLegendPosition(Gravity.BOTTOM | Gravity.RIGHT, 10);
        modifier.setOrientation(LinearLayout.VERTICAL);
        ShadowLooper.idleMainLooper();
        TestSurfaces.layout(surface, 300, 300);
        // The parent's left plus the legend's right gives the legend's right edge one level
        // further out: 300 - 10 = 290.
        assertEquals(290, ((View) legend.getParent()).getLeft() + legend.getRight());
    }

    @Test
    public void tooltipShowsTheTouchedSegment() {
        // Switched off before attaching and on again after.
        final PieChartTooltipModifier modifier = new PieChartTooltipModifier();
        modifier.setShowTooltip(false);
        surface.getChartModifiers().add(modifier);
        modifier.setShowTooltip(true);
        // 50 dp in pixels, the display density times 50; adding it to y puts the touch that many
        // pixels below the 200-degree point.
        final float markerOffset = 50 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        // 200 degrees at radius 60 lies in the second segment's 120..360 span, so the text must
        // carry its title and value.
        touch(MotionEvent.ACTION_DOWN, at(200, 60, markerOffset));
        final String text = ModifierCharts.find(surface, PieSeriesTooltip.class).get(0).getText().toString();
        assertTrue(text, text.contains("blue: 2"));

        touch(MotionEvent.ACTION_UP, at(200, 60, markerOffset));
        // Lifting the finger takes the tooltip view off the surface again.
        assertTrue(ModifierCharts.find(surface, PieSeriesTooltip.class).isEmpty());
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the getPixel checks below
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapSelectsASegmentAndOffsetsIt() {
        surface.getChartModifiers().add(new PieSegmentSelectionModifier());
        final IPieSegment red = (IPieSegment) pie.getSegmentsCollection().get(0);
        // Just outside the pie, where the selected segment moves to.
        final float[] outside = at(60, ((PieRenderPassData) pie.getCurrentRenderPassData()).outerRadius + 5, 0);
        // 60 degrees is the middle of the first segment's 0..120 span. Before any selection,
        // nothing is drawn 5 px beyond the outer radius, so the pixel is fully transparent.
        assertEquals(0, Color.alpha(TestSurfaces.render(surface).getPixel((int) outside[0], (int) outside[1])));

        // A down and an up at the same point inside the first segment make a tap.
        touch(MotionEvent.ACTION_DOWN, at(60, 60, 0));
        touch(MotionEvent.ACTION_UP, at(60, 60, 0));

        assertTrue(red.getIsSelected());
        final Bitmap frame = TestSurfaces.render(surface);
        // The frame rendered after the tap has the first segment's red fill at the point that was
        // empty.
        assertEquals(Color.RED, frame.getPixel((int) outside[0], (int) outside[1]));

        // Selecting another segment first deselects the selected one.
        touch(MotionEvent.ACTION_DOWN, at(200, 60, 0));
        // This tap lands at 200 degrees, inside the second segment.
        touch(MotionEvent.ACTION_UP, at(200, 60, 0));
        assertFalse(red.getIsSelected());
        assertTrue(((IPieSegment) pie.getSegmentsCollection().get(1)).getIsSelected());
    }

    @Test
    public void sweepAnimatorSweepsTheSegmentsIn() {
        // Starts a 1000 ms sweep. The render right after it draws the first frame, where the two
        // angles still add up to 0.
        pie.animate(1000);
        TestSurfaces.render(surface);
        PieRenderPassData data = (PieRenderPassData) pie.getCurrentRenderPassData();
        assertEquals(0, data.segmentsAngles.get(0) + data.segmentsAngles.get(1), 0.01);

        // Advancing the main looper 1100 ms, past the 1000 ms duration, lets the sweep finish. The
        // first segment then ends at 360 / 3 = 120 degrees, and both segments together at 360.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        TestSurfaces.render(surface);
        data = (PieRenderPassData) pie.getCurrentRenderPassData();
        assertEquals(120, data.segmentsAngles.get(0), 0.01);
        assertEquals(360, data.segmentsAngles.get(0) + data.segmentsAngles.get(1), 0.01);

        // removed while sweeping, the series takes no more frames and comes back whole
        pie.animate(1000);
        // The series is taken off the surface mid-sweep, and the looper then runs past the
        // animation's end while it is detached.
        surface.getRenderableSeries().remove(pie);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // The series is put back through Licences.grant and rendered once, and its angles again
        // add up to the full 360 degrees.
        surface.getRenderableSeries().add(Licences.grant(pie));
        TestSurfaces.render(surface);
        data = (PieRenderPassData) pie.getCurrentRenderPassData();
        assertEquals(360, data.segmentsAngles.get(0) + data.segmentsAngles.get(1), 0.01);
    }
}
