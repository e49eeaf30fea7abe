/*
 * LinearLayout that shows one item view per entry of a LegendItemsAdapter's data set. Registered
 * as the adapter's observer, it turns each notification into a task handed to
 * Dispatcher.postOnUiThread: a data-set change resizes the items through ItemsHolder and rebinds
 * them, while an update only rebinds the existing items. Option and theme changes go through
 * refresh, which posts a layout request and schedules the same resize-and-rebind task.
 */
package com.ixvevio.charting.visuals.legend;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.StyleRes;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Dispatcher.RequestLayoutRunnable;

/**
 * Display a legend for all series on the chart.
 */
public class IxveVioLegend extends LinearLayout implements IThemeable, LegendItemsAdapter.IAdapterDataObserver {
	
	/**
	 * Package-visible so ItemsHolder can reach its legendItemsFactory.
	 */
	LegendItemsAdapter adapter;
	private final ItemsHolder itemsHolder = new ItemsHolder(this);
	/**
	 * Both tasks are built in setAdapter for the current adapter and stay null while no adapter is
	 * set, which turns notifications into no-ops.
	 */
	private Runnable dataSetChangedTask;
	private Runnable dataSetUpdatedTask;
	private Runnable layoutRunnable;

	private boolean showCheckboxes = true;
	private boolean showSeriesMarkers = true;
	private int legendOrientation = LinearLayout.VERTICAL;
	private int themeId = ThemeManager.DEFAULT_THEME;

	public IxveVioLegend(Context context) {
		super(context);
		init(context);
	}

	public IxveVioLegend(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttributes(context, attrs, 0, 0);
	}

	public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		applyAttributes(context, attrs, defStyleAttr, 0);
	}

	@TargetApi(21)
	public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
		applyAttributes(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(final Context context) {
		// Matches the VERTICAL default held in legendOrientation.
		setOrientation(LinearLayout.VERTICAL);
		layoutRunnable = new RequestLayoutRunnable(this);
		ThemeManager.applyDefaultTheme(this, context);
	}

	/**
	 * Applies styles from the given attributes. Used in the constructor
	 * @param context the context
	 * @param attrs the attribute set
	 * @param defStyleAttr the default style attribute
	 * @param defStyleRes the default style resource
	 */
	private void applyAttributes(final Context context, final AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IxveVioLegend, defStyleAttr, defStyleRes);

		try {
			// -1 marks an absent attribute, so only an orientation given in XML replaces the
			// default.
			final int orientation = a.getInt(R.styleable.IxveVioLegend_android_orientation, -1);
			if (orientation >= 0) {
				legendOrientation = orientation;
				setOrientation(orientation);
			}
		} finally {
			a.recycle();
		}
	}

	public final void setTheme(@StyleRes final int styleId) {
		// themeId changes only in applyThemeProvider, so this check compares against the last
		// theme applied through it.
		if (themeId == styleId) {
			return;
		}
		ThemeManager.applyTheme(this, styleId, getContext());
	}

	public final int getTheme() {
		return themeId;
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		themeId = themeProvider.getThemeId();
		setBackgroundResource(themeProvider.getLegendBackground());
		refresh();
	}

	public final void setLegendOrientation(final int legendOrientation) {
		if (this.legendOrientation == legendOrientation) {
			return;
		}
		this.legendOrientation = legendOrientation;
		// Any value other than HORIZONTAL lays out vertically while the raw value is still stored
		// and returned, so passing 5 stores 5 but stacks items vertically.
		setOrientation(legendOrientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		refresh();
	}

	public final int getLegendOrientation() {
		return legendOrientation;
	}

	public final void setAdapter(final LegendItemsAdapter adapter) {
		if (this.adapter == adapter) {
			return;
		}

		// The old adapter's tasks are dropped before new ones are built, and the legend registers
		// as observer last, once its tasks exist.
		if (null != this.adapter) {
			this.adapter.unregisterAdapterDataObserver(this);
			dataSetUpdatedTask = null;
			dataSetChangedTask = null;
		}

		this.adapter = adapter;

		if (null != this.adapter) {
			dataSetUpdatedTask = new BindItemsTask(itemsHolder, adapter);
			dataSetChangedTask = new UpdateItemsTask(itemsHolder, adapter);
			this.adapter.registerAdapterDataObserver(this);
		}
	}

	public final LegendItemsAdapter getAdapter() {
		return adapter;
	}

	public final void setShowCheckboxes(boolean showCheckboxes) {
		if (this.showCheckboxes == showCheckboxes) { return; }
		this.showCheckboxes = showCheckboxes;
		refresh();
	}

	public final boolean getShowCheckboxes() {
		return showCheckboxes;
	}

	public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
		if (this.showSeriesMarkers == showSeriesMarkers) { return; }
		this.showSeriesMarkers = showSeriesMarkers;
		refresh();
	}

	public final boolean getShowSeriesMarkers() {
		return showSeriesMarkers;
	}

	private void refresh(){
		// Every option change rebuilds the items so each rebind reads the new option.
		post(layoutRunnable);
		onDataSetChanged();
	}

	@Override
	public final void onDataSetUpdated() {
		// Reading the field once keeps the null check and the post on the same task, even if
		// setAdapter replaces it meanwhile.
		final Runnable task = dataSetUpdatedTask;
		if (null != task) {
			Dispatcher.postOnUiThread(task);
		}
	}

	@Override
	public final void onDataSetChanged() {
		final Runnable task = dataSetChangedTask;
		if (null != task) {
			Dispatcher.postOnUiThread(task);
		}
	}

}
