package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastBubbleRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.testing.Licences;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Test code only: joins axes and series to a surface as a caller does, lets them past the
 * licence check, and renders frames.
 */
final class Charts {
    static final int WIDTH = 800;
    static final int HEIGHT = 600;

    private Charts() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static IxveVioSurface surface(IAxis xAxis, IAxis yAxis, IRenderableSeries... series) {
        final IxveVioSurface surface = new IxveVioSurface(context());
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        for (IRenderableSeries rs : series) {
            surface.getRenderableSeries().add(rs);
            Licences.grant(rs);
        }
        Licences.grant(xAxis);
        Licences.grant(yAxis);
        Licences.grant(surface.getRenderSurface());
        return surface;
    }

    /**
     * A series whose x and y ranges are exactly those of its data.
     */
    static FastBubbleRenderableSeries bubbles(Class xType, Comparable[] x, Double[] y) {
        final Double[] z = new Double[x.length];
        Arrays.fill(z, 1d);
        final XyzDataSeries dataSeries = new XyzDataSeries(xType, Double.class, Double.class);
        dataSeries.append(x, y, z);
        final FastBubbleRenderableSeries series = new FastBubbleRenderableSeries();
        series.setDataSeries(dataSeries);
        return series;
    }

    /**
     * Lays the surface out at 800 x 600 and draws two frames: the second one sees the axis sizes
     * measured in the first. Returns the second frame.
     */
    static Bitmap render(IxveVioSurface surface) {
        surface.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, WIDTH, HEIGHT);
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        bitmap.eraseColor(0);
        surface.draw(new Canvas(bitmap));
        return bitmap;
    }
}
