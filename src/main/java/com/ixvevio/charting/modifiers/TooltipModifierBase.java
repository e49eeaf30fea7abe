/*
 * Connects one tooltip behaviour to the modifier's lifecycle and touch input. Property setters
 * forward their new values to the behaviour. Each touch handler passes the touch point on, with
 * true for master events and false for slave events. The behaviour is attached with the current
 * show-tooltip flag. Whenever the modifier attaches or the series collection changes drastically,
 * the behaviour is given a fresh series collection. On detach the series collection is dropped
 * before the behaviour is detached.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierBase extends MasterSlaveTouchModifierBase {

	protected final TooltipBehaviorBase tooltipBehavior;

	/**
	 * Defaults to false, and each change is pushed straight to the behaviour's interpolation
	 * setting.
	 */
	protected final SmartPropertyBoolean useInterpolationProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(boolean oldValue, boolean newValue) {
			tooltipBehavior.setUseInterpolation(newValue);
		}
	}, false);

	public final boolean getUseInterpolation() {
		return useInterpolationProperty.getValue();
	}

	public final void setUseInterpolation(boolean useInterpolation) {
		useInterpolationProperty.setStrongValue(useInterpolation);
	}

	/**
	 * Defaults to AllSeries. The listener casts the stored Object back to SourceMode before
	 * handing it to the behaviour.
	 */
	protected final SmartProperty sourceModeProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(Object oldValue, Object newValue) {
			tooltipBehavior.setSourceMode((SourceMode)newValue);
		}
	}, SourceMode.AllSeries);

	public final SourceMode getSourceMode() {
		return (SourceMode)sourceModeProperty.getValue();
	}

	public final void setSourceMode(SourceMode sourceMode) {
		sourceModeProperty.setStrongValue(sourceMode);
	}

	/**
	 * Defaults to true. A change made before attachment is only stored, because attachTo later
	 * reads the stored value to enable the behaviour and decide whether it gets series.
	 */
	protected final SmartPropertyBoolean showTooltipProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(boolean oldValue, boolean newValue) {
			if (isAttached()) {
				tooltipBehavior.setIsEnabled(newValue);
				updateObservableSeries();
			}
		}
	}, true);

	public final boolean getShowTooltip() {
		return showTooltipProperty.getValue();
	}

	public final void setShowTooltip(boolean showTooltip) {
		showTooltipProperty.setStrongValue(showTooltip);
	}

	protected TooltipModifierBase(TooltipBehaviorBase tooltipBehavior) {
		this.tooltipBehavior = tooltipBehavior;
	}

	@Override
	public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface pParentSurface) {
		super.onRenderableSeriesDrasticallyChanged(pParentSurface);

		// Runs after the base handling so the behaviour gets the surface's current series
		// collection.
		updateObservableSeries();
	}

	/**
	 * Clears the series first. When tooltips are hidden the behaviour is left with null, and when
	 * they are shown it gets the current collection.
	 */
	private void updateObservableSeries() {
		tooltipBehavior.setObservableSeries(null);

		if (showTooltipProperty.getValue()) {
			tooltipBehavior.setObservableSeries(getObservableSeries());
		}
	}

	/**
	 * Subclasses can override this to supply a different collection. By default it is the parent
	 * surface's renderable series.
	 */
	protected ObservableCollection getObservableSeries() {
		return getParentSurface().getRenderableSeries();
	}

	@Override
	public void attachTo(@NonNull IServiceContainer services) {
		// The base attach runs first because updateObservableSeries reads the parent surface
		// through getObservableSeries.
		super.attachTo(services);
		ModifierBehavior.attachTo(tooltipBehavior, this, showTooltipProperty.getValue());
		updateObservableSeries();
	}

	@Override
	public void detach() {
		// Teardown runs in reverse of attach: the series are released and the behaviour is
		// detached before the base modifier detaches.
		tooltipBehavior.setObservableSeries(null);
		tooltipBehavior.detach();

		super.detach();
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		super.applyThemeProvider(themeProvider);
		tooltipBehavior.applyThemeProvider(themeProvider);
	}

	@Override
	protected void handleMasterTouchDownEvent(PointF touchPoint) {
		// true marks this as a master event. The matching slave handlers below pass false for the
		// same three phases.
		tooltipBehavior.onBeginUpdate(touchPoint, true);
	}

	@Override
	protected void handleMasterTouchMoveEvent(PointF touchPoint) {
		tooltipBehavior.onUpdate(touchPoint, true);
	}

	@Override
	protected void handleMasterTouchUpEvent(PointF touchPoint) {
		tooltipBehavior.onEndUpdate(touchPoint, true);
	}

	@Override
	protected void handleSlaveTouchUpEvent(PointF touchPoint) {
		tooltipBehavior.onEndUpdate(touchPoint, false);
	}

	@Override
	protected void handleSlaveTouchMoveEvent(PointF touchPoint) {
		tooltipBehavior.onUpdate(touchPoint, false);
	}

	@Override
	protected void handleSlaveTouchDownEvent(PointF touchPoint) {
		tooltipBehavior.onBeginUpdate(touchPoint, false);
	}

	@Override
	protected void clearAll() {
		// Clears only the tooltip behaviour. Subclasses that add more behaviours extend this.
		tooltipBehavior.clear();
	}
}
