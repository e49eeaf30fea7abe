/*
 * Shows a legend for the segments of one pie series, placed on the chart surface inside an
 * inflated FrameLayout placeholder. The constructor builds the placeholder and adapter, and
 * setSourceSeries points the adapter at a series' segment collection. attachTo, setShowLegend,
 * setOrientation and detach add, swap or remove the placeholder on the parent surface.
 * updateLegend re-binds the adapter after segment and selection changes, but only while the
 * modifier is enabled, attached and the series has segments. The legend is moved into the
 * placeholder only when addToSurface is set.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.legend.PieSegmentsLegendAdapter;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Dispatcher;

/**
 * Shows a IxveVioLegend listing the segments of one pie series. The legend sits in an inflated
 * FrameLayout placeholder, and the modifier adds that placeholder to the parent surface or removes
 * it from the surface.
 */
public class PieChartLegendModifier extends PieChartModifierBase {
    /**
     * Shared with the legend only in addToSurface mode; setLegendPosition mutates this object in
     * place and then requests a layout, so later changes reach a legend that already uses it.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Read by attachTo, updateLegendVisibility and replaceLegendPlaceholder to decide whether the
     * placeholder belongs on the surface.
     */
    private boolean showLegend = true;
    FrameLayout legendPlaceholder;

    final IxveVioLegend legend;

    private final PieSegmentsLegendAdapter legendAdapter;
    private final boolean addToSurface;

    public PieChartLegendModifier(@NonNull IxveVioLegend legend, boolean addToSurface) {
        // The placeholder layout is chosen from the legend's current orientation, before any
        // setOrientation call.
        legendPlaceholder = inflateLegendPlaceholder(legend.getLegendOrientation(), legend.getContext());
        this.legend = legend;
        this.legendAdapter = new PieSegmentsLegendAdapter();
        this.addToSurface = addToSurface;
        this.legend.setAdapter(legendAdapter);

        // Without addToSurface the legend is never put into the placeholder, so the caller must
        // host it; the placeholder still gets added to the surface empty.
        if (addToSurface) {
            this.legend.setLayoutParams(layoutParams);
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    legendPlaceholder.addView(legend);
                }
            });
        }
    }

    public PieChartLegendModifier(@NonNull Context context) {
        this(new IxveVioLegend(context), true);
    }

    public PieChartLegendModifier(@NonNull IxveVioLegend legend) {
        this(legend, false);
    }

    @NonNull
    private static FrameLayout inflateLegendPlaceholder(final int orientation, @NonNull final Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only LinearLayout.HORIZONTAL picks the horizontal layout; any other value falls back to
        // the vertical one. The null root with attachToRoot false leaves the view parentless so it
        // can be added to the surface later.
        return (FrameLayout) layoutInflater.inflate(orientation == LinearLayout.HORIZONTAL ? R.layout.horizontal_legend_placeholder_layout : R.layout.vertical_legend_placeholder_layout, null, false);
    }

    public void setLegendPosition(final int leftRightPosition, final int topBottomPosition) {
        // The single topBottomPosition becomes all four margins; for example
        // setLegendPosition(Gravity.END, 16) sets gravity END and a 16 px margin on every side.
        setLegendPosition(leftRightPosition, topBottomPosition, topBottomPosition, topBottomPosition, topBottomPosition);
    }

    public void setLegendPosition(final int leftRightPosition, final int marginLeft, final int marginTop, final int marginRight, final int marginBottom) {
        layoutParams.gravity = leftRightPosition;
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        legend.requestLayout();
    }

    public final void setOrientation(final int orientation) {
        // The placeholder is swapped before the legend's orientation changes so that the layout
        // matches the new orientation when the legend is re-bound.
        replaceLegendPlaceholder(inflateLegendPlaceholder(orientation, legend.getContext()));
        legend.setLegendOrientation(orientation);
        updateLegend();
    }

    private void replaceLegendPlaceholder(@NonNull final FrameLayout newLegendPlaceholder) {
        final FrameLayout oldPlaceholder = legendPlaceholder;

        legendPlaceholder = newLegendPlaceholder;
        if (addToSurface) {
            // Carries any layout params from the old placeholder so the new one keeps its position
            // on the surface.
            if (oldPlaceholder.getLayoutParams() != null) {
                newLegendPlaceholder.setLayoutParams(oldPlaceholder.getLayoutParams());
            }
            // Posted rather than run inline, so the legend changes parent on a later UI pass after
            // the placeholder fields are already swapped.
            Dispatcher.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    oldPlaceholder.removeView(legend);
                    newLegendPlaceholder.addView(legend);
                }
            });
        }

        // The old placeholder is always removed from an attached surface, but the new one is added
        // only while showLegend is true.
        if (isAttached()) {
            final IViewContainer viewContainer = getParentSurface();
            if (viewContainer != null) {
                viewContainer.safeRemove(oldPlaceholder);
                if (showLegend) {
                    viewContainer.safeAdd(newLegendPlaceholder);
                }
            }
        }
    }

    public final void setShowLegend(final boolean showLegend) {
        this.showLegend = showLegend;
        updateLegendVisibility();
    }

    public final void setShowCheckboxes(final boolean showCheckBoxes) {
        legend.setShowCheckboxes(showCheckBoxes);
    }

    public final void setShowSeriesMarkers(final boolean showSeriesMarkers) {
        legend.setShowSeriesMarkers(showSeriesMarkers);
    }

    private IPieRenderableSeries sourceSeries;

    /**
     * series must be non-null, since its segment collection is read at once; the adapter is bound
     * here even if updateLegend's guard would skip it.
     */
    public final void setSourceSeries(final IPieRenderableSeries series) {
        this.sourceSeries = series;
        legendAdapter.setDataSet(series.getSegmentsCollection());
        updateLegend();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        legend.setTheme(themeProvider.getThemeId());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        final IViewContainer parentSurface = getParentSurface();
        // A false showLegend keeps the placeholder off the surface; a later setShowLegend(true)
        // adds it through updateLegendVisibility.
        if(showLegend && (parentSurface != null)) {
            parentSurface.safeAdd(legendPlaceholder);
        }
        updateLegend();
    }

    @Override
    public void detach() {
        legendAdapter.getDataSet().clear();

        final IViewContainer parentSurface = getParentSurface();
        if (parentSurface != null) {
            parentSurface.safeRemove(legendPlaceholder);
        }

        super.detach();
    }

    private void updateLegendVisibility() {
        IViewContainer parentSurface = getParentSurface();
        // Before attach there is no parent surface, so the flag is only stored and is applied by
        // attachTo.
        if(parentSurface != null) {
            if (showLegend) {
                parentSurface.safeAdd(legendPlaceholder);
            } else {
                parentSurface.safeRemove(legendPlaceholder);
            }
        }
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries source) {
        super.onSegmentCollectionDrasticallyChanged(source);
        updateLegend();
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs e) {
        super.onSegmentsCollectionChanged(e);
        updateLegend();
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs args) {
        super.onSelectedSegmentsCollectionChanged(args);
        updateLegend();
    }

    public void updateLegend() {
        // Skipped while disabled, detached or with a null or empty series, so the adapter keeps
        // its last data set in those cases.
        if (getIsEnabled() && isAttached() && isSeriesValid(sourceSeries)) {
            PieSegmentCollection segmentsCollection = sourceSeries.getSegmentsCollection();
            legendAdapter.setDataSet(segmentsCollection);
        }
    }

    protected boolean isSeriesValid(IPieRenderableSeries series) {
        return series != null && series.hasSegments();
    }
}
