/*
 * Anchored annotation whose visible content is a child TextLabelContainer, created and added in
 * every constructor. Text, font, gravity, editability and rotation are all read from and written
 * to that container. Selection, theme, attach and detach are forwarded to it as well. Touch
 * interception lets the container receive events only while the text is editable and the
 * annotation is selected. For editable text, the nested strategy returns no adorner action for a
 * hit.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.FontStyle;

public abstract class TextAnnotationBase extends AnchorPointAnnotation
{
	/**
	 * Set in every constructor, so the delegating accessors can use it without a null check.
	 */
	private TextLabelContainer labelContainer;

	protected TextAnnotationBase(Context context)
	{
		super(context);

		addLabelContainer(context);
	}

	protected TextAnnotationBase(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);

		addLabelContainer(context);
	}

	protected TextAnnotationBase(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);

		addLabelContainer(context);
	}

	protected TextAnnotationBase(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
	{
		super(context, attributeSet, defStyleAttr, defStyleRes);

		addLabelContainer(context);
	}

	private void addLabelContainer(Context context)
	{
		labelContainer = new TextLabelContainer(context);
		// Added as a child view, so the container is laid out and drawn inside the annotation.
		addView(labelContainer);
	}

	public final CharSequence getText()
	{
		return labelContainer.getText();
	}

	public final void setText(CharSequence text)
	{
		labelContainer.setText(text);
	}

	@NonNull
	public final FontStyle getFontStyle()
	{
		return labelContainer.getFontStyle();
	}

	public final void setFontStyle(@NonNull FontStyle fontStyle)
	{
		labelContainer.setFontStyle(fontStyle);
	}

	public final int getTextGravity()
	{
		return labelContainer.getTextGravity();
	}

	public final void setTextGravity(int gravity)
	{
		labelContainer.setTextGravity(gravity);
	}

	public final boolean getCanEditText()
	{
		return labelContainer.getCanEditText();
	}

	public final void setCanEditText(boolean editable)
	{
		labelContainer.setCanEditText(editable);
	}

	public final void setRotationAngle(float rotationAngle)
	{
		labelContainer.setRotationAngle(rotationAngle);
	}

	public final float getRotationAngle()
	{
		return labelContainer.getRotationAngle();
	}

	@Override
	public void onAnnotationSelected()
	{
		super.onAnnotationSelected();
		labelContainer.onAnnotationSelected();
	}

	@Override
	public void onAnnotationUnselected()
	{
		super.onAnnotationUnselected();
		labelContainer.onAnnotationUnselected();
	}

	@Override
	public void applyThemeProvider(IThemeProvider themeProvider)
	{
		super.applyThemeProvider(themeProvider);
		labelContainer.applyThemeProvider(themeProvider);
	}

	@Override
	public void attachTo(@NonNull IServiceContainer services)
	{
		super.attachTo(services);
		// The container is attached after the annotation, using the services the annotation
		// returns from getServices().
		labelContainer.attachTo(getServices());
	}

	@Override
	public void detach()
	{
		// The container is detached first, the reverse of attachTo.
		labelContainer.detach();
		super.detach();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// This returns true, taking every touch, unless the text is editable and the annotation is
		// selected. Only in that case does super decide whether to intercept. Example: editable
		// and selected gives false from the first part, so the outcome is super's.
		return
			// if editable, then allow to recieve events
			!(getCanEditText() && isSelected()) ||
			// if new event was intercepted
			super.onInterceptTouchEvent(ev);
	}

	public abstract static class CartesianTextAnnotationPlacementStrategyBase
			extends CartesianAnchorPointAnnotationPlacementStrategyBase
	{
		protected CartesianTextAnnotationPlacementStrategyBase(TextAnnotationBase annotation, boolean isHittestEnabled)
		{
			super(annotation, isHittestEnabled);
		}

		@Override
		protected IAnnotationAdornerAction createAdornerActionForAnnotationHit()
		{
			// For editable text a hit on the annotation yields null instead of the base action.
			return ((TextAnnotationBase) annotation).getCanEditText()
					? null
					: super.createAdornerActionForAnnotationHit();
		}
	}
}
