package com.ixvevio.charting.visuals.axes;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.ixvevio.data.model.DoubleRange;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    @Test
    public void debug() {
        NumericAxis xAxis = new NumericAxis(Charts.context());
        final Double[] x = new Double[11];
        for (int i = 0; i <= 10; i++) x[i] = 10d * i;
        Charts.render(Charts.surface(xAxis, new NumericAxis(Charts.context()), Charts.bubbles(Double.class, x, x)));
        System.out.println("A " + xAxis.getVisibleRange() + " " + xAxis.getVisibleRangeAnimator().isAnimating());
        xAxis.setVisibleRangeChangeListener(new VisibleRangeChangeListener() {
            public void onVisibleRangeChanged(IAxisCore axis, com.ixvevio.data.model.IRange o, com.ixvevio.data.model.IRange n, boolean a) {
                System.out.println("L t=" + android.os.SystemClock.uptimeMillis() + " " + n + " " + a);
            }
        });
        xAxis.animateVisibleRangeTo(new DoubleRange(10d, 20d), 400);
        System.out.println("B t=" + android.os.SystemClock.uptimeMillis() + " " + xAxis.getVisibleRange() + " " + xAxis.getVisibleRangeAnimator().isAnimating());
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4));
            System.out.println("C" + i + " t=" + android.os.SystemClock.uptimeMillis() + " " + xAxis.getVisibleRange() + " " + xAxis.getVisibleRangeAnimator().isAnimating() + " " + android.animation.ValueAnimator.getDurationScale());
        }
    }
}
