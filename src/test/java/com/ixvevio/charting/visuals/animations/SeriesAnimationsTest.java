/*
 * Checks that each series transformation moves render pass coordinates from a start state back to
 * the rendered values. The chart is a 400 by 300 surface with a column series over four XY points
 * and an error bars series over four HL points, both on fixed 0..10 axes. The animator is driven
 * by hand: start applies the start state, and frame sets a fraction and exports a bitmap to run
 * one render pass. Ending the animator must clear the series' transformation. Expected values come
 * from the coordinates captured after the first render, with lerp and addEach building the arrays
 * in between.
 */
package com.ixvevio.charting.visuals.animations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.model.dataSeries.HlDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Each transformation runs through an animator of AnimationsHelper on a series of a laid-out
 * surface: the start puts the render pass data in its start state, frames (render passes) move it
 * with the progress, and at progress 1 it holds the final values again.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesAnimationsTest {
    private IxveVioSurface surface;
    private FastColumnRenderableSeries column;
    private FastErrorBarsRenderableSeries errorBars;
    /**
     * Captured once in setUp; the tests keep reading these same objects after each frame, so they
     * rely on render passes updating them in place.
     */
    private XyRenderPassData columnData;
    private HlRenderPassData errorBarsData;
    /**
     * Pixel of Y = 0, the line the scale and wave transformations start from.
     */
    private float zeroY;

    private static NumericAxis axis() {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        return axis;
    }

    /**
     * Copies only the first size() items of the backing array, so the arrays compared hold just
     * the live values.
     */
    private static float[] values(FloatValues values) {
        return Arrays.copyOf(values.getItemsArray(), values.size());
    }

    /**
     * Linear blend from one start value to each target; from 200 to 100 at progress 0.5 gives 150.
     */
    private static float[] lerp(float from, float[] to, float progress) {
        final float[] result = new float[to.length];
        for (int i = 0; i < to.length; i++) {
            result[i] = from + (to[i] - from) * progress;
        }
        return result;
    }

    @Before
    public void setUp() {
        final XyDataSeries xy = new XyDataSeries(Double.class, Double.class);
        // Four columns at x 1, 3, 5, 7 with y 2, 6, 4, 8, all inside the fixed 0..10 ranges.
        xy.append(new Double[]{1d, 3d, 5d, 7d}, new Double[]{2d, 6d, 4d, 8d});
        column = new FastColumnRenderableSeries();
        column.setDataSeries(xy);
        final HlDataSeries hl = new HlDataSeries(Double.class, Double.class);
        hl.append(new Double[]{2d, 4d, 6d, 8d}, new Double[]{5d, 5d, 5d, 5d}, new Double[]{7d, 8d, 9d, 6d}, new Double[]{3d, 2d, 1d, 4d});
        errorBars = new FastErrorBarsRenderableSeries();
        errorBars.setDataSeries(hl);

        surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), 400, 300, axis(), axis(), column, errorBars);
        TestSurfaces.render(surface);
        columnData = (XyRenderPassData) column.getCurrentRenderPassData();
        errorBarsData = (HlRenderPassData) errorBars.getCurrentRenderPassData();
        zeroY = columnData.getYCoordinateCalculator().getCoordinate(0d);
    }

    private ValueAnimator start(BaseRenderableSeries series, IRenderPassDataTransformation transformation) {
        // The linear interpolator and the 0..1 float evaluator make the animated value equal the
        // fraction that frame sets.
        final ValueAnimator animator = (ValueAnimator) AnimationsHelper.createAnimator(series, transformation, 1000, 0, new LinearInterpolator(), new FloatEvaluator(), 0f, 1f);
        animator.start();
        return animator;
    }

    /**
     * Sets the progress and runs one render pass (without idling the looper, which would run the
     * animator's own frames).
     */
    private void frame(ValueAnimator animator, float fraction) {
        animator.setCurrentFraction(fraction);
        surface.getRenderSurface().exportToBitmap(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888));
    }

    @Test
    public void scaleSweepTranslateAndWaveMoveTheDataFromTheStartToTheFinalValues() {
        final float[] y = values(columnData.yCoords);
        final float[] x = values(columnData.xCoords);

        // Scale: from the zero line to the values.
        ValueAnimator animator = start(column, new ScaleXyTransformation(XyRenderPassData.class, 0));
        // Right after start the progress is 0, so every Y sits on zeroY.
        assertArrayEquals(lerp(zeroY, y, 0), values(columnData.yCoords), 1e-3f);
        frame(animator, 0.5f);
        assertArrayEquals(lerp(zeroY, y, 0.5f), values(columnData.yCoords), 1e-3f);
        frame(animator, 1f);
        assertArrayEquals(y, values(columnData.yCoords), 1e-3f);
        animator.end();
        // Ending the animator detaches the transformation from the series.
        assertNull(column.getRenderPassDataTransformation());

        // Sweep: from the first point along the line; the second of three segments is half drawn.
        final float[] segments = new float[3];
        float length = 0;
        for (int i = 0; i < 3; i++) {
            // Pixel lengths of the three segments joining the four points; their sum is the whole
            // path the sweep covers.
            segments[i] = (float) Math.hypot(x[i + 1] - x[i], y[i + 1] - y[i]);
            length += segments[i];
        }
        animator = start(column, new SweepXyTransformation(XyRenderPassData.class));
        // At progress 0 only the first point is present.
        assertEquals(1, columnData.yCoords.size());
        // At this progress the sweep has covered the first segment and half of the second. The
        // data then holds points 0 and 1 plus, as the third item, the midpoint between points 1
        // and 2.
        final float fraction = (segments[0] + segments[1] / 2) / length;
        frame(animator, fraction);
        assertEquals(3, columnData.xCoords.size());
        assertEquals((x[1] + x[2]) / 2, columnData.xCoords.get(2), 1e-2f);
        assertEquals((y[1] + y[2]) / 2, columnData.yCoords.get(2), 1e-2f);
        frame(animator, 1f);
        assertArrayEquals(y, values(columnData.yCoords), 1e-3f);
        animator.end();

        // Translate: shifted by the offset, moved back in steps.
        animator = start(column, new TranslateXyTransformation(XyRenderPassData.class, 40f));
        // Values start 40 px below y; at 0.25 a quarter of the offset, 10 px, is recovered,
        // leaving y - 30.
        assertArrayEquals(addEach(y, -40f), values(columnData.yCoords), 1e-3f);
        frame(animator, 0.25f);
        assertArrayEquals(addEach(y, -30f), values(columnData.yCoords), 1e-3f);
        frame(animator, 1f);
        assertArrayEquals(y, values(columnData.yCoords), 1e-3f);
        animator.end();

        // Wave: high and low start on the zero line; a point starts later the further along it is.
        final float[] high = values(errorBarsData.highCoords);
        final float[] low = values(errorBarsData.lowCoords);
        animator = start(errorBars, new WaveHlTransformation(HlRenderPassData.class, 1, 0.5f));
        assertArrayEquals(lerp(zeroY, high, 0), values(errorBarsData.highCoords), 1e-3f);
        frame(animator, 0.5f);
        // With 4 points the starts are 0, 0.125, 0.25 and 0.375; each point grows over 0.5.
        final float[] progress = {1f, 0.75f, 0.5f, 0.25f};
        for (int i = 0; i < 4; i++) {
            // Point 0 starts at 0 and has run its full 0.5, so its progress is 1; point 3 starts
            // at 0.375, has run only 0.125 of its 0.5 and so reaches 0.25.
            assertEquals(zeroY + (high[i] - zeroY) * progress[i], errorBarsData.highCoords.get(i), 1e-2f);
            assertEquals(zeroY + (low[i] - zeroY) * progress[i], errorBarsData.lowCoords.get(i), 1e-2f);
        }
        frame(animator, 1f);
        assertArrayEquals(high, values(errorBarsData.highCoords), 1e-3f);
        assertArrayEquals(low, values(errorBarsData.lowCoords), 1e-3f);
        animator.end();
        assertNull(errorBars.getRenderPassDataTransformation());
    }

    /**
     * New data that arrives mid-animation starts at the progress reached, and the frames after it
     * still end on the final values.
     */
    @Test
    public void dataChangedMidAnimationKeepsTheProgressReached() {
        final XyDataSeries dataSeries = (XyDataSeries) column.getDataSeries();
        final float[] x = values(columnData.xCoords);

        ValueAnimator animator = start(column, new ScaleXyTransformation(XyRenderPassData.class, 0));
        frame(animator, 0.25f);
        // Point 0 moves from y 2 to 4 after a quarter of the scale has run.
        dataSeries.updateYAt(0, 4d);
        frame(animator, 0.5f);
        // The coordinate of the new value; at 0.5 point 0 must lie halfway between zeroY and it.
        final float newY = columnData.getYCoordinateCalculator().getCoordinate(4d);
        assertEquals(zeroY + (newY - zeroY) * 0.5f, columnData.yCoords.get(0), 1e-3f);
        frame(animator, 1f);
        assertEquals(newY, columnData.yCoords.get(0), 1e-3f);
        animator.end();

        // X values start 40 px right of x and return as progress grows; at 0.5 half the offset, 20
        // px, remains, even though Y changed at 0.25.
        animator = start(column, new TranslateXTransformation(XyRenderPassData.class, 40f));
        assertArrayEquals(addEach(x, 40f), values(columnData.xCoords), 1e-3f);
        frame(animator, 0.25f);
        dataSeries.updateYAt(0, 2d);
        frame(animator, 0.5f);
        assertArrayEquals(addEach(x, 20f), values(columnData.xCoords), 1e-3f);
        frame(animator, 1f);
        assertArrayEquals(x, values(columnData.xCoords), 1e-3f);
        animator.end();
    }

    private static float[] addEach(float[] values, float delta) {
        // Works on a clone, so the captured arrays passed in stay unchanged.
        final float[] result = values.clone();
        for (int i = 0; i < result.length; i++) {
            result[i] += delta;
        }
        return result;
    }
}
