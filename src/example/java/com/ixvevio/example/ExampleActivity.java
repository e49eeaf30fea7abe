package com.ixvevio.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.annotations.BoxAnnotation;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * An app screen as a user of the library writes it: a cartesian chart with numeric axes, a column
 * and a band series, zoom/pan and rollover modifiers and a box annotation, above a pie chart.
 */
public class ExampleActivity extends Activity {
    IxveVioSurface chart;
    SciPieChartSurface pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final XyDataSeries columnData = new XyDataSeries(Double.class, Double.class);
        final XyyDataSeries bandData = new XyyDataSeries(Double.class, Double.class);
        for (int i = 0; i < 20; i++) {
            columnData.append((double) i, Math.sin(i * 0.3) + 2);
            bandData.append((double) i, Math.cos(i * 0.3) + 2, Math.sin(i * 0.3) + 2.5);
        }
        final FastColumnRenderableSeries columns = new FastColumnRenderableSeries();
        columns.setDataSeries(columnData);
        columns.setFillBrushStyle(new SolidBrushStyle(Color.rgb(70, 130, 180)));
        final FastBandRenderableSeries band = new FastBandRenderableSeries();
        band.setDataSeries(bandData);

        final BoxAnnotation box = new BoxAnnotation(this);
        box.setX1(5d);
        box.setY1(1d);
        box.setX2(8d);
        box.setY2(3d);

        chart = new IxveVioSurface(this);
        chart.getXAxes().add(new NumericAxis(this));
        chart.getYAxes().add(new NumericAxis(this));
        chart.getRenderableSeries().add(columns);
        chart.getRenderableSeries().add(band);
        chart.getChartModifiers().add(new ZoomPanModifier());
        chart.getChartModifiers().add(new RolloverModifier());
        chart.getAnnotations().add(box);

        final PieRenderableSeries pie = new PieRenderableSeries();
        pie.getSegmentsCollection().add(segment("Apples", 40, Color.RED));
        pie.getSegmentsCollection().add(segment("Pears", 35, Color.GREEN));
        pie.getSegmentsCollection().add(segment("Plums", 25, Color.BLUE));
        pieChart = new SciPieChartSurface(this);
        pieChart.getRenderableSeries().add(pie);

        final LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(pieChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    private static PieSegment segment(String title, double value, int color) {
        final PieSegment segment = new PieSegment();
        segment.setTitle(title);
        segment.setValue(value);
        segment.setFillStyle(new SolidBrushStyle(color));
        return segment;
    }
}
