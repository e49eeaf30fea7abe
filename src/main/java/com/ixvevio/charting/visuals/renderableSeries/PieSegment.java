/*
 * Holds one pie segment's value, title, styles and selection in smart properties. Value, title and
 * style changes all go through one shared `PieSegmentPropertyChangeListener`, which calls
 * `notifyChanged`. Selection has its own listener: it applies or discards the selected-segment
 * style and then notifies only the selection listeners. Each of the two listener lists is guarded
 * by its own lock and notified from a snapshot copy.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;

public class PieSegment implements IPieSegment {

    /**
     * Declared before the properties that take it, because field initialisers run in order and it
     * must be non-null when they are built.
     */
    protected final PieSegmentPropertyChangeListener pieSegmentPropertyChangeListener = new PieSegmentPropertyChangeListener(this);
    /**
     * Static, so one default fill instance is shared by every segment.
     */
    private static final SolidBrushStyle defaultFillStyle = new SolidBrushStyle(Color.WHITE);

    /**
     * Selecting applies the selected style and deselecting discards it. Only then are the
     * selection listeners told, so they see the styled segment.
     */
    protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {

            IStyle selectedSegmentStyle = getSelectedSegmentStyle();

            if (selectedSegmentStyle != null) {
                if (newValue) {
                    selectedSegmentStyle.applyStyle(PieSegment.this);
                } else {
                    selectedSegmentStyle.discardStyle(PieSegment.this);
                }
            }

            notifyIsSelectedChanged();
        }
    }, false);

    protected final SmartPropertyDouble valueProperty = new SmartPropertyDouble(pieSegmentPropertyChangeListener);
    protected final SmartProperty titleProperty = new SmartProperty(pieSegmentPropertyChangeListener);

    /**
     * Stroke, fill and title style start from the given defaults.
     */
    protected final SmartProperty strokeStyleProperty = new SmartProperty(pieSegmentPropertyChangeListener, SolidPenStyle.DEFAULT_PEN_STYLE);
    protected final SmartProperty fillStyleProperty = new SmartProperty(pieSegmentPropertyChangeListener, defaultFillStyle);
    protected final SmartProperty titleStyleProperty = new SmartProperty(pieSegmentPropertyChangeListener, FontStyle.DEFAULT_FONT_STYLE);

    private final ArrayList<PieSegmentChangeListener> isSelectedListeners = new ArrayList<PieSegmentChangeListener>();
    private final ArrayList<PieSegmentChangeListener> changeListeners = new ArrayList<PieSegmentChangeListener>();

    /**
     * A plain field rather than a smart property, so `setSelectedSegmentStyle` raises the change
     * notification itself.
     */
    private IStyle selectedSegmentStyle;

    @Override
    public final double getValue() {
        return valueProperty.getValue();
    }

    public final void setValue(final double value) {
        valueProperty.setStrongValue(value);
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(final boolean value) {
        isSelectedProperty.setStrongValue(value);
    }

    @Override
    public final String getTitle() {
        // The stored value is cast on read; a value of another type throws `ClassCastException`
        // here.
        return (String) titleProperty.getValue();
    }

    public final void setTitle(final String value) {
        titleProperty.setStrongValue(value);
    }

    @Override
    public final PenStyle getStrokeStyle() {
        return (PenStyle) strokeStyleProperty.getValue();
    }

    public final void setStrokeStyle(final PenStyle strokeStyle) {
        strokeStyleProperty.setStrongValue(strokeStyle);
    }

    @Override
    public final BrushStyle getFillStyle() {
        return (BrushStyle) fillStyleProperty.getValue();
    }

    public final void setFillStyle(final BrushStyle fillStyle) {
        fillStyleProperty.setStrongValue(fillStyle);
    }

    @Override
    public final FontStyle getTitleStyle() {
        return (FontStyle) titleStyleProperty.getValue();
    }

    public final void setTitleStyle(final FontStyle titleStyle) {
        titleStyleProperty.setStrongValue(titleStyle);
    }

    @Override
    public final IStyle getSelectedSegmentStyle() {
        return selectedSegmentStyle;
    }

    @Override
    public void setSelectedSegmentStyle(final IStyle selectedSegmentStyle) {
        // Setting the same instance again does nothing and notifies no one.
        if (this.selectedSegmentStyle == selectedSegmentStyle) return;

        boolean isSelected = isSelectedProperty.getValue();

        // On a selected segment the old style is discarded before the swap and the new one applied
        // after it. An unselected segment only stores the reference.
        if (this.selectedSegmentStyle != null && isSelected) {
            this.selectedSegmentStyle.discardStyle(this);
        }

        this.selectedSegmentStyle = selectedSegmentStyle;

        if (this.selectedSegmentStyle != null && isSelected) {
            this.selectedSegmentStyle.applyStyle(this);
        }

        // Notifies the general change listeners, not the selection listeners.
        notifyChanged();
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // Only the title style comes from the theme, and it is set weakly, unlike the
        // `setStrongValue` calls in the setters.
        titleStyleProperty.setWeakValue(themeProvider.getDefaultPieSegmentTitleStyle());
    }

    @Override
    public final void addIsSelectedChangeListener(PieSegmentChangeListener listener) {
        // Rejects null; the `contains` check ignores duplicates.
        Guard.notNull(listener, "listener");
        synchronized (isSelectedListeners) {
            if (!isSelectedListeners.contains(listener)) {
                isSelectedListeners.add(listener);
            }
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(PieSegmentChangeListener listener) {
        synchronized (isSelectedListeners) {
            // Removing a listener that was never added changes nothing.
            isSelectedListeners.remove(listener);
        }
    }

    @Override
    public final void addChangeListener(@NonNull PieSegmentChangeListener listener) {
        Guard.notNull(listener, "listener");
        synchronized (changeListeners) {
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
    }

    @Override
    public final void removeChangeListener(@NonNull PieSegmentChangeListener listener) {
        synchronized (changeListeners) {
            changeListeners.remove(listener);
        }
    }

    final void notifyIsSelectedChanged() {
        synchronized (isSelectedListeners) {
            notifyListeners(isSelectedListeners, this);
        }
    }

    final void notifyChanged() {
        synchronized (changeListeners) {
            notifyListeners(changeListeners, this);
        }
    }

    /**
     * Iterates a copy, so a callback that adds or removes listeners on the same thread does not
     * disturb this loop. The lock is reentrant, so such calls do not block.
     */
    private static void notifyListeners(final ArrayList<PieSegmentChangeListener> listeners, final IPieSegment segment) {
        final Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; i++) {
            ((PieSegmentChangeListener) snapshot[i]).onPieSegmentChanged(segment);
        }
    }

    /**
     * Implements both the object and the double listener interface, so one instance serves every
     * property of the segment.
     */
    public static class PieSegmentPropertyChangeListener implements SmartProperty.IPropertyChangeListener,
            SmartPropertyDouble.IPropertyChangeListener {

        private final PieSegment segment;

        public PieSegmentPropertyChangeListener(final PieSegment segment) {
            this.segment = segment;
        }

        @Override
        public void onPropertyChanged(final double oldValue, final double newValue) {
            segment.notifyChanged();
        }

        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue) {
            segment.notifyChanged();
        }
    }
}
