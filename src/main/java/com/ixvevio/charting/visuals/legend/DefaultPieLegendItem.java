/*
 * Legend row for one pie segment that keeps its checkbox and the segment's selection in step both
 * ways: a click sets the selection, and a selection change made elsewhere updates the checkbox
 * through a listener registered on the bound segment. setChecked does not fire the click listener,
 * so that update does not loop back into setIsSelected.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieSegmentChangeListener;

public class DefaultPieLegendItem extends DefaultLegendItemBase {

	/**
	 * Segment whose selection listener is currently registered; null until the first bind.
	 */
	private IPieSegment boundSegment;
	private final PieSegmentChangeListener selectionListener = new PieSegmentChangeListener() {
		@Override
		public void onPieSegmentChanged(IPieSegment segment) {
			checkBox.setChecked(segment.getIsSelected());
		}
	};

	protected DefaultPieLegendItem(@NonNull View view) {
		super(view);
	}

	@Override
	public void bindSeriesInfo(Object o, final IxveVioLegend legend) {
		final IPieSegment pieSegment = (IPieSegment) o;
		name.setText(pieSegment.getTitle());
		checkBox.setChecked(pieSegment.getIsSelected());
		checkBox.setVisibility(legend.getShowCheckboxes() ? View.VISIBLE : View.GONE);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pieSegment.setIsSelected(((CheckBox) v).isChecked());
			}
		});
		// Detaches from the previously shown segment so a reused row stops following it; rebinding
		// the same segment removes and re-adds the listener, leaving one registration.
		if (boundSegment != null) {
			boundSegment.removeIsSelectedChangeListener(selectionListener);
		}
		boundSegment = pieSegment;
		pieSegment.addIsSelectedChangeListener(selectionListener);
		pointMarker.setColor(pieSegment.getFillStyle().getColor());
		pointMarker.setVisibility(legend.getShowSeriesMarkers() ? View.VISIBLE : View.GONE);
		
		ThemeManager.applyTheme(this, legend.getTheme(), legend.getContext());
	}
}
