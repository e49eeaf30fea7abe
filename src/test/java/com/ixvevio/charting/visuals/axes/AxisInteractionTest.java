/*
 * Checks how a numeric X axis scrolls, zooms, animates and clips its visible range, and how an
 * always auto-ranged Y axis follows it. Setup renders bubbles at x and y 0, 10, .. 100 so the
 * first frame sets the X range to 0..100, then narrows that same range object to 40..60. The tests
 * keep the instance returned by getVisibleRange and assert on it after each operation, and they
 * express scroll offsets in data units by multiplying by unit, the pixels per data unit at 40..60.
 */
package com.ixvevio.charting.visuals.axes;

import static com.ixvevio.charting.visuals.axes.NumericAxisTest.assertRange;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AxisInteractionTest {
    private NumericAxis xAxis;
    private IRange range;
    /**
     * Pixels per data unit while 40..60 is shown.
     */
    private float unit;

    @Before
    public void showDataFrom0To100() {
        xAxis = new NumericAxis(Charts.context());
        final Double[] x = new Double[11];
        for (int i = 0; i <= 10; i++) {
            // x runs 0, 10, .. 100, and the same array is used as y, so y equals x for every
            // point.
            x[i] = 10d * i;
        }
        Charts.render(Charts.surface(xAxis, new NumericAxis(Charts.context()), Charts.bubbles(Double.class, x, x)));
        range = xAxis.getVisibleRange();
        assertRange(0, 100, range);
        range.setMinMax(40d, 60d);
        // Measured after the render, when the axis has its layout width; 20 is the width of
        // 40..60.
        unit = xAxis.getLayoutWidth() / 20f;
    }

    @Test
    public void scrollsZoomsAndAnimatesTheVisibleRange() {
        // a negative offset moves the range towards higher values
        xAxis.scroll(-5 * unit, ClipMode.ClipAtExtents);
        assertRange(45, 65, range);
        // on a flipped axis the same offset moves it the other way, so a pan follows the finger
        xAxis.setFlipCoordinates(true);
        xAxis.scroll(-5 * unit, ClipMode.ClipAtExtents);
        assertRange(40, 60, range);
        xAxis.setFlipCoordinates(false);
        xAxis.scroll(-5 * unit, ClipMode.ClipAtExtents);
        assertRange(45, 65, range);

        // The fractions apply to the range width of 20: the minimum moves out by 0.5 of it (45 to
        // 35) and the maximum by 0.25 of it (65 to 70).
        xAxis.zoomBy(0.5, 0.25);
        assertRange(35, 70, range);

        // The helper zooms the clone it is given, so the result can be checked on its own; zooming
        // between the pixels of 60 and 50 gives 50..60 even with the larger value passed first.
        final IRange zoomed = RangeFactory.clone(range);
        xAxis.getCurrentInteractivityHelper().zoom(zoomed, xAxis.getCoordinate(60d), xAxis.getCoordinate(50d));
        assertEquals(50, zoomed.getMinAsDouble(), 1e-4);
        assertEquals(60, zoomed.getMaxAsDouble(), 1e-4);

        // every frame moves both ends part of the way; the last change comes after the animation
        final List<Double> mins = new ArrayList<>();
        final List<Boolean> animating = new ArrayList<>();
        xAxis.setVisibleRangeChangeListener(new VisibleRangeChangeListener() {
            @Override
            public void onVisibleRangeChanged(IAxisCore axis, IRange oldRange, IRange newRange, boolean isAnimating) {
                mins.add(newRange.getMinAsDouble());
                animating.add(isAnimating);
            }
        });
        // A 400 ms animation, run by idling the main looper 500 ms so it finishes.
        xAxis.animateVisibleRangeTo(new DoubleRange(10d, 20d), 400);
        assertTrue(xAxis.getVisibleRangeAnimator().isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(xAxis.getVisibleRangeAnimator().isAnimating());
        assertRange(10, 20, range);
        // The second reported minimum lies strictly between the start 35 and the target 10 and is
        // flagged as animating.
        assertTrue(mins.size() > 2 && mins.get(1) < 35 && mins.get(1) > 10 && animating.get(1));
        assertFalse(animating.get(animating.size() - 1));

        // an axis removed mid-animation ends on the target range
        xAxis.animateVisibleRangeTo(new DoubleRange(30d, 40d), 400);
        // The axis leaves its surface while the animation is still running.
        xAxis.getParentSurface().getXAxes().remove(xAxis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertRange(30, 40, range);
    }

    @Test
    public void theNextFrameFitsAnAlwaysAutoRangedYAxisToTheDataInTheXVisibleRange() {
        final IxveVioSurface surface = (IxveVioSurface) xAxis.getParentSurface();
        final NumericAxis yAxis = (NumericAxis) surface.getYAxes().get(0);
        // A frame with the X range at 40..60 before the Y axis changes mode.
        Charts.render(surface);
        // AutoRange.Once keeps its range after the X zoom
        assertRange(0, 100, yAxis.getVisibleRange());
        yAxis.setAutoRange(AutoRange.Always);
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        Charts.render(surface);
        // With y equal to x, the data in x 20..80 has y 20..80; the grow of 0.1 adds 6 on each
        // side, giving 14..86.
        range.setMinMax(20d, 80d);
        Charts.render(surface);
        // y 20..80 grown by 0.1 of 60 on each side
        assertRange(14, 86, yAxis.getVisibleRange());
    }

    @Test
    public void eachClipModeHoldsAScrolledRangeAgainstItsTarget() {
        // Each scroll moves 40..60 by 50 units: up gives 90..110 unclipped and down gives -10..10,
        // and each mode then holds that result against the data extent 0..100, such as ClipAtMax
        // shifting 90..110 back to 80..100 while StretchAtExtents cuts it to 90..100.
        final Object[][] cases = {
                // mode, range after scrolling 50 up, range after scrolling 50 down
                {ClipMode.None, 90d, 110d, -10d, 10d},
                {ClipMode.ClipAtMin, 90d, 110d, 0d, 20d},
                {ClipMode.ClipAtMax, 80d, 100d, -10d, 10d},
                {ClipMode.ClipAtExtents, 80d, 100d, 0d, 20d},
                {ClipMode.StretchAtExtents, 90d, 100d, 0d, 10d},
        };
        for (Object[] c : cases) {
            final ClipMode mode = (ClipMode) c[0];
            range.setMinMax(40d, 60d);
            xAxis.scroll(-50 * unit, mode);
            assertRange((Double) c[1], (Double) c[2], range);
            range.setMinMax(40d, 60d);
            // The second scroll names DataRange as the target.
            xAxis.scroll(50 * unit, mode, ClipModeTarget.DataRange);
            assertRange((Double) c[3], (Double) c[4], range);
        }

        // a range wider than the extents becomes the extents
        range.setMinMax(-50d, 150d);
        // A zero scroll still applies the clip.
        xAxis.scroll(0, ClipMode.ClipAtExtents);
        assertRange(0, 100, range);
    }
}
