/*
 * Series list with data distribution and SearchMode-based index lookup.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

public interface ISmartList extends IDataDistributionProvider, ISciList {
    int findIndex(Comparable item, SearchMode mode);
}
