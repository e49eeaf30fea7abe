package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;

/**
 * Label culling for the tick label renderers.
 */
final class AxisNativeHelpers
{
    private AxisNativeHelpers()
    {
    }

    /**
     * Picks the labels that can be drawn without overlapping. Labels are taken by priority, the
     * higher first and equal priorities in index order, and a label is kept only if its rect
     * overlaps no kept one; rects that only touch do not overlap. The kept indices are written to
     * labelsToDraw in ascending order.
     *
     * @param labelsToDraw receives the indices of the labels to draw
     * @param rects        4 floats (left, top, right, bottom) per label
     * @param priorities   the culling priority of each label
     * @param count        the number of labels
     */
    static void performCulling(IntegerValues labelsToDraw, float[] rects, int[] priorities, int count)
    {
        labelsToDraw.clear();

        final boolean[] kept = new boolean[count];
        final boolean[] visited = new boolean[count];

        for (int n = 0; n < count; n++)
        {
            // The next label: the highest priority among those not yet visited.
            int next = -1;
            for (int i = 0; i < count; i++)
            {
                if (!visited[i] && (next < 0 || priorities[i] > priorities[next]))
                {
                    next = i;
                }
            }
            visited[next] = true;

            boolean overlaps = false;
            for (int i = 0; i < count && !overlaps; i++)
            {
                overlaps = kept[i] && intersects(rects, next, i);
            }
            kept[next] = !overlaps;
        }

        for (int i = 0; i < count; i++)
        {
            if (kept[i])
            {
                labelsToDraw.add(i);
            }
        }
    }

    private static boolean intersects(float[] rects, int first, int second)
    {
        final int a = first * 4;
        final int b = second * 4;
        return rects[a] < rects[b + 2] && rects[b] < rects[a + 2] && rects[a + 1] < rects[b + 3] && rects[b + 1] < rects[a + 3];
    }
}
