/*
 * Declares read access to a uniform grid series: a start and a step per axis give X and Y values,
 * and one flat list holds a Z value per cell.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IUniformHeatmapDataSeriesValues extends IDataSeries {

    Comparable getStartX();

    Comparable getStartY();

    Comparable getStepX();

    Comparable getStepY();

    Comparable getXValueAt(int xIndex);

    Comparable getYValueAt(int yIndex);

    Comparable getZValueAt(int xIndex, int yIndex);

    int getXIndex(int dataIndex);

    int getYIndex(int dataIndex);

    int getXSize();

    int getYSize();

    ISciList getZValues();
}
