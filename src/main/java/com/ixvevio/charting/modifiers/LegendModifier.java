/*
 * Shows a legend for a chart's renderable series inside an inflated FrameLayout placeholder, which
 * is added to or removed from the surface's renderable series area. updateLegend runs the parent
 * surface's series through seriesFilter (source mode plus having a data series) and flattens
 * stacked collections into one SeriesInfo per inner series. It hands the result to the adapter,
 * and it runs on attach, on series or selection collection changes, and when the source mode or
 * orientation changes. After each render, the existing entries are refreshed in place and the
 * adapter is notified without rebuilding the list. The layoutParams object is shared by every
 * placeholder, so the legend's position survives an orientation change.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.SeriesInfoLegendAdapter;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class LegendModifier extends ChartModifierBase {

    /**
     * The Legend
     */
    final IxveVioLegend legend;

    /**
     * Bound to the legend once in the constructor; updateLegend replaces its data set and detach
     * clears it.
     */
    private final SeriesInfoLegendAdapter legendAdapter;

    /**
     * When true, this class puts the legend inside the placeholder and gives the placeholder
     * layoutParams; when false, it never adds the legend to legendContainer.
     */
    private final boolean legendInLayout;

    /**
     * The placeholder {@link android.widget.FrameLayout} which hosts the legend
     */
    FrameLayout legendContainer;

    /**
     * Reused for each placeholder that is created, so the gravity and margins set through
     * setLegendPosition carry over when replaceLegendContainer swaps containers.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Read by attachTo, updateVisibility and replaceLegendContainer to decide whether the
     * placeholder belongs in the renderable series area.
     */
    private boolean showLegend = true;

    /**
     * The default lists only visible series; see matchesSourceMode for how each mode selects
     * series.
     */
    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    public LegendModifier(@NonNull IxveVioLegend legend, @NonNull SeriesInfoLegendAdapter legendAdapter, boolean legendInLayout){
        // The placeholder layout is picked from the legend's current orientation, so a horizontal
        // legend gets the horizontal placeholder.
        this.legendContainer = createPlaceholder(legend.getLegendOrientation(), legend.getContext());
        this.legend = legend;
        this.legendAdapter = legendAdapter;
        this.legendInLayout = legendInLayout;

        // The adapter is set only here, so every later data change goes through legendAdapter
        // rather than the legend.
        legend.setAdapter(legendAdapter);

        if (legendInLayout){
            legendContainer.setLayoutParams(layoutParams);
            // The addView is handed to Dispatcher's UI thread helper rather than called directly,
            // because the constructor may run before the view hierarchy is available.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    legendContainer.addView(legend);
                }
            });
        }
    }

    public LegendModifier(@NonNull Context context){
        // Creates its own legend and adapter, and has this class host the legend in the
        // placeholder.
        this(new IxveVioLegend(context), new SeriesInfoLegendAdapter(), true);
    }

    /**
     * The supplied legend is not added to the placeholder; the caller keeps control of where it
     * lives.
     */
    public LegendModifier(@NonNull IxveVioLegend legend){
        this(legend, new SeriesInfoLegendAdapter(), false);
    }

    @NonNull
    private static FrameLayout createPlaceholder(int orientation, @NonNull Context context) {
        // Inflated with a null root and attachToRoot false, so the FrameLayout has no parent until
        // the series area adds it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (FrameLayout) inflater.inflate(orientation == LinearLayout.HORIZONTAL
                ? R.layout.horizontal_legend_placeholder_layout
                : R.layout.vertical_legend_placeholder_layout, null, false);
    }

    /**
     * Sets equal margins of the legend from all sides.
     * @param gravity The gravity of the legend, e.g. {@link Gravity#LEFT | Gravity#TOP}
     * @param margin The distance of the legend from the edges of the chart
     */
    public void setLegendPosition(int gravity, int margin) {
        setLegendPosition(gravity, margin, margin, margin, margin);
    }

    /**
     * Positions the Legend using margins and gravity.
     * @param gravity The gravity of the legend, e.g. {@link Gravity#LEFT | Gravity#TOP}
     * @param left The left margin
     * @param top The top margin
     * @param right The right margin
     * @param bottom The bottom margin
     */
    public void setLegendPosition(int gravity, int left, int top, int right, int bottom) {
        // Mutates the shared params in place, so a container already holding them sees the new
        // gravity and margins on the next layout pass, which requestLayout asks for.
        layoutParams.gravity = gravity;
        layoutParams.setMargins(left, top, right, bottom);
        legend.requestLayout();

    }

    /**
     * Sets the Orientation as {@link android.widget.LinearLayout#VERTICAL} or {@link android.widget.LinearLayout#HORIZONTAL}
     * @param orientation The new orientation of the legend
     */
    public final void setOrientation(int orientation) {
        // The new placeholder is swapped in before the legend is reoriented, and updateLegend then
        // rebuilds the data set for the new layout.
        replaceLegendContainer(createPlaceholder(orientation, legend.getContext()));
        legend.setLegendOrientation(orientation);
        updateLegend();
    }

    private void replaceLegendContainer(@NonNull final FrameLayout container) {
        // The old container is captured so that the posted runnable and the series area removal
        // still act on it after the field has moved on.
        final FrameLayout oldContainer = this.legendContainer;
        this.legendContainer = container;

        if (legendInLayout){
            container.setLayoutParams(layoutParams);
            // The legend must leave the old container before joining the new one, since an Android
            // view can have only one parent.
            Dispatcher.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    oldContainer.removeView(legend);
                    container.addView(legend);
                }
            });
        }

        // The series area holds a container only while attached, and the new one is added there
        // only if showLegend is set.
        if (isAttached()){
            IViewContainer renderableSeriesArea = getRenderableSeriesArea();
            if (renderableSeriesArea != null) {
                renderableSeriesArea.safeRemove(oldContainer);
                if (showLegend) {
                    renderableSeriesArea.safeAdd(container);
                }
            }
        }
    }

    public final void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        updateVisibility();
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        legend.setShowCheckboxes(showCheckboxes);
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        legend.setShowSeriesMarkers(showSeriesMarkers);
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
        updateLegend();
    }

    @Override
    public void applyThemeProvider(IThemeProvider iThemeProvider) {
        super.applyThemeProvider(iThemeProvider);
        // After the base handling, the legend is restyled with the provider's theme id.
        legend.setTheme(iThemeProvider.getThemeId());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer serviceContainer) {
        super.attachTo(serviceContainer);
        IViewContainer renderableSeriesArea = getRenderableSeriesArea();

        // updateLegend comes after the base attach, because it fills the adapter only once
        // isAttached is true.
        if (showLegend && renderableSeriesArea != null) {
            renderableSeriesArea.safeAdd(legendContainer);
        }

        updateLegend();
    }

    @Override
    public void detach() {
        // The adapter list is emptied first so the legend shows no stale entries, and super.detach
        // runs last so the series area can still be reached for removal.
        legendAdapter.getDataSet().clear();

        IViewContainer renderableSeriesArea = getRenderableSeriesArea();

        if (renderableSeriesArea != null) {
            renderableSeriesArea.safeRemove(legendContainer);
        }

        super.detach();
    }

    /**
     * Called from setShowLegend; it acts whenever a series area is reachable and does nothing
     * otherwise.
     */
    private void updateVisibility() {
        IViewContainer renderableSeriesArea = getRenderableSeriesArea();

        if (renderableSeriesArea != null) {
            if (showLegend) {
                renderableSeriesArea.safeAdd(legendContainer);
            } else {
                renderableSeriesArea.safeRemove(legendContainer);
            }
        }
    }


    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        super.onRenderSurfaceRendered(message);

        // Only refreshes the entries already present; adding or removing series goes through
        // updateLegend instead.
        ArrayList<SeriesInfo> dataSet = legendAdapter.getDataSet();
        final int size = dataSet.size();
        for(int i = 0; i < size; i++) {
            SeriesInfo seriesInfo = dataSet.get(i);
            seriesInfo.update();
        }
        legendAdapter.notifyDataSetUpdated();
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args) {
        super.onRenderableSeriesCollectionChanged(args);
        updateLegend();
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface ixveVioSurface) {
        super.onRenderableSeriesDrasticallyChanged(ixveVioSurface);
        updateLegend();
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args) {
        super.onSelectedSeriesCollectionChanged(args);
        updateLegend();
    }

    public void updateLegend() {

        IIxveVioSurface parentSurface = getParentSurface();

        // If any condition fails, the adapter keeps its previous data set; for example, a disabled
        // modifier leaves the legend as it was.
        if (getIsEnabled() && isAttached() && parentSurface != null && parentSurface.getRenderSurface() != null) {
            ObservableCollection<SeriesInfo> dataSet = buildDataSet(ListUtil.where(
                    parentSurface.getRenderableSeries(),
                    seriesFilter));

            legendAdapter.setDataSet(dataSet);
        }
    }

    /**
     * For example, a line series A followed by a stacked collection holding B and C yields the
     * infos of A, B and C; the collection's own info is not added.
     */
    private ObservableCollection<SeriesInfo> buildDataSet(List<IRenderableSeries> seriesList) {
        ObservableCollection<SeriesInfo> seriesInfoList = new ObservableCollection<>();
        if (seriesList != null) {
            final int k = seriesList.size();
            for (int i = 0; i < k; i++) {
                IRenderableSeries rs = seriesList.get(i);

                SeriesInfo seriesInfo = rs.getSeriesInfoProvider().getSeriesInfo();
                if (seriesInfo instanceof StackedSeriesInfo) {
                    StackedSeriesInfo stackedSeriesInfo = (StackedSeriesInfo)seriesInfo;
                    // The stacked info's renderableSeries is cast to the collection type, so each
                    // inner stacked series gets its own legend row.
                    StackedSeriesCollectionBase rss = (StackedSeriesCollectionBase) stackedSeriesInfo.renderableSeries;
                    for (int j = 0; j < rss.size(); j++) {
                        IStackedRenderableSeries irs = (IStackedRenderableSeries) rss.get(j);
                        SeriesInfo seriesInfoInner = irs.getSeriesInfoProvider().getSeriesInfo();
                        seriesInfoInner.update();
                        seriesInfoList.add(seriesInfoInner);
                    }
                } else {

                    seriesInfo.update();
                    seriesInfoList.add(seriesInfo);
                }
            }
        }

        return seriesInfoList;
    }

    /**
     * The series test goes through the overridable isSeriesValid, so subclasses change which
     * series are listed without replacing this predicate.
     */
    private final Predicate seriesFilter = new Predicate() {
        @Override
        public boolean select(Object item) {
            return isSeriesAccepted((IRenderableSeries) item);
        }

        public boolean isSeriesAccepted(IRenderableSeries rs) {
            return isSeriesValid(rs);
        }
    };

    /**
     * Rejects null series, series that do not match the source mode, and series without a data
     * series.
     */
    protected boolean isSeriesValid(IRenderableSeries rs) {
        return rs != null && matchesSourceMode(rs) && rs.hasDataSeries();
    }

    private boolean matchesSourceMode(IRenderableSeries rs) {
        // Since && binds tighter than ||, each line is a separate mode test: a visible, unselected
        // series passes in AllVisibleSeries and UnselectedSeries but fails in SelectedSeries, and
        // AllVisibleSeries ignores selection.
        return sourceMode == SourceMode.AllSeries
                || rs.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries
                || rs.getIsSelected() && sourceMode == SourceMode.SelectedSeries
                || !rs.getIsSelected() && sourceMode == SourceMode.UnselectedSeries;
    }
}
