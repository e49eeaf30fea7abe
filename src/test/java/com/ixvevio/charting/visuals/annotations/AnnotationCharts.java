package com.ixvevio.charting.visuals.annotations;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.TestSurfaces;

import org.robolectric.RuntimeEnvironment;

/**
 * Test code only: a laid-out surface with numeric axes over 0..10 (Y on the left), annotations put on it past the
 * licence check, and touches given to it as a user gives them.
 */
final class AnnotationCharts {
    private static long time = 1000;

    private AnnotationCharts() {
    }

    static IxveVioSurface surface() {
        final NumericAxis xAxis = new NumericAxis(RuntimeEnvironment.getApplication());
        final NumericAxis yAxis = new NumericAxis(RuntimeEnvironment.getApplication());
        for (NumericAxis axis : new NumericAxis[]{xAxis, yAxis}) {
            axis.setAutoRange(AutoRange.Never);
            axis.setVisibleRange(new DoubleRange(0d, 10d));
        }
        yAxis.setAxisAlignment(AxisAlignment.Left);
        final IxveVioSurface surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), 600, 400, xAxis, yAxis);
        render(surface);
        return surface;
    }

    /**
     * Adds the annotations, grants their licence flags and puts each view on its surface, as
     * attaching does once the check passes, then renders.
     */
    static void annotate(IxveVioSurface surface, AnnotationBase... annotations) {
        for (AnnotationBase annotation : annotations) {
            surface.getAnnotations().add(annotation);
        }
        TestSurfaces.grant(surface);
        for (AnnotationBase annotation : annotations) {
            annotation.getSurface().safeAdd(annotation);
        }
        render(surface);
    }

    /**
     * Renders, then lays the whole tree out again: the layouts the surfaces post run only once
     * they are in a window.
     */
    static void render(IxveVioSurface surface) {
        TestSurfaces.render(surface);
        forceLayout(surface);
        TestSurfaces.layout(surface, surface.getWidth(), surface.getHeight());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forceLayout(group.getChildAt(i));
            }
        }
    }

    static NumericAxis xAxis(IxveVioSurface surface) {
        return (NumericAxis) surface.getXAxes().get(0);
    }

    static NumericAxis yAxis(IxveVioSurface surface) {
        return (NumericAxis) surface.getYAxes().get(0);
    }

    /**
     * The pixel of an X value on the annotation surface.
     */
    static float x(IxveVioSurface surface, double value) {
        return xAxis(surface).getCurrentCoordinateCalculator().getCoordinate(value);
    }

    static float y(IxveVioSurface surface, double value) {
        return yAxis(surface).getCurrentCoordinateCalculator().getCoordinate(value);
    }

    static double value(Comparable comparable) {
        return ((Number) comparable).doubleValue();
    }

    static Rect area(IxveVioSurface surface) {
        return surface.getAnnotationSurface().getLayoutRect();
    }

    /**
     * A touch at a point of the annotation surface, given to the chart surface.
     */
    static boolean touch(IxveVioSurface surface, int action, float x, float y) {
        final Rect area = area(surface);
        time += 50;
        final MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), time, action, x + area.left, y + area.top, 0);
        try {
            return surface.dispatchTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    static void tap(IxveVioSurface surface, float x, float y) {
        touch(surface, MotionEvent.ACTION_DOWN, x, y);
        touch(surface, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Down at the first point, one move to each further point and up at the last.
     */
    static void drag(IxveVioSurface surface, float... xy) {
        touch(surface, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(surface, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(surface, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }
}
