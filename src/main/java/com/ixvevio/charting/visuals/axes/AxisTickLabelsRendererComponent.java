/*
 * Measures, places and draws an axis's tick labels. measure builds one label per formatted tick
 * and sets the measured size from the widest or tallest label. arrange then writes a left, top,
 * right, bottom rectangle per label into labelRects and fills labelsToDraw with the indices to
 * show, either all of them or the result of priority culling. onDraw paints the chosen labels onto
 * a canvas texture cached in the asset manager and draws that texture across the viewport. The
 * calls must run in the order measure, arrange, onDraw, because each one reads what the previous
 * one produced.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import java.util.ArrayList;
import java.util.List;

abstract class AxisTickLabelsRendererComponent extends AxisRendererComponent
{
    /**
     * Shared paint and metrics objects, reinitialised from the axis's label style on each measure
     * instead of being allocated per call.
     */
    private final TextPaint textPaint = new TextPaint();
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Key under which the canvas texture is cached in the asset manager between draws.
     */
    private final ResourceId canvasTextureId = new ResourceId();
    private final Action1 canvasDrawer;

    /**
     * Labels from the last measure, in tick order, so list index i matches tick i and rectangle
     * slot i in labelRects.
     */
    protected final ArrayList<AxisTickLabel> tickLabels = new ArrayList<AxisTickLabel>();
    protected final IntegerValues labelsToDraw = new IntegerValues();
    /**
     * Four floats per label (left, top, right, bottom), so label i occupies entries 4i through
     * 4i+3.
     */
    protected final FloatValues labelRects = new FloatValues();

    /**
     * Callback handed to the render context; it wipes the canvas and then draws the owning
     * component's labels onto it.
     */
    private static class TickLabelsCanvasAction implements Action1<Canvas>
    {
        final AxisTickLabelsRendererComponent component;

        private TickLabelsCanvasAction(AxisTickLabelsRendererComponent component)
        {
            this.component = component;
        }

        @Override
        public void execute(Canvas c)
        {
            drawToCanvas(c);
        }

        public void drawToCanvas(Canvas canvas)
        {
            // CLEAR mode wipes the reused texture so labels from an earlier frame do not remain
            // underneath.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            component.drawTickLabels(canvas);
        }
    }

    protected abstract void measureTickLabels(List<CharSequence> ticks, TextPaint paint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle labelStyle);

    protected abstract void placeTickLabels(int width, int height, IAxis axis);

    AxisTickLabelsRendererComponent()
    {
        // Created once here and reused for every draw.
        canvasDrawer = new TickLabelsCanvasAction(this);
    }

    public void measure(IAxis axis)
    {
        // Previous labels are released first, so a run that ends with no ticks leaves the list
        // empty and arrange selects nothing.
        AxisTickLabel.disposeAll(tickLabels);

        if (axis.getDrawLabels())
        {
            final List<CharSequence> ticks = axis.getLabelProvider().getFormattedTickLabels();
            final AxisTickLabelStyle labelStyle = axis.getAxisTickLabelStyle();

            if (ticks.size() > 0)
            {
                final TextPaint paint = textPaint;

                // The paint is set from the label style before the metrics are read, so the
                // metrics match the label font.
                axis.getTickLabelStyle().initPaint(textPaint);
                paint.getFontMetricsInt(fontMetrics);

                measureTickLabels(ticks, paint, fontMetrics, labelStyle);
                return;
            }
        }

        // Reached when labels are turned off or there are no ticks; the component then takes no
        // space.
        setMeasuredDimensions(0, 0);
    }

    public void arrange(int width, int height, IAxis axis)
    {
        labelsToDraw.clear();
        final int labelsCount = tickLabels.size();

        if (labelsCount > 0)
        {
            // Rectangles are placed before culling because the culling call reads them.
            placeTickLabels(width, height, axis);

            // when label culling is disabled all labels are considered visible
            if (axis.getIsLabelCullingEnabled())
            {
                AxisTicks axisTicks = axis.getTickProvider().getTicks();
                final int[] priorities = axisTicks.getCullingPriorities().getItemsArray();
                // The label rectangles and the tick provider's culling priorities go to the native
                // helper, which writes the surviving label indices into labelsToDraw.
                AxisNativeHelpers.performCulling(labelsToDraw, labelRects.getItemsArray(), priorities, labelsCount);
            }
            else
            {
                // Without culling, every index is drawn in order; for example, 3 labels give [0,
                // 1, 2].
                labelsToDraw.setSize(labelsCount);
                final int[] itemsArray = labelsToDraw.getItemsArray();

                for (int i = 0; i < labelsCount; i++)
                {
                    itemsArray[i] = i;
                }
            }
        }
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        final int length = labelsToDraw.size();

        if (length > 0)
        {
            final int width = renderContext.getViewportWidth();
            final int height = renderContext.getViewportHeight();

            // When no stored texture is returned, a new one of the viewport size is created and
            // stored under the same id for later frames.
            ICanvasTexture2D canvasTexture = AssetManagerUtil.tryGetTextureWithSize(assetManager, canvasTextureId, width, height, ICanvasTexture2D.class);

            if (canvasTexture == null)
            {
                canvasTexture = assetManager.createCanvasTexture(width, height);
                assetManager.storeResource(canvasTextureId, canvasTexture);
            }

            // Labels are first painted into the texture through canvasDrawer, then the texture is
            // drawn over the whole viewport from the origin.
            renderContext.drawCanvasTexture(canvasTexture, canvasDrawer);
            renderContext.drawTexture(canvasTexture, 0, 0, width, height);
        }
    }

    final void drawTickLabels(final Canvas canvas)
    {
        final int length = labelsToDraw.size();
        final int[] labelsToDraw = this.labelsToDraw.getItemsArray();
        final float[] labelRects = this.labelRects.getItemsArray();

        for (int i = 0; i < length; i++)
        {
            final int labelIndex = labelsToDraw[i];
            final AxisTickLabel label = tickLabels.get(labelIndex);

            // Label i's rectangle starts at 4*i; for example, label 2 uses entries 8 through 11.
            final int rectIndex = labelIndex * 4;
            final float l = labelRects[rectIndex];
            final float t = labelRects[rectIndex + 1];
            final float r = labelRects[rectIndex + 2];
            final float b = labelRects[rectIndex + 3];

            final int gravity = label.getGravity();
            final float textWidth = label.getTextWidth();

            float left, top;

            // LEFT and RIGHT inset the text by the matching padding, and any other horizontal
            // gravity centres it: l=0, r=100 and text width 40 give left 30.
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
            {
                case Gravity.LEFT:
                    left = l + label.getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    left = r - textWidth - label.getPaddingRight();
                    break;
                default:
                    left = (l + r - textWidth) / 2;
                    break;
            }

            // Same rule vertically: centring text of height 12 in t=0, b=20 gives top 4.
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK)
            {
                case Gravity.TOP:
                    top = t + label.getPaddingTop();
                    break;
                case Gravity.BOTTOM:
                    top = b - label.getTextHeight() - label.getPaddingBottom();
                    break;
                default:
                    top = (t + b - label.getTextHeight()) / 2;
                    break;
            }

            // Restoring in finally stops each label's translation from carrying over to the next
            // one, even if drawing throws.
            canvas.save();

            try
            {
                canvas.translate(left, top);
                label.getLayout().draw(canvas);
            }
            finally
            {
                canvas.restore();
            }
        }
    }

    @Override
    public void dispose()
    {
        AxisTickLabel.disposeAll(tickLabels);
        labelsToDraw.disposeItems();
        labelRects.disposeItems();
    }

    /**
     * Lays labels out along y: the measured width is the widest label, and the height is left at
     * 0.
     */
    public static class VerticalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent
    {
        @Override
        protected void measureTickLabels(List<CharSequence> ticks, TextPaint paint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle labelStyle)
        {
            final int labelsCount = ticks.size();
            tickLabels.ensureCapacity(labelsCount);

            float maxLabelWidth = 0;

            for (int i = 0; i < labelsCount; i++)
            {
                AxisTickLabel label = AxisTickLabel.create(ticks.get(i), paint, labelStyle);
                maxLabelWidth = Math.max(label.getWidth(), maxLabelWidth);

                tickLabels.add(label);
            }

            // The cast truncates the width, so 42.7 becomes 42.
            setMeasuredDimensions((int) maxLabelWidth, 0);
        }

        @Override
        protected void placeTickLabels(int width, int height, IAxis axis)
        {
            final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
            final float[] majorTickCoordinates = tickCoordinates.getMajorTickCoordinates().getItemsArray();

            final int labelsCount = tickLabels.size();
            labelRects.setSize(labelsCount * 4);
            final float[] labelRects = this.labelRects.getItemsArray();

            boolean autoFitMarginalLabels = axis.getAutoFitMarginalLabels();

            final float axisOffset = axis.getAxisOffset();

            for (int i = 0, rectIndex = 0; i < labelsCount; i++)
            {
                // The tick coordinate minus the axis offset, truncated to int, is the label's
                // centre along y.
                final int t = (int) (majorTickCoordinates[i] - axisOffset);
                final float h = tickLabels.get(i).getHeight();
                float c = h / 2f;
                float l = t - c;
                float r = t + c;

                // Edge labels are pushed inside 0..height and keep their size: with height 100, a
                // 20-high label at 95 spans 85..105, which overflows by 5 and becomes 80..100.
                if (autoFitMarginalLabels)
                {
                    if (l < 0)
                    {
                        r -= l;
                        l = 0;
                    }
                    if (r > height)
                    {
                        float overflow = r - height;
                        l -= overflow;
                        r -= overflow;
                    }
                }

                // Each rectangle spans the full width, with l and r acting as its top and bottom.
                labelRects[rectIndex++] = 0;
                labelRects[rectIndex++] = l;
                labelRects[rectIndex++] = width;
                labelRects[rectIndex++] = r;
            }
        }
    }

    /**
     * Lays labels out along x: the measured height is the tallest label, and the width is left at
     * 0.
     */
    public static class HorizontalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent
    {
        @Override
        protected void measureTickLabels(List<CharSequence> ticks, TextPaint paint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle labelStyle)
        {
            final int labelsCount = ticks.size();
            tickLabels.ensureCapacity(labelsCount);

            float maxLabelHeight = 0;

            for (int i = 0; i < labelsCount; i++)
            {
                AxisTickLabel label = AxisTickLabel.create(ticks.get(i), paint, labelStyle);
                maxLabelHeight = Math.max(label.getHeight(), maxLabelHeight);

                tickLabels.add(label);
            }

            setMeasuredDimensions(0, (int) maxLabelHeight);
        }

        @Override
        protected void placeTickLabels(int width, int height, IAxis axis)
        {
            final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
            final float[] majorTickCoordinates = tickCoordinates.getMajorTickCoordinates().getItemsArray();

            final int labelsCount = tickLabels.size();
            labelRects.setSize(labelsCount * 4);
            final float[] labelRects = this.labelRects.getItemsArray();

            boolean autoFitMarginalLabels = axis.getAutoFitMarginalLabels();

            final float axisOffset = axis.getAxisOffset();

            for (int i = 0, rectIndex = 0; i < labelsCount; i++)
            {
                final int t = (int) (majorTickCoordinates[i] - axisOffset);
                final float w = tickLabels.get(i).getWidth();
                float c = w / 2f;
                float l = t - c;
                float r = t + c;

                // Same edge fitting along x: a 30-wide label at tick 5 spans -10..20 and is
                // shifted to 0..30.
                if (autoFitMarginalLabels)
                {
                    if (l < 0)
                    {
                        r -= l;
                        l = 0;
                    }
                    if (r > width)
                    {
                        float overflow = r - width;
                        l -= overflow;
                        r -= overflow;
                    }
                }

                // Each rectangle spans l..r horizontally and the full height vertically.
                labelRects[rectIndex++] = l;
                labelRects[rectIndex++] = 0;
                labelRects[rectIndex++] = r;
                labelRects[rectIndex++] = height;
            }
        }
    }
}
