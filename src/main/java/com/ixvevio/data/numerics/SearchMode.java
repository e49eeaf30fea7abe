package com.ixvevio.data.numerics;

/**
 * How a search treats a value that is not found exactly: Exact gives -1, Nearest the closest
 * index, RoundDown the index at or below the value and RoundUp the index at or above it.
 */
public enum SearchMode {
    Exact, Nearest, RoundDown, RoundUp
}
