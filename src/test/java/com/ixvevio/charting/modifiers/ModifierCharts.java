package com.ixvevio.charting.modifiers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.TestSurfaces;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test code only: a laid-out surface with numeric axes over 0..10 and its parts let past the
 * licence check, and touches given to it as a user gives them, in series-area coordinates.
 */
final class ModifierCharts {
    static final int WIDTH = 600;
    static final int HEIGHT = 400;

    private static long time = 1000;

    private ModifierCharts() {
    }

    /**
     * Columns at x = 1..9 with y = x.
     */
    static FastColumnRenderableSeries columns(String name) {
        return columns(name, 0);
    }

    /**
     * Columns at x = k + shift with y = k, for k = 1..9.
     */
    static FastColumnRenderableSeries columns(String name, double shift) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        dataSeries.setSeriesName(name);
        for (int k = 1; k <= 9; k++) {
            dataSeries.append(k + shift, (double) k);
        }
        final FastColumnRenderableSeries series = new FastColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        return series;
    }

    static IxveVioSurface surface(IRenderableSeries... series) {
        final NumericAxis xAxis = new NumericAxis(RuntimeEnvironment.getApplication());
        final NumericAxis yAxis = new NumericAxis(RuntimeEnvironment.getApplication());
        for (NumericAxis axis : new NumericAxis[]{xAxis, yAxis}) {
            axis.setAutoRange(AutoRange.Never);
            axis.setVisibleRange(new DoubleRange(0d, 10d));
        }
        final IxveVioSurface surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), WIDTH, HEIGHT, xAxis, yAxis, series);
        TestSurfaces.render(surface);
        return surface;
    }

    /**
     * Renders the surface and draws it with the views on it into a bitmap.
     */
    static Bitmap draw(IxveVioSurface surface) {
        TestSurfaces.render(surface);
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Rect area(IxveVioSurface surface) {
        return surface.getRenderableSeriesArea().getLayoutRect();
    }

    /**
     * The series-area coordinate of an x value.
     */
    static float px(IxveVioSurface surface, double x) {
        return (float) (x / 10 * area(surface).width());
    }

    /**
     * The series-area coordinate of a y value.
     */
    static float py(IxveVioSurface surface, double y) {
        final Rect area = area(surface);
        return (float) (area.height() - y / 10 * area.height());
    }

    /**
     * Down and up at the point of the data values.
     */
    static void tap(IxveVioSurface surface, double x, double y) {
        touch(surface, MotionEvent.ACTION_DOWN, px(surface, x), py(surface, y));
        touch(surface, MotionEvent.ACTION_UP, px(surface, x), py(surface, y));
    }

    /**
     * A touch at points (x, y, x, y, ...) of the series area, one per pointer; 50 ms after the
     * previous one.
     */
    static boolean touch(IxveVioSurface surface, int action, float... xy) {
        final Rect area = area(surface);
        final float[] points = xy.clone();
        for (int i = 0; i < points.length; i += 2) {
            points[i] += area.left;
            points[i + 1] += area.top;
        }
        return touchAt(surface, action, points);
    }

    /**
     * A touch at view coordinates.
     */
    static boolean touchAt(View view, int action, float... xy) {
        final int count = xy.length / 2;
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        time += 50;
        final MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        try {
            return view.dispatchTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    /**
     * Down, moves and up along the given points of the series area.
     */
    static void drag(IxveVioSurface surface, float... xy) {
        touch(surface, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(surface, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(surface, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * The views of a type in the tree under root.
     */
    static <T> List<T> find(View root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
