package com.ixvevio.charting.visuals.axes;

/**
 * How numeric axis labels write large and small values: plainly, as a normalized mantissa times
 * a power of ten, in E notation, or as powers of the logarithmic base.
 */
public enum ScientificNotation
{
    None,
    Normalized,
    E,
    LogarithmicBase
}
