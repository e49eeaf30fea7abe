/*
 * Interface for one pie segment: its stroke and fill styles, its title and title font, its numeric
 * value, and its selection state with a style used while it is selected. Listeners can subscribe
 * either to general changes or only to changes of the selected flag.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IPieSegment extends IThemeable {
    PenStyle getStrokeStyle();

    BrushStyle getFillStyle();

    IStyle getSelectedSegmentStyle();

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    String getTitle();

    FontStyle getTitleStyle();

    double getValue();

    void setSelectedSegmentStyle(IStyle style);

    void addChangeListener(@NonNull PieSegmentChangeListener listener);

    void removeChangeListener(@NonNull PieSegmentChangeListener listener);

    void addIsSelectedChangeListener(PieSegmentChangeListener listener);

    void removeIsSelectedChangeListener(PieSegmentChangeListener listener);
}
