package com.ixvevio.charting.modifiers;

/**
 * Which series a modifier takes its values from.
 */
public enum SourceMode {
    AllSeries,
    AllVisibleSeries,
    SelectedSeries,
    UnselectedSeries,
}
