/*
 * Holds the state every chart axis shares: the visible range, zoom bounds, an optional range
 * limit, the tick, label and animation helpers, and styling properties that redraw the axis when
 * they change. Each styling field is a SmartProperty wired to one of two callbacks: one calls
 * invalidateElement(true) and the other calls invalidateElement(false). An observer on the visible
 * range checks each in-place change for validity and against the zoom bounds. It gives
 * coerceVisibleRange a chance to repair the range, then either reports the change or restores the
 * old min/max. Helpers join the axis's service container through tryAttachTo/tryDetachFrom, and
 * subclasses supply the range type, data ranges, coordinate calculator and the invalidation
 * itself.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.DefaultTickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.IVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeAnimators.VisibleRangeAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.Objects;

public abstract class AxisCore implements IAxisCore {

	/**
	 * Baseline range from the constructor; previousVisibleRange and visibleRange both start from
	 * it, and hasDefaultVisibleRange compares both against it.
	 */
	@NonNull
	private final IRange defaultNonZeroRange;
	/**
	 * Only stored and returned here; the setter compares by identity, so a distinct but equal
	 * range still triggers invalidateElement(true).
	 */
	private IRange growBy;

	/**
	 * Null means no bound on that side; when set, each is compared as a double against the visible
	 * range's getDiff().
	 */
	@Nullable
	private Comparable minimalZoomConstrain, maximumZoomConstrain;

	private DataRangeChangeListener dataRangeChangeListener;

	private VisibleRangeChangeListener visibleRangeChangeListener;

	/**
	 * Field initializers run in textual order, so both callbacks must be declared above the
	 * properties that take them as listeners, or those properties would receive null.
	 */
	final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this);
	final RedrawElementCallback redrawElementCallback = new RedrawElementCallback(this);

	protected final SmartProperty<CharSequence> axisTitleProperty = new SmartProperty<CharSequence>(invalidateElementCallback);

	protected final SmartProperty<String> textFormattingProperty = new SmartProperty<String>(invalidateElementCallback);
	protected final SmartProperty<String> cursorTextFormattingProperty = new SmartProperty<String>(invalidateElementCallback);

	/**
	 * Tick and label toggles use the callback that also invalidates the parent surface, while
	 * grid-line and band toggles use the one that passes false; bands are the only toggle off by
	 * default.
	 */
	protected final SmartPropertyBoolean drawMajorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
	protected final SmartPropertyBoolean drawMajorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
	protected final SmartPropertyBoolean drawMajorBandsProperty = new SmartPropertyBoolean(redrawElementCallback, false);
	protected final SmartPropertyBoolean drawMinorTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
	protected final SmartPropertyBoolean drawMinorGridLinesProperty = new SmartPropertyBoolean(redrawElementCallback, true);
	protected final SmartPropertyBoolean drawLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);

	protected final SmartProperty<PenStyle> majorGridLineStyleProperty = new SmartProperty<PenStyle>(redrawElementCallback);
	protected final SmartProperty<PenStyle> minorGridLineStyleProperty = new SmartProperty<PenStyle>(redrawElementCallback);
	protected final SmartProperty<PenStyle> majorTickLineStyleProperty = new SmartProperty<PenStyle>(invalidateElementCallback);
	protected final SmartProperty<PenStyle> minorTickLineStyleProperty = new SmartProperty<PenStyle>(invalidateElementCallback);
	protected final SmartProperty<BrushStyle> axisBandsStyleProperty = new SmartProperty<BrushStyle>(redrawElementCallback);
	/**
	 * Flipping changes how data values map to pixels, so the calculator is rebuilt before
	 * invalidating; invalidating first would redraw with the old mapping.
	 */
	protected final SmartPropertyBoolean flipCoordinatesProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(boolean previousValue, boolean currentValue) {
			recreateCalculator();
			invalidateElement();
		}
	});

	protected final SmartProperty<FontStyle> tickLabelStyleProperty = new SmartProperty<FontStyle>(invalidateElementCallback);
	protected final SmartProperty<FontStyle> titleStyleProperty = new SmartProperty<FontStyle>(invalidateElementCallback);

	/**
	 * Default lengths of 10 and 20 apply until applyThemeProvider or a setter replaces them.
	 */
	protected final SmartPropertyFloat minorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, 10);
	protected final SmartPropertyFloat majorTickLineLengthProperty = new SmartPropertyFloat(invalidateElementCallback, 20);

	/**
	 * Deltas are untyped Comparables here; setMinorDelta and setMajorDelta check them against
	 * getType() before storing.
	 */
	protected final SmartProperty<Comparable> minorDeltaProperty = new SmartProperty<Comparable>(invalidateElementCallback);
	protected final SmartProperty<Comparable> majorDeltaProperty = new SmartProperty<Comparable>(invalidateElementCallback);
	protected final SmartPropertyBoolean autoTicksProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
	protected final SmartPropertyInteger maxAutoTicksProperty = new SmartPropertyInteger(invalidateElementCallback, 10);
	protected final SmartPropertyInteger minorsPerMajorProperty = new SmartPropertyInteger(invalidateElementCallback, 5);

	/**
	 * Any change of the auto-range mode invalidates the axis and its parent; the starting mode is
	 * AutoRange.Once.
	 */
	protected final SmartProperty<AutoRange> autoRangeProperty = new SmartProperty<AutoRange>(invalidateElementCallback, AutoRange.Once);

	/**
	 * A null limit disables clipping entirely; the mode decides how tryApplyVisibleRangeLimitTo
	 * clips once a limit is set.
	 */
	private IRange visibleRangeLimit = null;
	private RangeClipMode visibleRangeLimitMode = RangeClipMode.MinMax;

	/*** <----- AxisCore :: Inner classes -----> ***/

	public final static class InvalidateElementCallback implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener,
	SmartPropertyDouble.IPropertyChangeListener, SmartPropertyFloat.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener {

		final AxisCore axis;

		protected InvalidateElementCallback(AxisCore axis) {
			this.axis = axis;
		}

		/**
		 * Every overload ignores the old and new values and calls invalidateElement(), which
		 * passes true, so one instance can listen to properties of any value type.
		 */
		@Override
		public void onPropertyChanged(Object previousValue, Object currentValue) {
			axis.invalidateElement();
		}

		@Override
		public void onPropertyChanged(boolean previousValue, boolean currentValue) {
			axis.invalidateElement();
		}

		@Override
		public void onPropertyChanged(float previousValue, float currentValue) {
			axis.invalidateElement();
		}

		@Override
		public void onPropertyChanged(double previousValue, double currentValue) {
			axis.invalidateElement();
		}

		@Override
		public void onPropertyChanged(int previousValue, int currentValue) {
			axis.invalidateElement();
		}
	}

	/**
	 * It has only object and boolean overloads, so it can serve only SmartProperty and
	 * SmartPropertyBoolean fields, and it invalidates without the parent surface.
	 */
	public final static class RedrawElementCallback implements SmartProperty.IPropertyChangeListener, SmartPropertyBoolean.IPropertyChangeListener {

		final AxisCore axis;

		protected RedrawElementCallback(AxisCore axis) {
			this.axis = axis;
		}

		@Override
		public void onPropertyChanged(Object previousValue, Object currentValue) {
			axis.invalidateElement(false);
		}

		@Override
		public void onPropertyChanged(boolean previousValue, boolean currentValue) {
			axis.invalidateElement(false);
		}
	}

	/*** <----- AxisCore Constructor -----> ***/

	protected AxisCore(@NonNull IRange defaultNonZeroRange) {
		// The axis is not attached yet, so tryAttachTo and tryDetachFrom return before touching
		// the helpers, including the null animator that the setter's tryDetachFrom receives on
		// this first call.
		setVisibleRangeAnimator(new VisibleRangeAnimator());
		setTickCoordinatesProvider(new DefaultTickCoordinatesProvider());

		this.defaultNonZeroRange = defaultNonZeroRange;
		// previousVisibleRange and visibleRange are both built through RangeFactory.clone from the
		// default rather than holding the default object itself.
		previousVisibleRange = RangeFactory.clone(defaultNonZeroRange);
		visibleRange = RangeFactory.clone(defaultNonZeroRange);

		// From here on, every in-place change to the visible range's min/max is routed through
		// visibleRangeObserver.
		visibleRange.addRangeChangeObserver(visibleRangeObserver);

		// Sets the package-private licensed flag; attachTo runs the same check again.
		new LicenseValidator().validate(this);
	}

	/*** <-----  AxisCore :: Abstract -----> ***/

	protected abstract Class getType();

	/**
	 * Used by the type guards in setVisibleRange and setVisibleRangeLimit, and by isValidRange, so
	 * a range of any other class is rejected or treated as invalid.
	 */
	protected abstract Class getVisibleRangeType();

	/**
	 * Zoom bounds default to Double; a subclass overrides this when its bounds use another type.
	 */
	protected Class getZoomConstrainType() {
		return Double.class;
	}

	public abstract IRange getDataRange();

	public abstract IRange getDataRange(boolean withGrowBy);

	public abstract IRange getMaximumRange();

	public abstract IRange getMaximumRange(boolean withGrowBy);

	public abstract ICoordinateCalculator getCurrentCoordinateCalculator();

	public abstract ICoordinateCalculator createCoordinateCalculatorFrom(IRange range);

	public abstract String getAxisId();

	public abstract int getVisibility();

	public abstract void setAxisId(String label);

	public abstract void setVisibility(int v);

	protected abstract void recreateCalculator();

	public abstract void invalidateElement(boolean invalidateParentSurface);

	/*** <-----  AxisCore :: Method Definitions -----> ***/

	final boolean isLicensed() {
		return licensed;
	}

	/**
	 * Package-private so LicenseValidator, in the same package, can write it.
	 */
	boolean licensed;

	private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

	@Override
	public void attachTo(@NonNull IServiceContainer parentServices) {
		new LicenseValidator().validate(this);

		// The container must be attached before the helpers, because tryAttachTo does nothing
		// while isAttached() is false.
		serviceContainer.attachTo(parentServices);

		tryAttachTo(this, visibleRangeAnimator);
		tryAttachTo(this, tickProvider);
		tryAttachTo(this, tickCoordinatesProvider);
		tryAttachTo(this, labelProvider);
	}

	@Override
	public void detach() {
		// Helpers are detached before the container for the same reason: tryDetachFrom only acts
		// while the axis still reports itself attached.
		tryDetachFrom(this, visibleRangeAnimator);
		tryDetachFrom(this, tickProvider);
		tryDetachFrom(this, tickCoordinatesProvider);
		tryDetachFrom(this, labelProvider);

		serviceContainer.detach();
	}

	public final boolean isAttached() {
		return serviceContainer.isAttached();
	}

	public final IServiceContainer getServices() {
		return serviceContainer;
	}

	/**
	 * Theme values go in through setWeakValue, while the public setters use setStrongValue; tick
	 * lines reuse the grid-line pens of the same rank.
	 */
	public void applyThemeProvider(IThemeProvider themeProvider) {
		PenStyle majorGridLinePenStyle = themeProvider.getMajorGridLinesStyle();
		majorGridLineStyleProperty.setWeakValue(majorGridLinePenStyle);
		majorTickLineStyleProperty.setWeakValue(majorGridLinePenStyle);

		PenStyle minorGridLinePenStyle = themeProvider.getMinorGridLinesStyle();
		minorGridLineStyleProperty.setWeakValue(minorGridLinePenStyle);
		minorTickLineStyleProperty.setWeakValue(minorGridLinePenStyle);

		axisBandsStyleProperty.setWeakValue(themeProvider.getAxisBandsStyle());
		tickLabelStyleProperty.setWeakValue(themeProvider.getTickTextStyle());
		titleStyleProperty.setWeakValue(themeProvider.getAxisTitleTextStyle());
		minorTickLineLengthProperty.setWeakValue(themeProvider.getMinorTickLineLength());
		majorTickLineLengthProperty.setWeakValue(themeProvider.getMajorTickLineLength());
	}

	/**
	 * Handles every change of the visible range's bounds: it validates, lets coerceVisibleRange
	 * repair, then accepts or rolls back.
	 */
	private final IRangeChangeObserver visibleRangeObserver = new IRangeChangeObserver() {

		@Override
		public void onRangeChanged(Comparable oldMin, Comparable oldMax, Comparable min, Comparable max, int commandId) {
			// Reads the field, not a parameter; setVisibleRange assigns the new range before
			// calling this, so the check sees the new object.
			final IRange range = visibleRange;

			// The hook runs only for a failing range, and it is expected to fix the range in
			// place.
			if (!isValidVisibleRange(range) || !isZoomConstrainSatisfied(range)) {
				coerceVisibleRange(range);
			}

			// The checks are repeated because the hook is a no-op by default and may leave the
			// range still failing.
			if (isValidVisibleRange(range) && isZoomConstrainSatisfied(range)) {
				// previousVisibleRange takes the bounds from before this change, passed in as
				// oldMin and oldMax, not any value set by coercion.
				previousVisibleRange.setMinMax(oldMin, oldMax);

				onVisibleRangeChanged(previousVisibleRange, range, visibleRangeAnimator.isAnimating());
			} else {
				// The observer detaches itself while restoring, so writing the old bounds back
				// does not call it again. Example: with minimalZoomConstrain 5 and a change from
				// [0,10] to [0,2], the diff 2 is below 5, the default hook changes nothing, and
				// the range is set back to [0,10] and logged.
				range.removeRangeChangeObserver(this);
				range.setMinMax(oldMin, oldMax);
				range.addRangeChangeObserver(this);

				IxveVioDebugLogger.instance().logError("Axis",
						"VisibleRange was restored to its last valid value." +
								" The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain." +
								" To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method",
						String.valueOf(range));
			}
		}
	};

	/**
	 * Default does nothing; a subclass may change the range's bounds here to turn a rejected range
	 * into an accepted one.
	 */
	protected void coerceVisibleRange(IRange range) {}

	/**
	 * Final and updated in place through setMinMax, so it always holds the bounds of the last
	 * accepted change.
	 */
	@NonNull
	final IRange previousVisibleRange;

	/**
	 * Replaced by setVisibleRange and otherwise mutated in place; the observer is kept on
	 * whichever object is current.
	 */
	@NonNull
	IRange visibleRange;

	/**
	 * Gets Visible range
	 *
	 * @return the actual IRange
	 */
	@NonNull
	@Override
	public final IRange getVisibleRange() {
		return visibleRange;
	}

	public final void setVisibleRange(@NonNull IRange visibleRange) {
		// Identity check only; a distinct range with equal bounds still goes through the swap.
		if (this.visibleRange == visibleRange) {
			return;
		}

		visibleRange = (IRange) Guard.instanceOfAndNotNull(visibleRange, getVisibleRangeType());

		final IRange currentRange = this.visibleRange;

		// The observer leaves the old range first, so later changes to that object no longer
		// affect this axis.
		currentRange.removeRangeChangeObserver(visibleRangeObserver);

		this.visibleRange = visibleRange;

		// Validation runs only when the bounds differ, using command id 0. If the new range fails,
		// the observer writes the old bounds into the new object, which then stays as the visible
		// range.
		if (!visibleRange.equals(currentRange)) {
			visibleRangeObserver.onRangeChanged(
					currentRange.getMin(), currentRange.getMax(),
					visibleRange.getMin(), visibleRange.getMax(),
					0);
		}

		// Attached last, so the validation call above is not triggered a second time by the new
		// range.
		visibleRange.addRangeChangeObserver(visibleRangeObserver);
	}

	protected void onVisibleRangeChanged(IRange prevRange, IRange range, boolean isAnimating)
	{
		// The calculator is rebuilt before invalidating and notifying, so redraws and the listener
		// see the new mapping.
		recreateCalculator();
		invalidateElement(true);

		// A local copy is read once, so the null check and the call use the same listener.
		final VisibleRangeChangeListener listener = visibleRangeChangeListener;
		if (listener != null)
		{
			listener.onVisibleRangeChanged(this, prevRange, range, isAnimating);
		}
	}

	protected boolean isZoomConstrainSatisfied(IRange range) {
		// Both bounds are inclusive and the range's diff is compared as a double. Example: with
		// bounds 1 and 100, a diff of 50 passes, while 0.5 or 150 fails.
		return ((minimalZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) >= ComparableUtil.toDouble(minimalZoomConstrain)) &&
				(maximumZoomConstrain == null || ComparableUtil.toDouble(range.getDiff()) <= ComparableUtil.toDouble(maximumZoomConstrain)));
	}

	/**
	 * Package-private and replaced only through setVisibleRangeAnimator, which keeps its
	 * attachment in step with the axis.
	 */
	IVisibleRangeAnimator visibleRangeAnimator;

	protected IVisibleRangeAnimator getVisibleRangeAnimator() {
		return visibleRangeAnimator;
	}

	protected void setVisibleRangeAnimator(@NonNull IVisibleRangeAnimator visibleRangeAnimator) {
		Guard.notNull(visibleRangeAnimator, "VisibleRangeAnimator should not be null.");

		final IVisibleRangeAnimator currentAnimator = this.visibleRangeAnimator;
		// Setting the same animator again returns early, skipping the detach and attach and the
		// invalidation.
		if (currentAnimator == visibleRangeAnimator) {
			return;
		}

		// The old animator is detached before the new one is stored and attached, so at most one
		// animator is attached to the axis's services.
		tryDetachFrom(this, currentAnimator);

		this.visibleRangeAnimator = visibleRangeAnimator;

		tryAttachTo(this, visibleRangeAnimator);

		invalidateElement(true);
	}

	public final IRange getGrowBy() {
		return growBy;
	}

	public final void setGrowBy(IRange growBy) {
		if (this.growBy == growBy) {
			return;
		}

		this.growBy = growBy;

		invalidateElement(true);
	}

	/**
	 * Gets or sets a Minimum Zoom Constrain. If set, this value constrains the minimum
	 * zoom level of the <see cref="VisibleRange"/>.
	 *
	 */
	@Nullable
	public final Comparable getMinimalZoomConstrain() {
		return minimalZoomConstrain;
	}

	/**
	 * Gets or sets a Minimum Zoom Constrain. If set, this value constrains the minimum
	 * zoom level of the <see cref="VisibleRange"/>.
	 *
	 * @param value the value of the Minimum Zoom Constrain to set
	 */
	public final void setMinimalZoomConstrain(@Nullable Comparable value) {
		// Comparison is by reference, so a distinct boxed value equal to the current one still
		// passes through the type guard and invalidates.
		if (minimalZoomConstrain == value) {
			return;
		}

		// The value must be of getZoomConstrainType(), which is Double unless a subclass overrides
		// it.
		minimalZoomConstrain = (Comparable) Guard.instanceOf(value, getZoomConstrainType(), "Expected an instance of the %s type as MinimalZoomConstrain.");

		invalidateElement(true);
	}

	@Nullable
	public final Comparable getMaximumZoomConstrain() {
		return maximumZoomConstrain;
	}

	public final void setMaximumZoomConstrain(@Nullable Comparable value) {
		if (maximumZoomConstrain == value) {
			return;
		}

		// Same rules as the minimum: reference check, type guard against getZoomConstrainType(),
		// then invalidation with the parent.
		maximumZoomConstrain = (Comparable) Guard.instanceOf(value, getZoomConstrainType(), "Expected an instance of the %s type as MaximumZoomConstrain.");

		invalidateElement(true);
	}

	@Override
	public final IRange getVisibleRangeLimit() {
		return visibleRangeLimit;
	}

	public final void setVisibleRangeLimit(IRange value) {
		// The observer moves from the old limit to the new one, so only the current limit can
		// trigger re-clipping.
		final IRange visibleRangeLimit = this.visibleRangeLimit;
		if (visibleRangeLimit == value) {
			return;
		}

		if (visibleRangeLimit != null) {
			visibleRangeLimit.removeRangeChangeObserver(visibleRangeLimitObserver);
		}

		// The value passes through Guard.as with the visible range type, and the stored result is
		// checked for null. A non-null limit clips the current visible range at once, and that
		// in-place change goes through visibleRangeObserver.
		if ((this.visibleRangeLimit = (IRange) Guard.as(value, getVisibleRangeType())) != null) {
			tryApplyVisibleRangeLimitTo(this.visibleRange);
		}

		if (this.visibleRangeLimit != null) {
			this.visibleRangeLimit.addRangeChangeObserver(visibleRangeLimitObserver);
		}
	}

	/**
	 * Re-clips the visible range whenever the limit's own bounds change, not only when a new limit
	 * object is set.
	 */
	private final IRangeChangeObserver visibleRangeLimitObserver = new IRangeChangeObserver() {

		@Override
		public void onRangeChanged(Comparable oldMin, Comparable oldMax, Comparable min, Comparable max, int commandId) {
			tryApplyVisibleRangeLimitTo(visibleRange);
		}
	};

	protected final void tryApplyVisibleRangeLimitTo(IRange visibleRange) {
		Guard.notNull(visibleRange, "range");

		final IRange visibleRangeLimit = this.visibleRangeLimit;
		// Nothing is clipped unless both a limit and a mode are present.
		if (visibleRangeLimit != null) {
			final RangeClipMode mode = visibleRangeLimitMode;
			if (mode != null) {
				visibleRange.clipTo(visibleRangeLimit, mode);
			}
		}
	}

	@Override
	public final RangeClipMode getVisibleRangeLimitMode() {
		return visibleRangeLimitMode;
	}

	public final void setVisibleRangeLimitMode(RangeClipMode mode) {
		if (visibleRangeLimitMode == mode) {
			return;
		}

		visibleRangeLimitMode = mode;

		// Re-applies the current limit with the new mode; a null mode leaves the range as it is.
		tryApplyVisibleRangeLimitTo(this.visibleRange);
	}

	private ITickProvider tickProvider;

	@Override
	public final Comparable getMinorDelta() {
		return minorDeltaProperty.getValue();
	}

	public final void setMinorDelta(Comparable value) {
		// Checked against getType(), the axis value type, rather than the visible range type used
		// for ranges.
		minorDeltaProperty.setStrongValue((Comparable) Guard.instanceOf(value, getType(), "Expected an instance of the %s type as Minor Delta."));
	}

	@Override
	public final Comparable getMajorDelta() {
		return majorDeltaProperty.getValue();
	}

	public final void setMajorDelta(Comparable value) {
		// Same check as the minor delta; a value of the wrong type never reaches the property.
		majorDeltaProperty.setStrongValue((Comparable) Guard.instanceOf(value, getType(), "Expected an instance of the %s type as Major Delta."));
	}

	@Override
	public final boolean getAutoTicks() {
		return autoTicksProperty.getValue();
	}

	public final void setAutoTicks(boolean value) {
		autoTicksProperty.setStrongValue(value);
	}

	@Override
	public final int getMaxAutoTicks() {
		return maxAutoTicksProperty.getValue();
	}

	public final void setMaxAutoTicks(int value) {
		maxAutoTicksProperty.setStrongValue(value);
	}

	@Override
	public final int getMinorsPerMajor() {
		return minorsPerMajorProperty.getValue();
	}

	/**
	 * Stored through setStrongValue; the property's callback then invalidates the axis and its
	 * parent.
	 */
	public final void setMinorsPerMajor(int value) {
		minorsPerMajorProperty.setStrongValue(value);
	}

	@Override
	public final boolean getFlipCoordinates() {
		return flipCoordinatesProperty.getValue();
	}

	/**
	 * Flips the direction of the axis.
	 *
	 */
	public final void setFlipCoordinates(boolean value) {
		flipCoordinatesProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawMajorTicks() {
		return drawMajorTicksProperty.getValue();
	}

	/**
	 * Gets or sets whether to draw major ticks or not.
	 *
	 */
	public final void setDrawMajorTicks(boolean value) {
		drawMajorTicksProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawMajorGridLines() {
		return drawMajorGridLinesProperty.getValue();
	}

	/**
	 * Gets or sets whether to draw major gridlines or not.
	 *
	 */
	public final void setDrawMajorGridLines(boolean value) {
		drawMajorGridLinesProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawMajorBands() {
		return drawMajorBandsProperty.getValue();
	}

	/**
	 * Gets or sets whether to draw major bands
	 *
	 */
	public final void setDrawMajorBands(boolean value) {
		drawMajorBandsProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawMinorTicks() {
		return drawMinorTicksProperty.getValue();
	}

	public final void setDrawMinorTicks(boolean value) {
		drawMinorTicksProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawMinorGridLines() {
		return drawMinorGridLinesProperty.getValue();
	}

	public final void setDrawMinorGridLines(boolean value) {
		drawMinorGridLinesProperty.setStrongValue(value);
	}

	@Override
	public final boolean getDrawLabels() {
		return drawLabelsProperty.getValue();
	}

	public final void setDrawLabels(boolean value) {
		drawLabelsProperty.setStrongValue(value);
	}

	/**
	 * Sets the axis title
	 *
	 */
	public final void setAxisTitle(CharSequence value) {
		axisTitleProperty.setStrongValue(value);
	}

	/**
	 * Gets the axis title
	 */
	@Override
	public final CharSequence getAxisTitle() {
		return axisTitleProperty.getValue();
	}

	@Override
	public final AutoRange getAutoRange() {
		return autoRangeProperty.getValue();
	}

	/**
	 * Gets or sets automatic range calculation by axis.
	 *
	 */
	public final void setAutoRange(AutoRange autoRange) {
		autoRangeProperty.setStrongValue(autoRange);
	}

	@Override
	public final PenStyle getMajorGridLineStyle() { return majorGridLineStyleProperty.getValue(); }

	public final void setMajorGridLineStyle(PenStyle pen) {
		majorGridLineStyleProperty.setStrongValue(pen);
	}

	@Override
	public final PenStyle getMinorGridLineStyle() {
		return minorGridLineStyleProperty.getValue();
	}

	public final void setMinorGridLineStyle(PenStyle pen) {
		minorGridLineStyleProperty.setStrongValue(pen);
	}

	@Override
	public final PenStyle getMajorTickLineStyle() {
		return majorTickLineStyleProperty.getValue();
	}

	public final void setMajorTickLineStyle(PenStyle pen) {
		majorTickLineStyleProperty.setStrongValue(pen);
	}

	@Override
	public final PenStyle getMinorTickLineStyle() {
		return minorTickLineStyleProperty.getValue();
	}

	public final void setMinorTickLineStyle(PenStyle pen) {
		minorTickLineStyleProperty.setStrongValue(pen);
	}

	public final void setMajorTickLineLength(float value) {
		majorTickLineLengthProperty.setStrongValue(value);
	}

	@Override
	public final float getMajorTickLineLength() {
		return majorTickLineLengthProperty.getValue();
	}

	public final void setMinorTickLineLength(float value) {
		minorTickLineLengthProperty.setStrongValue(value);
	}

	@Override
	public final float getMinorTickLineLength() {
		return minorTickLineLengthProperty.getValue();
	}

	@NonNull
	@Override
	public final ITickProvider getTickProvider() {
		return tickProvider;
	}

	/**
	 * Same swap as the animator: reference check, detach the old one, store, attach the new one,
	 * then invalidate with the parent.
	 */
	public final void setTickProvider(@NonNull ITickProvider tickProvider) {
		Guard.notNull(tickProvider, "TickProvider should be not null");

		final ITickProvider old = this.tickProvider;
		if (old == tickProvider) {
			return;
		}

		tryDetachFrom(this, old);

		this.tickProvider = tickProvider;

		tryAttachTo(this, tickProvider);

		invalidateElement(true);
	}

	private ITickCoordinatesProvider tickCoordinatesProvider;

	@NonNull
	@Override
	public final ITickCoordinatesProvider getTickCoordinatesProvider() {
		return tickCoordinatesProvider;
	}

	/**
	 * Same pattern as setTickProvider, applied to the provider the constructor installs by
	 * default.
	 */
	public final void setTickCoordinatesProvider(@NonNull ITickCoordinatesProvider tickCoordinatesProvider) {
		Guard.notNull(tickCoordinatesProvider, "TickCoordinatesProvider should be not null");

		final ITickCoordinatesProvider currentProvider = this.tickCoordinatesProvider;
		if (currentProvider == tickCoordinatesProvider) {
			return;
		}

		tryDetachFrom(this, currentProvider);
		this.tickCoordinatesProvider = tickCoordinatesProvider;
		tryAttachTo(this, this.tickCoordinatesProvider);

		invalidateElement(true);
	}

	private ILabelProvider labelProvider;

	@NonNull
	@Override
	public final ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Same pattern as setTickProvider: the old label provider leaves the axis's services before
	 * the new one joins.
	 */
	public final void setLabelProvider(@NonNull ILabelProvider labelProvider) {
		Guard.notNull(labelProvider, "LabelProvider should be not null");

		final ILabelProvider old = this.labelProvider;
		if (old == labelProvider) {
			return;
		}

		tryDetachFrom(this, old);

		this.labelProvider = labelProvider;

		tryAttachTo(this, labelProvider);

		invalidateElement(true);
	}

	public final String getCursorTextFormatting() {
		return cursorTextFormattingProperty.getValue();
	}

	public final void setCursorTextFormatting(String format) {
		cursorTextFormattingProperty.setStrongValue(format);
	}

	public final String getTextFormatting() {
		return textFormattingProperty.getValue();
	}

	public final void setTextFormatting(String format) {
		textFormattingProperty.setStrongValue(format);
	}

	@Override
	public final FontStyle getTitleStyle() {
		return titleStyleProperty.getValue();
	}

	public final void setTitleStyle(FontStyle value) {
		titleStyleProperty.setStrongValue(value);
	}

	@Override
	public final FontStyle getTickLabelStyle() {
		return tickLabelStyleProperty.getValue();
	}

	public final void setTickLabelStyle(FontStyle value) {
		tickLabelStyleProperty.setStrongValue(value);
	}

	@Override
	public final BrushStyle getAxisBandsStyle() {
		return axisBandsStyleProperty.getValue();
	}

	public final void setAxisBandsStyle(BrushStyle brush) {
		axisBandsStyleProperty.setStrongValue(brush);
	}



	/**
	 * Invalidates this axis, including its parent surface.
	 */
	@Override
	public final void invalidateElement() {
		// Shorthand used by the property callbacks and resumeUpdates; always includes the parent
		// surface.
		invalidateElement(true);
	}

	public final boolean getIsSuspended() {
		// Suspension state is read from UpdateSuspender's bookkeeping for this axis, not from a
		// field here.
		return UpdateSuspender.getIsSuspended(this);
	}

	@Override
	public final IUpdateSuspender suspendUpdates() {
		// A new suspender is created on each call; resumeUpdates below runs the invalidation when
		// updates resume.
		return new UpdateSuspender(this);
	}

	@Override
	public void decrementSuspend() {}

	@Override
	public void resumeUpdates(IUpdateSuspender suspender) {
		// Any invalidations requested while suspended are settled by one invalidation with the
		// parent.
		invalidateElement();
	}

	@Override
	public final boolean hasDefaultVisibleRange() {
		// True only while both stored ranges equal the default. Example: right after construction
		// both match, so it returns true; after an accepted change to [0,5], visibleRange no
		// longer matches, so it returns false.
		return defaultNonZeroRange.equals(previousVisibleRange) && defaultNonZeroRange.equals(visibleRange);
	}

	@Override
	public final boolean hasValidVisibleRange() {
		final boolean isValid = isValidVisibleRange(visibleRange);

		if (!isValid) {
			// An invalid range is logged but not changed; callers decide what to do with the false
			// result.
			IxveVioDebugLogger.instance().writeLine("Axis", "%s is not valid VisibleRange", Objects.toString(visibleRange));
		}

		return isValid;
	}

	protected boolean isValidVisibleRange(IRange visibleRange) {
		// A zero-width range passes isValidRange but is still rejected for display.
		return isValidRange(visibleRange) && !visibleRange.getIsZero();
	}

	public boolean isValidRange(IRange range) {
		// Requires the visible range class, defined bounds and valid min/max ordering; null fails
		// the isInstance check before any method is called.
		return getVisibleRangeType().isInstance(range) && range.getIsDefined() && range.getIsMinMaxValid();
	}

	@Override
	public final IRange getDefaultNonZeroRange() {
		return defaultNonZeroRange;
	}

	/**
	 * Animates the visibleRange of this Axis.
	 *
	 * @param newVisibleRange The new visible Range
	 * @param animatorDuration The duration of the animation
	 */
	@Override
	public void animateVisibleRangeTo(IRange newVisibleRange, long animatorDuration) {
		// A zero duration sets the bounds directly as doubles, and that change still passes
		// through visibleRangeObserver.
		if (animatorDuration == 0) {
			visibleRange.setMinMaxDouble(newVisibleRange.getMinAsDouble(), newVisibleRange.getMaxAsDouble());
		} else {
			// If a visible range animation is in place, stop it.
			visibleRangeAnimator.cancelAnimation();

			// Transition to the new visible range.
			visibleRangeAnimator.animate(newVisibleRange, animatorDuration);
		}
	}

	public void setDataRangeChangeListener(DataRangeChangeListener dataRangeChangeListener) {
		// One listener at a time; setting a new one replaces the old, and null removes it.
		this.dataRangeChangeListener = dataRangeChangeListener;
	}

	public void setVisibleRangeChangeListener(VisibleRangeChangeListener visibleRangeChangeListener)
	{
		this.visibleRangeChangeListener = visibleRangeChangeListener;
	};

	@Override
	public void onDataRangeChanged() {
		final DataRangeChangeListener dataRangeChangeListener = this.dataRangeChangeListener;
		if (dataRangeChangeListener != null) {
			dataRangeChangeListener.onDataRangeChanged(this);
		}
	}

	@Override
	public Comparable getDataValue(float coordinate) {
		final ICoordinateCalculator calculator = getCurrentCoordinateCalculator();
		// Without a calculator the result is Double.NaN, boxed as a Comparable.
		return (calculator != null) ? calculator.getDataValue(coordinate) : Double.NaN;
	}

	public float getCoordinate(Comparable dataValue) {
		final ICoordinateCalculator calculator = getCurrentCoordinateCalculator();
		// The data value is converted to a double first; without a calculator the result is
		// Float.NaN.
		return (calculator != null) ? calculator.getCoordinate(ComparableUtil.toDouble(dataValue)) : Float.NaN;
	}

	/*** <----- AxisCore :: Static Methods -----> ***/

	protected static void tryAttachTo(IAxisCore axis, @NonNull IAttachable attachable) {
		// Attaches only when the axis is attached and the helper is not, so a helper is never
		// attached twice.
		if (axis.isAttached() && !attachable.isAttached()) {
			attachable.attachTo(axis.getServices());
		}
	}

	protected static void tryDetachFrom(IAxisCore axis, @NonNull IAttachable attachable) {
		// Detaches only while both are attached, so calling it on an unattached axis does nothing.
		if (axis.isAttached() && attachable.isAttached()) {
			attachable.detach();
		}
	}
}
