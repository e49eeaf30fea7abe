/*
 * Hosts the editable text of a chart annotation: it inflates a layout holding an EditText and
 * keeps that view in step with text, font style, gravity and edit-permission properties. Text and
 * gravity changes reach the EditText through Dispatcher.runOnUiThread, while font style is applied
 * inside its listener directly. Selection callbacks switch focusability and hide the soft
 * keyboard. The touch overrides use the selection flag, the edit permission and the interaction
 * service set in attachTo to decide whether a touch reaches the EditText or selects the container.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.RotationLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

public class TextLabelContainer extends RotationLayout implements IAnnotationContainer {

    /**
     * The new value is cast to CharSequence, so any other type throws ClassCastException here; it
     * is held in a final local so the posted Runnable sets this value.
     */
    protected final SmartProperty textProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            final CharSequence sequence = (CharSequence) newValue;
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editText.setText(sequence);
                }
            });
        }
    });

    protected final SmartProperty fontStyleProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            final FontStyle style = Guard.as(newValue, FontStyle.class);
            // When Guard.as gives null, the EditText keeps its current styling.
            if (style != null) {
                style.initTextView(editText);
            }
        }
    }, FontStyle.DEFAULT_FONT_STYLE);

    protected final SmartPropertyInteger textGravityProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(int oldValue, final int newValue) {
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editText.setGravity(newValue);
                }
            });
        }
    });

    protected final SmartPropertyBoolean canEditTextProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
        }
    }, false);

    /**
     * Assigned in the constructor after inflation; the property listeners and both selection
     * callbacks write to this view.
     */
    final EditText editText;

    /**
     * Written only by the selection callbacks and read by onInterceptTouchEvent.
     */
    private boolean annotationSelected;

    private final Runnable invisibleRunnable = new Dispatcher.InvisibleRunnable(this);

    private final Runnable visibleRunnable = new Dispatcher.VisibleRunnable(this);

    private final Runnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    /**
     * Set in attachTo and cleared in detach, so it is null whenever the container is not attached.
     */
    private IAnnotationInteractionService interactionService;

    public TextLabelContainer(final Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this container and
        // findViewById can locate the EditText.
        inflater.inflate(R.layout.text_annotation_layout, this, true);

        editText = (EditText) findViewById(R.id.text);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        this.fontStyleProperty.setWeakValue(themeProvider.getDefaultTextAnnotationStyle());
    }

    public final CharSequence getText() {
        return (CharSequence) this.textProperty.getValue();
    }

    public final void setText(CharSequence newText) {
        this.textProperty.setStrongValue(newText);
    }

    @NonNull
    public final FontStyle getFontStyle() {
        return (FontStyle) this.fontStyleProperty.getValue();
    }

    public final void setFontStyle(@NonNull FontStyle newStyle) {
        this.fontStyleProperty.setStrongValue(newStyle);
    }

    public final int getTextGravity() {
        return this.textGravityProperty.getValue();
    }

    public final void setTextGravity(int newGravity) {
        this.textGravityProperty.setStrongValue(newGravity);
    }

    public final boolean getCanEditText() {
        return this.canEditTextProperty.getValue();
    }

    public final void setCanEditText(boolean newValue) {
        this.canEditTextProperty.setStrongValue(newValue);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        this.serviceContainer.attachTo(services);
        // The service is looked up from the container that was passed in, not from
        // serviceContainer.
        this.interactionService = services.<IAnnotationInteractionService>getService(IAnnotationInteractionService.class);
    }

    @Override
    public void detach() {
        this.interactionService = null;
        this.serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return this.serviceContainer.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return this.serviceContainer;
    }

    public void makeVisible() {
        Dispatcher.runOnUiThread(visibleRunnable);
    }

    public void makeInvisible() {
        Dispatcher.runOnUiThread(invisibleRunnable);
    }

    public void onAnnotationSelected() {
        annotationSelected = true;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    public void onAnnotationUnselected() {
        annotationSelected = false;
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // Hides any soft keyboard tied to the EditText's window, so no input stays open after
        // deselection.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true, keeping touches from the EditText, when editing is off or the annotation
        // is unselected; only when both hold does the default decision apply. Example: canEditText
        // true but unselected returns true, so the tap goes to onTouchEvent and can select the
        // annotation.
        return !getCanEditText() || !annotationSelected || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Copied to a local so that a detach between the null check and the call cannot null it
        // out.
        final IAnnotationInteractionService service = interactionService;
        // The touch is consumed when the service accepts selecting this container; when detached
        // or refused, default view handling decides.
        return (service != null && service.onTrySelectAnnotationContainer()) || super.onTouchEvent(event);
    }

    @Override
    public void invalidateElement() {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }
}
