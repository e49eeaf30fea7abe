/*
 * Renders pie and donut charts and reads pixels at chosen angles and radii to check segment
 * shares, colours, ring sizes and spacing. The tests also cover hit testing and the ring radii
 * that relative sizing puts into the render pass data. withSegments fills a series with segments
 * whose values run 1, 2, and so on, in the given colours. pixelAt turns an angle and a radius into
 * a pixel of the rendered frame. Some checks change a property on an already drawn chart and read
 * the next frame to see that it took effect.
 */
package com.ixvevio.charting.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PieChartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Segment i gets value i + 1, so two colours give shares of one third and two thirds; labels
     * are off so the sampled pixels hold only fill colours.
     */
    private static <T extends PieDonutRenderableSeriesBase> T withSegments(T series, int... colors) {
        for (int i = 0; i < colors.length; i++) {
            final PieSegment segment = new PieSegment();
            segment.setValue(i + 1);
            segment.setFillStyle(new SolidBrushStyle(colors[i]));
            series.getSegmentsCollection().add(segment);
        }
        series.setDrawLabels(false);
        return series;
    }

    /** The pixel at the given angle (clockwise from 3 o'clock) and radius from the frame's centre. */
    private static int pixelAt(Bitmap frame, double degrees, float radius) {
        final double radians = Math.toRadians(degrees);
        // Screen y grows downward, so a positive sine moves the point down and angles turn
        // clockwise; at 90 degrees and radius 40 on a 300 by 300 frame this samples (150, 190).
        return frame.getPixel((int) (frame.getWidth() / 2f + radius * Math.cos(radians)), (int) (frame.getHeight() / 2f + radius * Math.sin(radians)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsEachSegmentWithItsShareAndColourAndHitTestsIt() {
        // values 1 and 2: the first segment spans 0..120 degrees, the second 120..360
        final PieRenderableSeries pie = withSegments(new PieRenderableSeries(), Color.RED, Color.BLUE);
        final SciPieChartSurface surface = TestSurfaces.pie(context, 300, pie);
        // away from its parent's origin the pie stays centred in the surface
        surface.layout(50, 20, 350, 320);

        final Bitmap frame = TestSurfaces.render(surface);

        // At radius 40 the samples lie inside the pie: 60 and 100 degrees fall in red's 0..120
        // span, 140 and 350 in blue's 120..360 span.
        assertEquals(Color.RED, pixelAt(frame, 60, 40));
        assertEquals(Color.RED, pixelAt(frame, 100, 40));
        assertEquals(Color.BLUE, pixelAt(frame, 140, 40));
        assertEquals(Color.BLUE, pixelAt(frame, 350, 40));

        final PieHitTestInfo hit = new PieHitTestInfo();
        // The point (110, 150) is 40 px left of a centre at (150, 150), at 180 degrees, inside the
        // second segment, so the index is 1; (1, 1) lies in a corner outside the circle.
        pie.hitTest(hit, 150 - 40, 150);
        assertTrue(hit.isHit);
        assertEquals(1, hit.segmentIndex);
        pie.hitTest(hit, 1, 1);
        assertFalse(hit.isHit);

        // set on the drawn chart, the start angle shows on the next frame: red from 180 to 300
        pie.setStartAngle(180);
        // With red now on 180..300, blue wraps from 300 through 360 to 180, which covers 60
        // degrees.
        assertEquals(Color.BLUE, pixelAt(TestSurfaces.render(surface), 60, 40));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void donutsLeaveTheHoleAndTheSpacingInAbsoluteSizes() {
        final DonutRenderableSeries inner = withSegments(new DonutRenderableSeries(), Color.RED, Color.RED);
        final DonutRenderableSeries outer = withSegments(new DonutRenderableSeries(), Color.BLUE, Color.BLUE);
        for (DonutRenderableSeries donut : new DonutRenderableSeries[]{inner, outer}) {
            // Absolute mode makes a height of 40 a ring width of 40 px, and zero segment spacing
            // removes gaps between a ring's segments.
            donut.setHeightSizingMode(SizingMode.Absolute);
            donut.setHeight(40);
            donut.setSegmentSpacing(0);
        }
        final SciPieChartSurface surface = TestSurfaces.pie(context, 300, inner, outer);
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        surface.setHoleRadius(30);
        surface.setSeriesSpacing(10);
        TestSurfaces.layout(surface, 300, 300);

        final Bitmap frame = TestSurfaces.render(surface);

        // hole 0..30, first ring 30..70, spacing 70..80, second ring 80..120
        assertEquals(0, Color.alpha(pixelAt(frame, 45, 15)));
        assertEquals(Color.RED, pixelAt(frame, 45, 50));
        // An alpha of 0 means nothing was drawn at that point.
        assertEquals(0, Color.alpha(pixelAt(frame, 45, 75)));
        assertEquals(Color.BLUE, pixelAt(frame, 45, 100));
        assertEquals(0, Color.alpha(pixelAt(frame, 45, 130)));

        // ring sizes changed on the drawn chart show on the next frame: the second ring 80..100
        outer.setHeight(20);
        // Laid out again before rendering; radius 110 now lies past the second ring's outer edge
        // at 100.
        TestSurfaces.layout(surface, 300, 300);
        assertEquals(0, Color.alpha(pixelAt(TestSurfaces.render(surface), 45, 110)));
    }

    @Test
    public void relativeSizesShareHalfTheSideLeftAfterTheSelectionOffset() {
        final DonutRenderableSeries inner = withSegments(new DonutRenderableSeries(), Color.RED, Color.RED);
        final DonutRenderableSeries outer = withSegments(new DonutRenderableSeries(), Color.BLUE, Color.BLUE);
        final SciPieChartSurface surface = TestSurfaces.pie(context, 300, inner, outer);
        // Relative spacing of 0.5 counts as half the unit that the hole and each ring take.
        surface.setSeriesSpacingMode(SizingMode.Relative);
        surface.setSeriesSpacing(0.5f);
        TestSurfaces.layout(surface, 300, 300);

        TestSurfaces.render(surface);

        // hole 1 + rings 1 + 1 + spacing 0.5 share 150 - 2 * 10 (selection offset): 37.14 px each
        final float unit = 130f / 3.5f;
        // The radii are read from each ring's render pass data instead of from pixels.
        final DonutRenderPassData first = (DonutRenderPassData) inner.getCurrentRenderPassData();
        final DonutRenderPassData second = (DonutRenderPassData) outer.getCurrentRenderPassData();
        // The first ring spans 1 to 2 units; the second adds 0.5 of spacing and then 1, ending at
        // 3.5 units, which is the full 130 px.
        assertEquals(unit, first.innerRadius, 0.01f);
        assertEquals(2 * unit, first.outerRadius, 0.01f);
        assertEquals(2.5f * unit, second.innerRadius, 0.01f);
        assertEquals(3.5f * unit, second.outerRadius, 0.01f);

        // a hole radius made absolute (1 px) lays the rings out again on the next pass
        ShadowLooper.idleMainLooper();
        TestSurfaces.layout(surface, 300, 300);
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        ShadowLooper.idleMainLooper();
        // Exact 300 px measure specs and a layout at the origin give the pass after the mode
        // change the same frame as before.
        surface.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        surface.layout(0, 0, 300, 300);
        TestSurfaces.render(surface);
        assertEquals(1f, ((DonutRenderPassData) inner.getCurrentRenderPassData()).innerRadius, 0.01f);
    }
}
