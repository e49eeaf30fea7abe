/*
 * Measures and draws an axis title as one centred text layout, turned upright when the title is
 * vertical. measure builds the layout from the axis title and title style, then adds the four
 * title margins to its size. layout stores a rect local to the axis. onDraw shifts that rect into
 * chart coordinates, paints the title into a canvas texture the size of that region and draws the
 * texture there. onDraw relies on the layout and orientation that the last measure left, so
 * measure must run before layout and before drawing.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

/**
 * Draws the axis title in the rect the axis layout manager gives it, inside the title margins and
 * placed by the title gravity. Vertical titles read from bottom to top.
 */
public class DefaultAxisTitleRenderer implements IAxisTitleRenderer
{
    /**
     * Set by attachTo and cleared by detach; the other methods use it unchecked, so they need the
     * renderer attached.
     */
    private IAxis axis;

    private final TextPaint textPaint = new TextPaint();
    /**
     * Null when the title is empty or after detach, and onDraw then draws nothing.
     */
    private Layout titleLayout;
    private boolean isVertical;

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Local to the axis, as given to layout.
     */
    private final Rect titleRect = new Rect();
    /**
     * titleRect shifted by the axis layout rect, so in chart coordinates.
     */
    private final Rect drawRect = new Rect();
    private final Rect textRect = new Rect();
    private final Rect boxRect = new Rect();
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();
    /**
     * One id per renderer, so the same texture is reused across frames while its size fits.
     */
    private final ResourceId canvasTextureId = new ResourceId();

    private final Action1<Canvas> canvasDrawer = new Action1<Canvas>()
    {
        @Override
        public void execute(Canvas canvas)
        {
            // CLEAR erases every pixel whatever its colour; the reused texture would otherwise
            // still show the previous frame's title.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawTitle(canvas);
        }
    };

    /**
     * Auto gives horizontal text on a horizontal axis and vertical text on a vertical one.
     */
    static boolean isVerticalTitle(IAxis axis)
    {
        final AxisTitleOrientation orientation = axis.getAxisTitleOrientation();
        if (orientation == AxisTitleOrientation.Auto)
        {
            return !axis.isHorizontalAxis();
        }
        return orientation == AxisTitleOrientation.Vertical;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach()
    {
        titleLayout = null;
        axis = null;
    }

    @Override
    public boolean isAttached()
    {
        return axis != null;
    }

    @Override
    public void onAxisLayoutChanged()
    {
    }

    @Override
    public void onRenderSurfaceChanged()
    {
    }

    @Override
    public void measure()
    {
        final CharSequence title = axis.getAxisTitle();
        if (TextUtils.isEmpty(title))
        {
            // An axis without a title takes no space for it.
            titleLayout = null;
            measuredWidth = measuredHeight = 0;
            return;
        }

        axis.getTitleStyle().initPaint(textPaint);
        // Rounded up because the layout width is an int; a width of 57.3 becomes 58, so the text
        // is not wrapped onto a new line.
        final int textWidth = (int) Math.ceil(Layout.getDesiredWidth(title, textPaint));
        titleLayout = StaticLayout.Builder.obtain(title, 0, title.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(false)
                .build();

        isVertical = isVerticalTitle(axis);

        // A vertical layout is drawn rotated, so its height becomes the width taken. Example: a
        // layout 80 wide and 20 high with margins of 4 gives 28 by 88 when vertical and 88 by 28
        // when horizontal.
        final int width = isVertical ? titleLayout.getHeight() : titleLayout.getWidth();
        final int height = isVertical ? titleLayout.getWidth() : titleLayout.getHeight();

        measuredWidth = width + axis.getAxisTitleMarginLeft() + axis.getAxisTitleMarginRight();
        measuredHeight = height + axis.getAxisTitleMarginTop() + axis.getAxisTitleMarginBottom();
    }

    @Override
    public int getMeasuredWidth()
    {
        return measuredWidth;
    }

    @Override
    public int getMeasuredHeight()
    {
        return measuredHeight;
    }

    @Override
    public void layout(int left, int top, int right, int bottom)
    {
        titleRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        // Also skips when the layout manager gave the title no space.
        if (titleLayout == null || titleRect.isEmpty())
        {
            return;
        }

        final Rect axisRect = axis.getLayoutRect();
        drawRect.set(titleRect);
        drawRect.offset(axisRect.left, axisRect.top);

        regionContext.onBeginDrawing(renderContext, drawRect, true);
        try
        {
            final int width = regionContext.getViewportWidth();
            final int height = regionContext.getViewportHeight();

            // A texture of another size is not reused; a new one is created and stored under the
            // same id.
            ICanvasTexture2D canvasTexture = AssetManagerUtil.tryGetTextureWithSize(assetManager, canvasTextureId, width, height, ICanvasTexture2D.class);
            if (canvasTexture == null)
            {
                canvasTexture = assetManager.createCanvasTexture(width, height);
                assetManager.storeResource(canvasTextureId, canvasTexture);
            }

            // Runs canvasDrawer on the texture, which is then drawn at the region's origin at full
            // region size.
            regionContext.drawCanvasTexture(canvasTexture, canvasDrawer);
            regionContext.drawTexture(canvasTexture, 0, 0, width, height);
        }
        finally
        {
            // In a finally block so the region is ended even if drawing throws.
            regionContext.onEndDrawing();
        }
    }

    final void drawTitle(Canvas canvas)
    {
        // Non-null here, because this runs only through canvasDrawer after onDraw's null check.
        final Layout layout = titleLayout;
        final int layoutWidth = layout.getWidth();
        final int layoutHeight = layout.getHeight();

        // The text box (rotated size for vertical text) is placed by gravity inside the margins.
        textRect.set(axis.getAxisTitleMarginLeft(), axis.getAxisTitleMarginTop(),
                titleRect.width() - axis.getAxisTitleMarginRight(), titleRect.height() - axis.getAxisTitleMarginBottom());
        final Rect box = boxRect;
        // Example: with CENTER and a text rect 100 wide, a box 20 wide starts at 40.
        Gravity.apply(axis.getAxisTitleGravity(), isVertical ? layoutHeight : layoutWidth, isVertical ? layoutWidth : layoutHeight, textRect, box);

        canvas.save();
        try
        {
            if (isVertical)
            {
                // Turned a quarter to the left, so the text reads upwards.
                canvas.translate(box.left, box.bottom);
                // Layout x now runs upwards from box.bottom to box.top, and layout y runs
                // rightwards from box.left to box.right, so the rotated text fills the box
                // exactly.
                canvas.rotate(-90);
            }
            else
            {
                canvas.translate(box.left, box.top);
            }
            layout.draw(canvas);
        }
        finally
        {
            // Undoes the translate and rotate, even if layout.draw throws.
            canvas.restore();
        }
    }
}
