/*
 * Lets the user select pie segments by touch and styles the selected ones. seriesInfos holds one
 * PieSeriesInfo per renderable series on the parent surface. It is bound on attach, rebound when
 * the series change drastically, and unbound on detach. Each master touch down or move reruns the
 * hit test of every series at the touch point into those infos, then acts on the first one that
 * was hit. Slave touch events and touch up do nothing. Whenever segments are added to a
 * selected-segments collection, selectedSegmentStyle is pushed to the selected segments of the
 * selected series.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PieSegmentSelectionModifier extends PieChartMasterSlaveTouchModifierBase {
   /**
    * Projects each renderable series to the PieSeriesInfo held by its own series-info provider, so
    * seriesInfos has one entry per series, in series order.
    */
   private static final Func1 seriesInfoSelector = new Func1() {
      @Override
      public Object func(Object item) {
         return getSeriesInfo2((IPieRenderableSeries) item);
      }

      public PieSeriesInfo getSeriesInfo2(IPieRenderableSeries rSeries) {
         return rSeries.getSeriesInfoProvider().getSeriesInfo();
      }
   };

   /**
    * One hit-test result is reused for every series in updateSeriesInfos: each series writes into
    * it, and the result is copied into that series' info before the next series overwrites it.
    */
   private final PieHitTestInfo hitTestInfo;
   private final ProjectionCollection seriesInfos;
   private IStyle selectedSegmentStyle;

   public PieSegmentSelectionModifier() {
      selectedSegmentStyle = null;
      hitTestInfo = new PieHitTestInfo();
      seriesInfos = new ProjectionCollection(seriesInfoSelector);
   }

   public void attachTo(@NonNull IServiceContainer services) {
      super.attachTo(services);
      // Points the projection at the surface's series list; from here on, seriesInfos tracks that
      // list.
      this.seriesInfos.setSourceCollection(getParentSurface().getRenderableSeries());
   }

   public void detach() {
      // Drops the projection's source before the base detach runs, so seriesInfos no longer
      // follows the surface's series.
      this.seriesInfos.setSourceCollection(null);
      super.detach();
   }

   public final IStyle getSelectedSegmentStyle() {
      return this.selectedSegmentStyle;
   }

   public final void setSelectedSegmentStyle(IStyle value) {
      // Passing the same style reference again does not reapply it to the selected segments.
      if (this.selectedSegmentStyle == value) {
         return;
      }
      this.selectedSegmentStyle = value;
      this.applyStyleToSelectedSegments();
   }

   private void applyStyleToSelectedSegments() {
      ISciPieChartSurface parentSurface = getParentSurface();
      if( parentSurface != null ) {
         for (IPieRenderableSeries rSeries : parentSurface.getSelectedRenderableSeries()) {
            for (IPieSegment segment : rSeries.getSelectedSegmentsCollection()) {
               this.trySetStyle(segment);
            }
         }
      }
   }

   /**
    * The style is assigned only when the segment has no selected style of its own and the
    * segment's class is the style's styleable type or a subtype. A style already on a segment is
    * never replaced, and setting the modifier's style to null leaves earlier assignments in place.
    */
   protected void trySetStyle(IPieSegment segment) {
      if (this.selectedSegmentStyle != null) {
         boolean typeMatches = this.selectedSegmentStyle.getStyleableObjectType().isAssignableFrom(segment.getClass());
         if ((segment.getSelectedSegmentStyle() == null) && typeMatches) {
            segment.setSelectedSegmentStyle(this.selectedSegmentStyle);
         }
      }
   }

   protected void clearAll() {
   }

   /**
    * Tapping toggles the first hit segment: an unselected segment becomes the only selection, and
    * a selected one is just deselected. Tapping where no series is hit clears the selection.
    */
   protected void handleMasterTouchDownEvent(PointF point) {
      // recalculate hit test infos
      this.updateSeriesInfos(this.seriesInfos, point.x, point.y);

      // check for hits
      for (PieSeriesInfo seriesInfo : (Iterable<PieSeriesInfo>) this.seriesInfos) {
         if (seriesInfo.isHit) {
            // segmentIndex from the hit test indexes the series' full segment collection, not its
            // selected segments.
            IPieSegment hitSegment = seriesInfo.renderableSeries.getSegmentsCollection().get(seriesInfo.segmentIndex);
            // invert the "isSelected" value of the hit segment
            final boolean isSelected = hitSegment.getIsSelected();
            // Clear all other selections only when selecting, so deselecting a segment leaves the
            // rest of the selection as it was.
            if (!isSelected) deselectAll();
            hitSegment.setIsSelected(!isSelected);
            // don't proceed down the chain
            return;
         }
      }

      // Nothing was hit, so clear the selection, but only when the surface reports any selected
      // series.
      deselectAllIfAny();
   }

   /**
    * While dragging, the selection follows the finger: a segment that enters under the finger
    * replaces the current selection, and leaving all segments clears it.
    */
   protected void handleMasterTouchMoveEvent(final PointF point) {
      // recalculate hit test infos
      this.updateSeriesInfos(this.seriesInfos, point.x, point.y);

      // check for hits
      for (PieSeriesInfo seriesInfo : (Iterable<PieSeriesInfo>) this.seriesInfos) {
         if (seriesInfo.isHit) {
            final IPieSegment hitSegment = seriesInfo.renderableSeries.getSegmentsCollection().get(seriesInfo.segmentIndex);
            // A segment already selected is left alone, so moving within it never toggles it off.
            if (!hitSegment.getIsSelected()) {
               deselectAll();
               hitSegment.setIsSelected(true);
            }
            // don't proceed down the chain
            return;
         }
      }

      deselectAllIfAny();
   }

   protected void handleMasterTouchUpEvent(PointF point) {
   }

   private void deselectAllIfAny() {
      if (!ListUtil.isNullOrEmpty(getParentSurface().getSelectedRenderableSeries())) {
         deselectAll();
      }
   }

   protected void updateSeriesInfos(List seriesInfos, final float touchX, final float touchY) {
      // Captures the touch coordinates in an Action2 that runs the series' own hit test into the
      // shared hit-test info.
      this.updateSeriesInfos(seriesInfos, (renderableSeries, info) -> ((IPieRenderableSeries) renderableSeries).hitTest((PieHitTestInfo) info, touchX, touchY));
   }

   protected final void updateSeriesInfos(List seriesInfos, Action2 action) {
      if (!seriesInfos.isEmpty()) {
         for (int i = 0, size = seriesInfos.size(); i < size; ++i) {
            PieSeriesInfo rSeriesInfo = (PieSeriesInfo) seriesInfos.get(i);
            // Clearing first means the info of a series that is null or has no segments stays not
            // hit for this pass.
            rSeriesInfo.clear();
            IPieRenderableSeries rSeries = rSeriesInfo.getRenderableSeries();
            if (this.isSeriesValid(rSeries)) {
               action.execute(rSeries, this.hitTestInfo);
               if (this.isHitPointValid(this.hitTestInfo)) {
                  // Copies the shared result into this series' info before the next series reuses
                  // hitTestInfo.
                  rSeriesInfo.update(this.hitTestInfo);
               } else {
                  rSeriesInfo.clear();
               }
            }
         }
      }
   }

   protected void handleSlaveTouchDownEvent(PointF point) {
   }

   protected void handleSlaveTouchMoveEvent(PointF point) {
   }

   protected void handleSlaveTouchUpEvent(PointF point) {
   }

   protected boolean isSeriesValid(IPieRenderableSeries rSeries) {
      return rSeries != null && rSeries.hasSegments();
   }

   protected boolean isHitPointValid(PieHitTestInfo hitTestInfo) {
      // A hit needs both a non-empty result and the isHit flag.
      return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
   }

   protected void deselectAll() {
      // Iterates over a copy, so changes to the surface's selected-series list during deselection
      // don't disturb the loop.
      ArrayList<IPieRenderableSeries> selectedSeries = new ArrayList<>(this.getParentSurface().getSelectedRenderableSeries());
      if (selectedSeries.isEmpty()) {
         return;
      }
      for (int i = 0, size = selectedSeries.size(); i < size; ++i) {
         IPieRenderableSeries rSeries = selectedSeries.get(i);
         // Clears the series flag and every segment in the series, not only its selected segments.
         rSeries.setIsSelected(false);
         deselectSegments(rSeries);
      }
   }

   private void deselectSegments(IPieRenderableSeries rSeries) {
      ArrayList<IPieSegment> segmentsCol = rSeries.getSegmentsCollection();
      if (segmentsCol.isEmpty()) {
         return;
      }
      for (int i = 0, size = segmentsCol.size(); i < size; ++i) {
         IPieSegment segment = segmentsCol.get(i);
         segment.setIsSelected(false);
      }
   }

   public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface chartSurface) {
      super.onPieRenderableSeriesDrasticallyChanged(chartSurface);
      // The series list was replaced, so the projection is rebound to the new list to keep one
      // info per series.
      this.seriesInfos.setSourceCollection(chartSurface.getRenderableSeries());
   }

   public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs changedEventArgs) {
      super.onSelectedSegmentsCollectionChanged(changedEventArgs);
      // Removals alone don't reapply the style; only added items trigger it.
      if (!ListUtil.isNullOrEmpty(changedEventArgs.getNewItems())) {
         this.applyStyleToSelectedSegments();
      }
   }


}
