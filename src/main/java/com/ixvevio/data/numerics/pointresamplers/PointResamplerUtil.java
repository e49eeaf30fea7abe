/*
 * Decides whether an index range holds enough points for its pixel width to be worth reducing.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;

public class PointResamplerUtil {
    public static boolean requiresReduction(ResamplingMode type, IndexRange indexRange, int pixelWidth) {
        int size = indexRange.getMax() - indexRange.getMin();

        // The range is inclusive, so it holds size + 1 points. For example, 0..999 is 1000 points,
        // which is reduced at pixelWidth 200 (1000 > 800) but not at 250.
        return type != ResamplingMode.None && size + 1 > 4 * pixelWidth;
    }
}
