/*
 * Holds one axis together with a data value and that value's axis-formatted and cursor-formatted
 * text. obtain creates an instance and fills it through update(Comparable), and clear later drops
 * only the two formatted strings.
 */
package com.ixvevio.charting.visuals.axes;

public class AxisInfo implements IAxisInfoUpdatable
{
    private final IAxis axis;

    public CharSequence axisFormattedDataValue;
    public CharSequence cursorFormattedDataValue;
    public Comparable dataValue;

    public AxisInfo(IAxis axis)
    {
        this.axis = axis;
    }

    @Override
    public void update(Comparable dataValue)
    {
        update();

        this.dataValue = dataValue;

        axisFormattedDataValue = axis.formatText(dataValue);
        cursorFormattedDataValue = axis.formatCursorText(dataValue);
    }

    public void update()
    {
        // the results of these getters are not stored
        axis.getAxisId();
        axis.getAxisTitle();
        axis.getAxisAlignment();
        axis.isHorizontalAxis();
        axis.isXAxis();
    }

    @Override
    public final IAxis getAxis()
    {
        return axis;
    }

    @Override
    public void clear()
    {
        // Only the formatted strings are reset; dataValue and the axis stay, so getAxis and
        // dataValue remain usable after clearing.
        axisFormattedDataValue = null;
        cursorFormattedDataValue = null;
    }

    public static AxisInfo obtain(IAxis axis, Comparable dataValue)
    {
        final AxisInfo axisInfo = new AxisInfo(axis);
        axisInfo.update(dataValue);
        return axisInfo;
    }
}
