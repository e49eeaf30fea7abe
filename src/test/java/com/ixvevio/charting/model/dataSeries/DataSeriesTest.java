/*
 * Checks that data series keep their ranges and distribution flags in step with appends, inserts,
 * updates and removals. It also checks that unsorted X is refused unless allowed, that a FIFO
 * capacity drops the oldest points, and that multi-column and heatmap series take their ranges
 * from the right columns.
 */
package com.ixvevio.charting.model.dataSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.data.model.IRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSeriesTest {
    /**
     * Both ends are compared with a tolerance of 1e-9 so double rounding cannot fail a check.
     */
    private static void assertRange(double min, double max, IRange range) {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void xySeriesTracksEditsRangesFlagsAndTellsObservers() {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        // A one-element array lets the anonymous observer count; the final count of 5 shows one
        // notification per call, the three-point append included.
        final int[] changes = {0};
        series.addObserver(new IDataSeriesObserver() {
            @Override
            public void onDataSeriesChanged(IDataSeries dataSeries, int dataSeriesUpdate) {
                changes[0]++;
            }
        });

        series.append(new Double[]{1d, 2d, 3d}, new Double[]{10d, 30d, 20d});
        assertRange(1, 3, series.getXRange());
        assertRange(10, 30, series.getYRange());
        assertTrue(series.isDataSortedAscending());
        assertTrue(series.isDataEvenlySpaced());

        // Inserting x = -1 before x = 1 keeps the order ascending but makes steps of 2 and 1, so
        // the series is no longer evenly spaced.
        series.insert(0, -1d, 5d);
        assertRange(-1, 3, series.getXRange());
        assertRange(5, 30, series.getYRange());
        assertTrue(series.isDataSortedAscending());
        assertFalse(series.isDataEvenlySpaced());

        // After the insert, index 3 holds (3, 20); moving it to (5, 40) widens both ranges.
        series.updateXyAt(3, 5d, 40d);
        assertRange(-1, 5, series.getXRange());
        assertRange(5, 40, series.getYRange());

        // Removing (-1, 5) leaves x 1, 2, 5 and y 10, 30, 40; setting the first y to 50 then gives
        // Y 30..50.
        series.removeAt(0);
        series.updateYAt(0, 50d);
        assertEquals(3, series.getCount());
        assertRange(1, 5, series.getXRange());
        assertRange(30, 50, series.getYRange());
        assertEquals(5, changes[0]);
    }

    @Test
    public void unsortedXIsRejectedUnlessAcceptedAndThenScanned() {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        series.append(5d, 1d);
        try {
            series.append(1d, 2d);
            fail("unsorted X accepted");
        } catch (UnsupportedOperationException expected) {
        }

        final XyDataSeries accepting = new XyDataSeries(Double.class, Double.class);
        accepting.setAcceptsUnsortedData(true);
        // The X values 5, 1, 3 end at 3, yet the expected range is 1..5, so it comes from all
        // values and not from the first and last.
        accepting.append(new Double[]{5d, 1d, 3d}, new Double[]{1d, 2d, 3d});
        assertFalse(accepting.isDataSortedAscending());
        assertRange(1, 5, accepting.getXRange());
    }

    @Test
    public void fifoCapacityKeepsTheNewestPointsInEveryColumn() {
        final OhlcDataSeries series = new OhlcDataSeries(Double.class, Double.class);
        series.setFifoCapacity(3);
        for (int i = 1; i <= 5; i++) {
            // Each point has x = i, high 20 + i, low i and close 15 + i.
            series.append((double) i, 10d + i, 20d + i, (double) i, 15d + i);
        }

        assertTrue(series.isFifo());
        // Only i = 3..5 remain: lows from 3 and highs up to 25 give Y 3..25, and the last close is
        // 15 + 5 = 20.
        assertEquals(3, series.getCount());
        assertRange(3, 5, series.getXRange());
        assertRange(3, 25, series.getYRange());
        assertEquals(20d, ((Number) series.getCloseValues().get(2)).doubleValue(), 0);
    }

    @Test
    public void multiColumnSeriesTakeTheirYRangeFromTheRightColumns() {
        final XyyDataSeries xyy = new XyyDataSeries(Double.class, Double.class);
        xyy.append(1d, 5d, -2d);
        xyy.append(2d, 3d, 8d);
        assertRange(-2, 8, xyy.getYRange());

        final XyzDataSeries xyz = new XyzDataSeries(Double.class, Double.class, Double.class);
        xyz.append(1d, 5d, 100d);
        xyz.append(2d, 3d, -100d);
        // The Z values of 100 and -100 stay out of the Y range, which covers only the y values 5
        // and 3.
        assertRange(3, 5, xyz.getYRange());

        final HlDataSeries hl = new HlDataSeries(Double.class, Double.class);
        hl.append(1d, 5d, 9d, 2d);
        hl.append(2d, 6d, 7d, 4d);
        // After the update the highs are 9 and 12 and the lows 2 and 4, so Y spans 2..12.
        hl.update(1, 6d, 12d, 4d);
        assertRange(2, 12, hl.getYRange());

        final UniformHeatmapDataSeries heatmap = new UniformHeatmapDataSeries(Double.class, Double.class, Double.class, 4, 3);
        heatmap.setStartX(10d);
        heatmap.setStepX(2d);
        heatmap.updateZAt(1, 2, 7d);
        // Four X cells from 10 in steps of 2 span 10..18, one step past the last start at 16; Y,
        // never set here, spans its three cells as 0..3.
        assertRange(10, 18, heatmap.getXRange());
        assertRange(0, 3, heatmap.getYRange());
        // Z index 9 is 2 * 4 + 1, so Z is stored row by row with 4 values per row, and the update
        // lands at column 1, row 2.
        assertEquals(7d, ((Number) heatmap.getZValues().get(9)).doubleValue(), 0);
        assertEquals(12, heatmap.getCount());
    }
}
