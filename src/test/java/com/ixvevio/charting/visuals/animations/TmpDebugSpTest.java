package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.TestSurfaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpDebugSpTest {
    private static NumericAxis axis() {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        return axis;
    }
    @Test
    public void debug() {
        final XyDataSeries xy = new XyDataSeries(Double.class, Double.class);
        xy.append(new Double[]{1d, 3d, 5d, 7d}, new Double[]{2d, 6d, 4d, 8d});
        FastColumnRenderableSeries column = new FastColumnRenderableSeries();
        column.setDataSeries(xy);
        IxveVioSurface surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), 400, 300, axis(), axis(), column);
        for (int i = 0; i < 4; i++) {
            TestSurfaces.render(surface);
            XyRenderPassData d = (XyRenderPassData) column.getCurrentRenderPassData();
            System.out.println("DBG " + System.identityHashCode(d.getXCoordinateCalculator()) + " " + System.identityHashCode(d.getYCoordinateCalculator()) + " " + d.getViewportSize() + " " + d.yCoords.get(0));
        }
    }
}
