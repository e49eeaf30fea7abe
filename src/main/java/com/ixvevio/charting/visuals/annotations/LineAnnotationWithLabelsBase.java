/*
 * Extends a line annotation with a collection of labels whose lifecycle follows the annotation's
 * own: attach, detach, show, hide and theme changes are forwarded to every label in the
 * collection. An observer on the collection detaches removed labels and attaches added ones, but
 * only while the annotation is attached. A change of X or Y axis id detaches and reattaches all
 * labels. On each update the annotation hit-tests its first point on the axis the subclass
 * chooses, formats the result into the label value and then asks each label to update. The nested
 * placement strategy places each label after the line and hit-tests labels when the line itself is
 * missed.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotationWithLabelsBase extends LineAnnotation
{
    /**
     * Last hit-test result on the used axis. It is updated in place while the used axis is the
     * same object and replaced by a fresh hitTest when the axis changes or nothing is cached yet.
     */
    private AxisInfo axisInfo;

    /**
     * Provider that turns axisInfo into the label text on each update. It starts as a
     * DefaultFormattedValueProvider, and its change listener does nothing.
     */
    protected final SmartProperty formattedLabelValueProviderProperty = new SmartProperty(
	    new SmartProperty.IPropertyChangeListener()
	    {
		@Override
		public void onPropertyChanged(Object oldValue, Object newValue)
		{
		}
	    }, new DefaultFormattedValueProvider());

    /**
     * Label text. update() writes it through setWeakValue, while the public setter writes it
     * through setStrongValue.
     */
    protected final SmartProperty labelValueProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener()
    {
	@Override
	public void onPropertyChanged(Object oldValue, Object newValue)
	{
	}
    });

    public final AnnotationLabelCollection annotationLabels = new AnnotationLabelCollection();

    /**
     * The collection reports removed items as old and added items as new. Labels added before
     * attachTo are not lost, because replaceLabels does nothing until the annotation is attached
     * and attachTo then attaches the whole collection.
     */
    private final ICollectionObserver labelsObserver = new ICollectionObserver()
    {
	@Override
	public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args)
	{
	    replaceLabels(args.getOldItems(), args.getNewItems());
	}
    };

    protected LineAnnotationWithLabelsBase(Context context)
    {
	super(context);
	// Every constructor subscribes, so changes to the collection are seen from the moment the
	// annotation is created.
	subscribeLabelsObserver();
    }

    protected LineAnnotationWithLabelsBase(Context context, AttributeSet attrs)
    {
	super(context, attrs);
	subscribeLabelsObserver();
    }

    protected LineAnnotationWithLabelsBase(Context context, AttributeSet attrs, int defStyleAttr)
    {
	super(context, attrs, defStyleAttr);
	subscribeLabelsObserver();
    }

    protected LineAnnotationWithLabelsBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
	super(context, attrs, defStyleAttr, defStyleRes);
	subscribeLabelsObserver();
    }

    private void subscribeLabelsObserver()
    {
	this.annotationLabels.addObserver(labelsObserver);
    }

    public final CharSequence getLabelValue()
    {
	return (CharSequence) labelValueProperty.getValue();
    }

    public final void setLabelValue(CharSequence labelValue)
    {
	labelValueProperty.setStrongValue(labelValue);
    }

    public final IFormattedValueProvider getFormattedLabelValueProvider()
    {
	return (IFormattedValueProvider) formattedLabelValueProviderProperty.getValue();
    }

    public final void setFormattedLabelValueProvider(IFormattedValueProvider providerValue)
    {
	formattedLabelValueProviderProperty.setStrongValue(providerValue);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
	super.attachTo(services);
	// Labels are attached after the annotation itself, using the container read back through
	// getServices().
	attachLabels(annotationLabels);
    }

    private void attachLabels(List labels)
    {
	IServiceContainer services = getServices();
	int length = labels.size();
	for (int i = 0; i < length; i++)
	{
	    ((AnnotationLabel) labels.get(i)).attachTo(services);
	}
    }

    @Override
    public void detach()
    {
	// Labels are detached before the annotation, in the reverse order of attachTo.
	detachLabels(annotationLabels);
	super.detach();
    }

    private void detachLabels(List labels)
    {
	int length = labels.size();
	for (int i = 0; i < length; i++)
	{
	    ((AnnotationLabel) labels.get(i)).detach();
	}
    }

    @Override
    public void makeVisible()
    {
	super.makeVisible();
	makeLabelsVisible();
    }

    private void makeLabelsVisible()
    {
	int length = annotationLabels.size();
	for (int i = 0; i < length; i++)
	{
	    annotationLabels.get(i).makeVisible();
	}
    }

    @Override
    public void makeInvisible()
    {
	super.makeInvisible();
	makeLabelsInvisible();
    }

    private void makeLabelsInvisible()
    {
	int length = annotationLabels.size();
	for (int i = 0; i < length; i++)
	{
	    annotationLabels.get(i).makeInvisible();
	}
    }

    @Override
    protected void onXAxisIdChanged()
    {
	super.onXAxisIdChanged();
	// Passing the same list as both old and new detaches and then reattaches every label, so each
	// one attaches again against the current axis ids. This does nothing while the annotation is
	// detached.
	this.replaceLabels(annotationLabels, annotationLabels);
    }

    @Override
    protected void onYAxisIdChanged()
    {
	super.onYAxisIdChanged();
	this.replaceLabels(annotationLabels, annotationLabels);
    }

    /**
     * Package-level entry used by the collection observer and by the axis-id hooks. When the
     * annotation is not attached, labels are left untouched, and attachTo picks them up later.
     */
    final void replaceLabels(List oldLabels, List newLabels)
    {
	if (!this.isAttached())
	    return;

	detachLabels(oldLabels);
	attachLabels(newLabels);
    }

    @Override
    protected void update(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc)
    {
	super.update(xCalc, yCalc);
	// The order matters: axisInfo must be refreshed before the label value is formatted from it,
	// and both happen before the labels update.
	updateAxisInfo(getUsedAxis());
	updateLabelValue(getFormattedLabelValueProvider());

	for (int i = 0, length = annotationLabels.size(); i < length; i++)
	{
	    annotationLabels.get(i).updateLabel();
	}
    }

    /**
     * On an X axis the value tested is X1, otherwise Y1. On the first call axisInfo is null, so
     * hitTest always runs. After that, the cached info is reused for as long as getUsedAxis
     * returns the same axis instance.
     */
    private void updateAxisInfo(IAxis usedAxis)
    {
	Comparable comparable;
	if (usedAxis.isXAxis())
	    comparable = getX1();
	else
	    comparable = getY1();

	if (this.axisInfo != null && this.axisInfo.getAxis() == usedAxis)
	    this.axisInfo.update(comparable);
	else
	    this.axisInfo = usedAxis.hitTest(comparable);
    }

    private void updateLabelValue(IFormattedValueProvider formattedValueProvider)
    {
	// With a null provider the current label value is left as it is, so text set through
	// setLabelValue is kept.
	if (formattedValueProvider != null)
	    labelValueProperty.setWeakValue(formattedValueProvider.formatValue(this.axisInfo));
    }

    /**
     * Only Auto is handed to the subclass to resolve. Any other placement is returned unchanged.
     */
    final LabelPlacement resolvePlacement(LabelPlacement labelPlacement)
    {
	return labelPlacement == LabelPlacement.Auto
		? resolveAutoPlacement() 
		: labelPlacement;
    }

    /**
     * A placement that resolves to Axis, directly or through Auto, draws on the used axis's
     * modifier surface. Every other placement draws on the parent's annotation surface.
     */
    final IAnnotationSurface getLabelSurface(LabelPlacement labelPlacement)
    {
	return resolvePlacement(labelPlacement) == LabelPlacement.Axis
		? getUsedAxis().getAxisModifierSurface() 
		: getParentSurface().getAnnotationSurface();
    }

    protected abstract IAxis getUsedAxis();
    protected abstract LabelPlacement resolveAutoPlacement();

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
	super.applyThemeProvider(themeProvider);
	// Forwards the theme to each label after the line has taken it.
	for (int i = 0; i < annotationLabels.size(); i++)
	{
	    annotationLabels.get(i).applyThemeProvider(themeProvider);
	}
    }

    @Override
    protected void onStrokeChanged(PenStyle style)
    {
	super.onStrokeChanged(style);
	for (int i = 0; i < annotationLabels.size(); i++)
	{
	    AnnotationLabel label = annotationLabels.get(i);
	    label.isRotated();
	}
    }

    /**
     * Shared placement strategy for line annotations with labels. Subclasses supply how a label is
     * positioned and what action a label hit triggers.
     */
    public abstract static class CartesianAnnotationWithLabelsPlacementStrategyBase
	    extends CartesianAnnotationPlacementStrategy
    {
	protected CartesianAnnotationWithLabelsPlacementStrategyBase(LineAnnotationWithLabelsBase annotation,
                boolean isHittestEnabled)
	{
	    super(annotation, isHittestEnabled);
	}

	@Override
	public void placeAnnotation(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams annotationLayoutParams)
	{
	    // The line is placed first. Then each label is placed from the same coordinates, using its
	    // own placement after Auto has been resolved.
	    super.placeAnnotation(annotationCoordinates, annotationLayoutParams);
	    ArrayList annotationLabels = ((LineAnnotationWithLabelsBase) annotation).annotationLabels;
	    for (int i = 0; i < annotationLabels.size(); ++i)
	    {
		AnnotationLabel label = (AnnotationLabel) annotationLabels.get(i);
		placeAnnotationLabel(annotationCoordinates, label.layoutParams, ((LineAnnotationWithLabelsBase) annotation).resolvePlacement(label.getLabelPlacement()));
	    }
	}

	@Override
	public IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer)
	{
	    // A hit on the line takes precedence. Otherwise labels are tested in collection order, and
	    // the first label that contains the point gets the action. The result is null when nothing
	    // is hit.
	    IAnnotationAdornerAction action = super.selectAdornerActionForPoint(x, y, adornerLayer);
	    if (action != null)
		return action;

	    ArrayList annotationLabels = ((LineAnnotationWithLabelsBase) annotation).annotationLabels;
	    for (int i = 0; i < annotationLabels.size(); i++)
	    {
		AnnotationLabel label = (AnnotationLabel) annotationLabels.get(i);
		if (ViewUtil.isPointWithinBounds(label, x, y, adornerLayer))
		{
		    return createAdornerActionForAnnotationLabel(label);
		}
	    }

	    return null;
	}

	protected abstract void placeAnnotationLabel(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams layoutParams, LabelPlacement labelPlacement);

	protected abstract IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label);
    }
}
