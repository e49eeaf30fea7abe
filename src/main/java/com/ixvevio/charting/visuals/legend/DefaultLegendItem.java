/*
 * Legend row for one chart series, showing the series name, a colour marker and a checkbox that
 * switches the series' visibility on the chart.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class DefaultLegendItem extends DefaultLegendItemBase {

	public DefaultLegendItem(@NonNull View view) {
		super(view);
	}

	@Override
	public void bindSeriesInfo(Object dataContext, final IxveVioLegend legend) {
		// The data context must be a SeriesInfo, and any other type throws ClassCastException.
		final SeriesInfo info = (SeriesInfo) dataContext;
		name.setText(info.seriesName);
		checkBox.setChecked(info.isVisible());
		checkBox.setVisibility(legend.getShowCheckboxes() ? View.VISIBLE : View.GONE);
		// Each bind replaces the previous click listener, so a reused row acts on the series it
		// currently shows, and a click redraws that series after changing its visibility.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IRenderableSeries rs = info.renderableSeries;
				rs.setIsVisible(((CheckBox) v).isChecked());
				rs.invalidateElement();
			}
		});
		pointMarker.setColor(info.seriesColor);
		pointMarker.setVisibility(legend.getShowSeriesMarkers() ? View.VISIBLE : View.GONE);

		ThemeManager.applyTheme(this, legend.getTheme(), legend.getContext());
	}
}
