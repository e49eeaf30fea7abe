package com.ixvevio.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs {@link ExampleActivity} under Robolectric (this library's host here): lays the screen out,
 * draws both charts to PNG files under target/ and prints what it built. The licence check stays
 * in force, so the charts draw only what an unlicensed library draws.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void run() throws IOException {
        final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        final View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 800, 1200);

        System.out.println("cartesian chart: " + activity.chart.getXAxes().size() + " x axis, " + activity.chart.getYAxes().size() + " y axis, "
                + activity.chart.getRenderableSeries().size() + " series, " + activity.chart.getChartModifiers().size() + " modifiers, "
                + activity.chart.getAnnotations().size() + " annotation -> " + save(activity.chart, "example-chart.png"));
        System.out.println("pie chart: " + activity.pieChart.getRenderableSeries().size() + " series -> " + save(activity.pieChart, "example-pie.png"));
    }

    private static String save(View view, String name) throws IOException {
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath() + " (" + view.getWidth() + "x" + view.getHeight() + ")";
    }
}
