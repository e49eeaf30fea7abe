/*
 * Creates plain series legend items by inflating the legend_item layout and wrapping it in a
 * DefaultLegendItem; subclasses can override createLegendItemView to supply another view.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.R;

public class DefaultLegendItemsFactory implements ILegendItemsFactory {

	@Override
	public final ILegendItem createLegendItem(ViewGroup viewGroup) {
		final View itemView = createLegendItemView(viewGroup);
		return new DefaultLegendItem(itemView);
	}

	protected View createLegendItemView(ViewGroup viewGroup) {
		final Context context = viewGroup.getContext();
		return LayoutInflater.from(context).inflate(R.layout.legend_item, null);
	}
}
