/*
 * Computes and caches an axis's data range and maximum range from the renderable series of the
 * parent surface. Both are recomputed lazily, when onDataRangeChanged has set the stale flags or a
 * caller forces it. For an X axis the maximum range is the data range, widened when zero-width and
 * grown by the axis's growBy. For a Y axis it is the windowed Y range, built from each series' Y
 * extent under its X axis's coordinate calculator. When no series gives a defined range, the
 * axis's visible range or default non-zero range is used; attachTo must run before any query.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Implementation of {@link IRangeCalculationHelper} for base abstract axis.
 */
public abstract class RangeCalculationHelperBase implements IRangeCalculationHelper
{
    /**
     * The same object is returned for every result, and getWindowedYRange writes into it too, so a
     * windowed query replaces the cached maximum range.
     */
    protected final IRange maximumRange;
    /**
     * Holds the union of the X or Y extents of the matching series, depending on which axis this
     * helper serves.
     */
    protected final IRange dataRange;
    /**
     * Converts doubles into the value type held by the concrete helper's ranges, such as dates for
     * the date helper.
     */
    protected final IMath math;

    /**
     * The stale flags are volatile because onDataRangeChanged may be called from a different
     * thread than the one that recomputes. Each flag is cleared just before its range is
     * recalculated, so a change made during the recalculation is not lost.
     */
    private volatile boolean maximumRangeStale;
    private volatile boolean dataRangeStale;

    protected IIxveVioSurface parentSurface;

    protected IAxis axis;

    private boolean attached;

    protected RangeCalculationHelperBase(IRange maximumRange, IRange dataRange, IMath math)
    {
        this.maximumRange = maximumRange;
        this.dataRange = dataRange;
        this.math = math;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
        parentSurface = services.getService(IIxveVioSurface.class);
        attached = true;
        // Marks both ranges stale, so the first query after attaching computes them.
        onDataRangeChanged();
    }

    @Override
    public void detach()
    {
        axis = null;
        parentSurface = null;
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public IRange getDataRange(boolean forceUpdate)
    {
        // With no surface or no series this returns null, whereas getMaximumRange falls back to
        // default ranges instead.
        if (parentSurface == null || ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries()))
        {
            return null;
        }
        else
        {
            if (dataRangeStale || forceUpdate)
            {
                // The flag is cleared before the update, so an onDataRangeChanged made during it
                // marks the range stale again, and an update that throws is not retried until the
                // next onDataRangeChanged or forceUpdate call.
                dataRangeStale = false;
                // parentSurface being set here means attachTo has also set axis, since both are
                // assigned together.
                boolean isXAxis = axis.isXAxis();
                RenderableSeriesCollection range = parentSurface.getRenderableSeries();
                if (isXAxis)
                {
                    updateXDataRange(range);
                }
                else
                {
                    updateYDataRange(range);
                }
            }

            return dataRange;
        }

    }

    @Override
    public IRange getMaximumRange(boolean forceUpdate)
    {
        if (maximumRangeStale || forceUpdate)
        {
            // Cleared before recomputing, as with the data range, so a change made during the
            // update leaves the range stale.
            maximumRangeStale = false;
            updateMaximumRange(forceUpdate);
        }

        return maximumRange;
    }

    protected void updateMaximumRange(boolean forceUpdate)
    {
        // Reset to NaN, so that with no series the undefined check below falls through to the
        // defaults.
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries()))
        {
            RenderableSeriesCollection range = parentSurface.getRenderableSeries();
            if (axis.isXAxis())
            {
                if (dataRangeStale || forceUpdate)
                {
                    // Refreshes the shared data range here as well and clears its flag, so the
                    // next getDataRange call reuses this result.
                    dataRangeStale = false;
                    updateXDataRange(range);
                }

                maximumRange.set(dataRange);

                // A single point or identical extrema give zero width, which coerceZeroRange
                // widens before any growth is applied.
                if (maximumRange.getIsZero())
                {
                    coerceZeroRange(maximumRange);
                }

                // growBy is optional; with null, the maximum range stays equal to the data extent.
                IRange growBy = axis.getGrowBy();
                if (growBy != null)
                {
                    growBy(maximumRange, growBy);
                }
            }
            else
            {
                // The return value is ignored because getWindowedYRange writes into maximumRange
                // itself. Passing null makes each series use its own X axis's current calculator.
                getWindowedYRange(null);
            }
        }

        if (!maximumRange.getIsDefined())
        {
            // Fallback order: the visible range if it is defined, otherwise the axis's default
            // non-zero range; for example, a chart with no data keeps its current visible range.
            IRange defaultRange = axis.getVisibleRange();
            if (defaultRange == null || !defaultRange.getIsDefined())
            {
                defaultRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(defaultRange.getMinAsDouble(), defaultRange.getMaxAsDouble());
        }
    }

    protected void growBy(IRange range, IRange growBy)
    {
        // The casts require the growBy range to hold Double values.
        range.growBy((Double) growBy.getMin(), (Double) growBy.getMax());
    }

    @Override
    public IRange getWindowedYRange(Map coordsMap)
    {
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries()))
        {
            ArrayList renderableSeriesList = parentSurface.getRenderableSeries();

            String yAxisId = axis.getAxisId();
            // Tracked here rather than read from the range: a date range reset to NaN still holds
            // defined dates (epoch 0).
            boolean hasRange = false;
            for (int i = 0, size = renderableSeriesList.size(); i < size; i++)
            {
                IRenderableSeries renderableSeries = (IRenderableSeries) renderableSeriesList.get(i);

                if (isValidSeriesForYAxis(renderableSeries, yAxisId))
                {
                    ICoordinateCalculator calculator;
                    String xAxisId = renderableSeries.getXAxisId();
                    // Calculators supplied by the caller, keyed by X axis id, take precedence over
                    // the axis's current one, so Y extents can be measured for a different X
                    // window.
                    if (coordsMap != null && coordsMap.containsKey(xAxisId))
                    {
                        calculator = (ICoordinateCalculator) coordsMap.get(xAxisId);
                    }
                    else
                    {
                        IAxisCore xAxis = renderableSeries.getXAxis();
                        // A series without an X axis reference falls back to looking up its axis
                        // by id among the surface's X axes.
                        if (xAxis == null)
                        {
                            xAxis = parentSurface.getXAxes().getAxisById(renderableSeries.getXAxisId(), true);
                        }
                        calculator = xAxis.getCurrentCoordinateCalculator();
                    }

                    // Series whose X axis has no calculator are skipped and add nothing to the
                    // range.
                    if (calculator != null)
                    {
                        final IRange seriesYRange = renderableSeries.getYRange(calculator, false);
                        if (seriesYRange != null && seriesYRange.getIsDefined())
                        {
                            // Converting through math gives union and setMinMax values of the
                            // range's own type.
                            final Comparable seriesYMin = (Comparable) math.fromDouble(seriesYRange.getMinAsDouble());
                            final Comparable seriesYMax = (Comparable) math.fromDouble(seriesYRange.getMaxAsDouble());
                            if (hasRange)
                            {
                                maximumRange.union(seriesYMin, seriesYMax);
                            }
                            else
                            {
                                maximumRange.setMinMax(seriesYMin, seriesYMax);
                                hasRange = true;
                            }
                        }
                    }
                }
            }

            // Widened here as on the X path, before growBy, so growth never starts from a
            // zero-width range.
            if (maximumRange.getIsZero())
            {
                coerceZeroRange(maximumRange);
            }

            IRange autoRange = axis.getGrowBy();
            if (autoRange != null)
            {
                growBy(maximumRange, autoRange);
            }
        }

        if (!maximumRange.getIsDefined())
        {
            IRange defaultRange = axis.getVisibleRange();
            if (defaultRange == null || !defaultRange.getIsDefined())
            {
                defaultRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(defaultRange.getMinAsDouble(), defaultRange.getMaxAsDouble());
        }

        return maximumRange;
    }

    protected void coerceZeroRange(IRange range)
    {
        // Widens by 0.01 at each end through the range's own growBy; subclasses can override this
        // for other scales.
        range.growBy(0.01, 0.01);
    }

    protected void updateXDataRange(RenderableSeriesCollection renderableSeries)
    {
        // Reset so that an axis with no matching series leaves the data range undefined.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        String xAxisId = axis.getAxisId();
        boolean hasRange = false;
        for (int i = 0, size = renderableSeries.size(); i < size; i++)
        {
            IRenderableSeries rs = renderableSeries.get(i);
            if (isValidSeriesForXAxis(rs, xAxisId))
            {
                final IRange seriesXRange = rs.getXRange();
                if (seriesXRange != null && seriesXRange.getIsDefined())
                {
                    final Comparable seriesXMin = (Comparable) math.fromDouble(seriesXRange.getMinAsDouble());
                    final Comparable seriesXMax = (Comparable) math.fromDouble(seriesXRange.getMaxAsDouble());

                    // The first defined series sets the extent and later ones widen it by union;
                    // for example, [0, 5] then [3, 9] gives [0, 9].
                    if (hasRange)
                    {
                        dataRange.union(seriesXMin, seriesXMax);
                    }
                    else
                    {
                        dataRange.setMinMax(seriesXMin, seriesXMax);
                        hasRange = true;
                    }

                }
            }
        }
    }

    protected static boolean isValidSeriesForXAxis(IRenderableSeries rs, String xAxisId)
    {
        // Objects.equals lets null ids match, so a series and an axis that both lack an id pair
        // up. Hidden series and series not ready for update are excluded.
        return Objects.equals(rs.getXAxisId(), xAxisId) && rs.getIsVisible() && rs.isValidForUpdate();
    }

    protected void updateYDataRange(RenderableSeriesCollection renderableSeries)
    {
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        String yAxisId = axis.getAxisId();
        boolean hasRange = false;
        for (int i = 0, size = renderableSeries.size(); i < size; i++)
        {
            IRenderableSeries rs = renderableSeries.get(i);

            if (isValidSeriesForYAxis(rs, yAxisId))
            {
                // Uses the full Y extent of the data series, unlike getWindowedYRange, which
                // measures only the visible X window.
                IRange seriesYRange = rs.getDataSeries().getYRange();
                if (seriesYRange != null && seriesYRange.getIsDefined())
                {
                    final Comparable seriesYMin = (Comparable) math.fromDouble(seriesYRange.getMinAsDouble());
                    final Comparable seriesYMax = (Comparable) math.fromDouble(seriesYRange.getMaxAsDouble());
                    if (hasRange)
                    {
                        dataRange.union(seriesYMin, seriesYMax);
                    }
                    else
                    {
                        dataRange.setMinMax(seriesYMin, seriesYMax);
                        hasRange = true;
                    }
                }
            }
        }
    }

    protected static boolean isValidSeriesForYAxis(IRenderableSeries rs, String yAxisId)
    {
        // Uses the same rule as the X check: matching id, visible, and ready for update.
        return Objects.equals(rs.getYAxisId(), yAxisId) && rs.getIsVisible() && rs.isValidForUpdate();
    }

    @Override
    public void onDataRangeChanged()
    {
        // Both flags are set because the X maximum range is built from the data range.
        dataRangeStale = true;
        maximumRangeStale = true;
    }
}
