/*
 * Formats date labels and cursor text for a category date axis. update reads the axis's visible
 * index range, converts both ends to dates through the label provider, and picks a zoom level from
 * the span and the bar time frame. formatLabel and formatCursorLabel then choose a pattern by that
 * level. update must run first: until then labelLevel is 0, so every label prints as a year. A
 * non-empty cursor formatting string on the axis overrides the level-based cursor patterns.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TradeChartAxisLabelFormatter implements ILabelFormatter {

	/**
	 * Indexed by format index: 0 is year, 1 is month, 2 is day and month, 3 is time of day.
	 */
	private static final String [] labelPatterns = {
		"yyyy",
		"MMM",
		"dd MMM",
		"HH:mm"
	};
	
	/**
	 * Uses the same indexes as labelPatterns, so one format index selects the matching cursor
	 * pattern.
	 */
	private static final String [] cursorPatterns = {
		"MMM yyy",
		"yyy MMM",
		"dd MMM yyyy",
		"dd MMM HH:mm"
	};

	private final LabelDateFormat[] labelFormats;
	private final LabelDateFormat[] cursorFormats;
	/**
	 * Reused for the axis's custom cursor pattern; applyPattern overwrites its pattern in place on
	 * each update.
	 */
	private final LabelDateFormat cursorFormat;
	private boolean hasCursorFormat; 
	
	/**
	 * Holds 0 or 3 directly, or -1, which getFormatIndex resolves to 1 or 2 per date.
	 */
	private int labelLevel;
	
	public TradeChartAxisLabelFormatter(){
		this(Locale.getDefault(), TimeZone.getDefault());
	}
	
	public TradeChartAxisLabelFormatter(final Locale locale, final TimeZone timeZone) {
		this.cursorFormat = DateFormatFactory.createFormat("dd MMM yyyy", locale, timeZone);
		this.cursorFormats = DateFormatFactory.createFormats(cursorPatterns, locale, timeZone);
		this.labelFormats = DateFormatFactory.createFormats(labelPatterns, locale, timeZone);
	}

	@Override
	public void update(IAxis axis) {
		update((CategoryDateAxis) axis);
	}
	
	public void update(final CategoryDateAxis axis){
		// Defaults to time-of-day labels; the checks below only widen the level.
		this.labelLevel = 3;
		
		{
			final ICategoryLabelProvider labelProvider = Guard.instanceOfAndNotNull(axis.getLabelProvider(), ICategoryLabelProvider.class);
			
			final DoubleRange indexRange = Guard.instanceOfAndNotNull(axis.getVisibleRange(), DoubleRange.class);
			// Index ends are widened outward and clamped to at least 0. For example, a visible
			// range of 3.4..10.6 looks up the data at indices 3 and 11.
			final DateRange visibleRange = new DateRange(
					ComparableUtil.toDate(labelProvider.transformIndexToData((int)NumberUtil.constrain(Math.floor(indexRange.getMin()), 0, Integer.MAX_VALUE))),
					ComparableUtil.toDate(labelProvider.transformIndexToData((int)NumberUtil.constrain(Math.ceil(indexRange.getMax()), 0, Integer.MAX_VALUE))));
			
			if(visibleRange.getIsDefined()) {
				final long diff = visibleRange.getDiff().getTime();
				
				// A span over 2 years gives year labels. A span over 14 days, or bars of a day or
				// longer, gives day or month labels. Anything shorter keeps HH:mm.
				if (diff > DateIntervalUtil.fromYears(2)) {
					this.labelLevel = 0;
				} else if (diff > DateIntervalUtil.fromDays(14) || (labelProvider.getBarTimeFrame() >= DateIntervalUtil.fromDays(1))) {
					this.labelLevel = -1;
				}
			}
		}
		
		final String textFormatting = axis.getCursorTextFormatting();
		// When the string is empty, cursorFormat keeps its last pattern, but formatCursorLabel
		// stops using it.
		this.hasCursorFormat = !StringUtil.isNullOrEmpty(textFormatting);
		if (hasCursorFormat) {
			cursorFormat.applyPattern(textFormatting);
		}
	}

	@Override
	public CharSequence formatLabel(final Comparable value) {
		final Date date = ComparableUtil.toDate(value);
		int formatIndex = getFormatIndex(date, false);
		return labelFormats[formatIndex].format(date);
	}

	@Override
	public CharSequence formatCursorLabel(final Comparable value) {
		final Date date = ComparableUtil.toDate(value);
		if (hasCursorFormat) {
			return cursorFormat.format(date);
		} else {
			int formatIndex = getFormatIndex(date, true);
			return cursorFormats[formatIndex].format(date);
		}
	}

	/**
	 * Level -1 gives "dd MMM", or "MMM" for labels on the first day of a month. Cursor text never
	 * takes the "MMM" form.
	 */
	private int getFormatIndex(Date date, boolean isCursor) {
		// A non-negative level is used directly as the array index.
		int formatIndex = this.labelLevel;
		if(formatIndex < 0){
			formatIndex = 2;
			if(date.getDate() == 1 && !isCursor){
				formatIndex = 1;
			}
		}
		return formatIndex;
	}

}
