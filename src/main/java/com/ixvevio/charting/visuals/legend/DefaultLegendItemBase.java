package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;

/**
 * A legend item over the legend_item layout: a check box, a colour marker and a name.
 */
public abstract class DefaultLegendItemBase extends LegendItemBase {

	protected final CheckBox checkBox;
	protected final PointMarker pointMarker;
	protected final TextView name;

	protected DefaultLegendItemBase(@NonNull View view) {
		super(view);

		checkBox = view.findViewById(R.id.checkBox);
		pointMarker = view.findViewById(R.id.pointMarker);
		name = view.findViewById(R.id.name);
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		themeProvider.getDefaultLabelTextStyle().initTextView(name);
	}

	/**
	 * The marker that shows the colour of the item.
	 */
	public static class PointMarker extends View {
		public PointMarker(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setColor(@ColorInt int color) {
			setBackgroundColor(color);
		}
	}
}
