/*
 * Checks the flags the distribution calculators report after appends, inserts, updates and
 * removals. It also checks that unsorted data is refused unless it lies on a category axis.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.SciListFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataDistributionCalculatorTest {
    @Test
    public void defaultHeatmapAndUserDefinedCalculatorsReportTheirFlags() {
        final ISmartList xValues = SciListFactory.createSmart(Double.class, 8);
        xValues.addRange(new Double[]{1d, 2d, 4d});

        final DefaultDataDistributionCalculator calculator = new DefaultDataDistributionCalculator();
        // The list already holds 1, 2, 4. The calculator is told they were appended from index 0
        // and finds them ascending with steps of 1 and 2, so not evenly spaced.
        calculator.onAppendValues(xValues, 0, new Double[]{1d, 2d, 4d}, false);
        assertTrue(calculator.isDataSortedAscending());
        assertFalse(calculator.isDataEvenlySpaced());

        final DefaultHeatmapDataDistributionCalculator heatmapCalculator = new DefaultHeatmapDataDistributionCalculator();
        // The heatmap calculator is expected to report sorted and not evenly spaced after this
        // update.
        heatmapCalculator.onUpdateXValue(xValues, 2, 3d, false);
        assertTrue(heatmapCalculator.isDataSortedAscending());
        assertFalse(heatmapCalculator.isDataEvenlySpaced());

        final UserDefinedDistributionCalculator userDefined = new UserDefinedDistributionCalculator();
        // The flag set by hand survives a later append, and the evenly spaced flag keeps its
        // starting value of true.
        userDefined.setDataSortedAscending(false);
        userDefined.onAppendValue(xValues, 5d, false);
        assertFalse(userDefined.isDataSortedAscending());
        assertTrue(userDefined.isDataEvenlySpaced());
        // After a removal even spacing is no longer assumed; clear() then sets both flags back to
        // true.
        userDefined.updateDataDistributionFlagsWhenRemovedValues();
        assertFalse(userDefined.isDataEvenlySpaced());
        userDefined.clear();
        assertTrue(userDefined.isDataSortedAscending() && userDefined.isDataEvenlySpaced());
    }

    @Test
    public void unsortedDataFailsOnlyOffCategoryAxesAndPlainListsCountAsUnsorted() {
        final ISmartList unsorted = SciListFactory.createSmart(Double.class, 8);
        unsorted.addRange(new Double[]{3d, 1d});
        final DefaultDataDistributionCalculator calculator = new DefaultDataDistributionCalculator();
        try {
            // Appending 1 after 3, 1 off a category axis (false) must throw
            // UnsupportedOperationException.
            calculator.onAppendValue(unsorted, 1d, false);
            fail("unsorted data accepted off a category axis");
        } catch (UnsupportedOperationException expected) {
        }

        // On a category axis the same append is accepted and only clears the sorted flag.
        calculator.onAppendValue(unsorted, 1d, true);
        assertFalse(calculator.isDataSortedAscending());

        // This is a plain list rather than a smart list: after clear(), a single insert leaves
        // both flags false.
        final ISciList plain = SciListFactory.create(Double.class, 8);
        plain.add(1d);
        calculator.clear();
        calculator.onInsertValue(plain, 0, 1d, true);
        assertFalse(calculator.isDataSortedAscending() || calculator.isDataEvenlySpaced());
    }
}
