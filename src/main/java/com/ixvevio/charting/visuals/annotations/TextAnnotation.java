/*
 * Text annotation whose Cartesian placement, after the usual anchor placement, sets the view's
 * minimum width and height to the distance between the annotation's two points. The text box
 * therefore spans at least the rectangle between them.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.ComparableUtil;

public class TextAnnotation extends TextAnnotationBase
{
	public TextAnnotation(Context context)
	{
		super(context);
	}

	public TextAnnotation(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public TextAnnotation(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
	}

	public TextAnnotation(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
	{
		super(context, attributeSet, defStyleAttr, defStyleRes);
	}

	@Override
	protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem)
	{
		// The coordinate system is not consulted: a Cartesian strategy with hit-testing enabled is
		// always returned.
		return new CartesianAnnotationPlacementStrategy(this, true);
	}

	public static class CartesianAnnotationPlacementStrategy extends CartesianTextAnnotationPlacementStrategyBase
	{
		protected CartesianAnnotationPlacementStrategy(TextAnnotation annotation, boolean isHittestEnabled)
		{
			super(annotation, isHittestEnabled);
		}

		@Override
		public void placeAnnotation(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams annotationLayoutParams)
		{
			super.placeAnnotation(annotationCoordinates, annotationLayoutParams);

			// Example: pt1.x 40 and pt2.x 10 give a width of 30. The int cast truncates, so 30.7
			// becomes 30. A value that isDefined rejects leaves the minimum width unchanged; the
			// height below is handled the same way.
			float displayedWidth = Math.abs(annotationCoordinates.pt2.x - annotationCoordinates.pt1.x);
			if (ComparableUtil.isDefined(displayedWidth))
			{
				((TextAnnotation) annotation).setMinimumWidth((int) displayedWidth);
			}

			float displayedHeight = Math.abs(annotationCoordinates.pt2.y - annotationCoordinates.pt1.y);
			if (ComparableUtil.isDefined(displayedHeight))
			{
				((TextAnnotation) annotation).setMinimumHeight((int) displayedHeight);
			}
		}
	}
}
