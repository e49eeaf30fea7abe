package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

/**
 * Short list that tracks whether values are sorted ascending and evenly spaced. Both flags start
 * true while empty.
 */
class SmartShortList extends ShortList implements ISmartList {
    public static final Parcelable.Creator CREATOR = new SmartShortList$1();
    private boolean evenlySpaced = true;
    private double spacing = 1.0d;
    private double spacingResult;
    private boolean sortedAscending = true;

    /**
     * value must be a Short. Another type throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public int findIndex(Comparable value, SearchMode searchMode) {
        return findValueIndex((Short) value, searchMode);
    }

    public SmartShortList(int i) {
        super(i);
    }

    @Override
    public boolean isDataSortedAscending() {
        return this.sortedAscending;
    }

    @Override
    public boolean isDataEvenlySpaced() {
        return this.evenlySpaced;
    }

    public int findValueIndex(Short value, SearchMode searchMode) {
        return SciListUtil.instance().findIndex(this.buffer, 0, this.count, isDataSortedAscending(), value.shortValue(), searchMode);
    }

    /**
     * Removal keeps the order, so only the spacing flag drops, and it stays false until clear.
     */
    @Override
    protected void removeItems(int i, int i2) {
        super.removeItems(i, i2);
        this.evenlySpaced = false;
    }

    @Override
    protected short setItem(int index, short value) {
        short result = super.setItem(index, value);
        updateAfterSet(index, 1);
        return result;
    }

    @Override
    protected void overwriteArray(int index, short[] values, int length) {
        super.overwriteArray(index, values, length);
        updateAfterSet(index, length);
    }

    // Updates the sorted and evenly spaced flags after length values were overwritten from index
    // on: the block and one neighbour on each side must keep the order and the step
    private void updateAfterSet(int index, int length) {
        if (this.sortedAscending && length > 0) {
            int from = Math.max(index - 1, 0);
            int checked = Math.min(index + length, this.count - 1) - from + 1;
            this.sortedAscending = isSortedRange(from, checked);
            double tolerance = this.spacing * 1.25E-4d;
            if (this.evenlySpaced && this.count > 1 && (!isEvenlySpacedRange(from, checked, tolerance) || Math.abs(this.spacingResult - this.spacing) > tolerance)) {
                this.evenlySpaced = false;
            }
        }
    }

    @Override
    protected boolean insert(int i, short s) {
        boolean insert = super.insert(i, s);
        updateAfterInsert(i, 1);
        return insert;
    }

    @Override
    protected boolean insertArray(int i, short[] sArr, int i2) {
        boolean insertArray = super.insertArray(i, sArr, i2);
        updateAfterInsert(i, i2);
        return insertArray;
    }

    @Override
    protected boolean addArray(short[] sArr, int i) {
        boolean addArray = super.addArray(sArr, i);
        updateAfterAppend(i);
        return addArray;
    }

    @Override
    protected boolean add(short s) {
        boolean add = super.add(s);
        updateAfterAppend(1);
        return add;
    }

    // Updates the sorted and evenly spaced flags after i values were appended at the end
    private void updateAfterAppend(int i) {
        // Once unsorted, nothing is checked again until clear. The spacing flag is only maintained
        // while sorted.
        if (this.sortedAscending) {
            int i2 = this.count - i;
            boolean z = true;
            boolean z2 = i == 1 || isSortedRange(i2, i);
            // Equal neighbours count as sorted. The join with the previous last value is checked
            // apart from the block.
            boolean z3 = this.count <= 1 || i2 <= 0 || this.buffer[i2] >= this.buffer[i2 + -1];
            this.sortedAscending = z2 && z3;
            if (this.evenlySpaced) {
                this.spacingResult = 1.0d;
                // Tolerance scales with the current step: spacing 2.0 gives 0.00025.
                double d = this.spacing * 1.25E-4d;
                if (i != 1 && !isEvenlySpacedRange(i2, i, d)) {
                    z = false;
                }
                // A block failing its own check drops the flag. Otherwise it is accepted when the
                // list was empty before, one value was added, or its step matches spacing within
                // d.
                if (!z) {
                    this.evenlySpaced = false;
                } else if (this.count <= i || i < 2 || Math.abs(this.spacing - this.spacingResult) <= d) {
                    if (i2 > 0) {
                        double toDouble = toDouble(this.buffer[i2 + -1]);
                        double toDouble2 = toDouble(this.buffer[i2]) - toDouble;
                        // From three values on, the new gap must equal spacing within d. With two
                        // values, any non-zero gap becomes spacing, so 10 then 12 sets 2.0.
                        if (this.count > 2) {
                            if (Math.abs(toDouble2 - this.spacing) > d) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (toDouble2 == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = toDouble2;
                        return;
                    }
                    // The list was empty, so take the block's step, or 1.0 for a single value.
                    this.spacing = this.spacingResult;
                } else {
                    this.evenlySpaced = false;
                }
            }
        }
    }

    private void updateAfterInsert(int i, int i2) {
        if (this.sortedAscending) {
            boolean z = true;
            boolean z2 = i2 == 1 || isSortedRange(i, i2);
            // Index of the last inserted value. Both neighbours of the inserted block are checked.
            int i3 = (i + i2) - 1;
            this.sortedAscending = z2 && (i == 0 || this.buffer[i] >= this.buffer[i + -1]) && (i3 >= this.count - 1 || this.buffer[i3] <= this.buffer[i3 + 1]);
            if (this.evenlySpaced) {
                this.spacingResult = 1.0d;
                double d = this.spacing * 1.25E-4d;
                if (i2 != 1 && !isEvenlySpacedRange(i, i2, d)) {
                    z = false;
                }
                if (!z) {
                    this.evenlySpaced = false;
                } else if (this.count <= i2 || i2 < 2 || Math.abs(this.spacing - this.spacingResult) <= d) {
                    double toDouble;
                    if (i > 0) {
                        double toDouble2 = toDouble(this.buffer[i + -1]);
                        toDouble2 = toDouble(this.buffer[i]) - toDouble2;
                        if (this.count > 2) {
                            if (Math.abs(toDouble2 - this.spacing) > d) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (toDouble2 == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = toDouble2;
                    }
                    if (i3 < this.count - 1) {
                        toDouble = toDouble(this.buffer[i3]);
                        toDouble = toDouble(this.buffer[i3 + 1]) - toDouble;
                        if (this.count > 2) {
                            if (Math.abs(toDouble - this.spacing) > d) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (toDouble == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = toDouble;
                        return;
                    }
                    if (i == 0) this.spacing = this.spacingResult; // the list was empty before
                } else {
                    this.evenlySpaced = false;
                }
            }
        }
    }

    /**
     * Resets to the empty state. spacingResult needs no reset because it is set before each use.
     */
    @Override
    public void clear() {
        super.clear();
        this.sortedAscending = true;
        this.evenlySpaced = true;
        this.spacing = 1.0d;
    }

    private boolean isSortedRange(int i, int i2) {
        return SciListUtil.instance().isSortedAscending(this.buffer, i, i2);
    }

    private boolean isEvenlySpacedRange(int i, int i2, double d) {
        // Side effect: the block's step is kept in spacingResult. A positive result means evenly
        // spaced.
        double calculateIsEvenlySpaced = SciListUtil.instance().calculateIsEvenlySpaced(this.buffer, i, i2, d);
        this.spacingResult = calculateIsEvenlySpaced;
        return calculateIsEvenlySpaced > 0.0d;
    }

    /**
     * Every short converts to double exactly, so gaps carry no rounding.
     */
    private double toDouble(short s) {
        return (double) s;
    }
}
