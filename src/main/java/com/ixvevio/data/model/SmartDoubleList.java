/*
 * Double list that keeps sortedAscending and evenlySpaced current as values change and reports
 * them through isDataSortedAscending and isDataEvenlySpaced. Each append, insert and overwrite
 * override runs the DoubleList storage step first, then an update that checks only the touched
 * block and its neighbours. Neighbour gaps are compared with spacing within a tolerance of spacing
 * * 1.25E-4. Removal drops only the spacing flag, clear resets both flags and spacing, and
 * findIndex hands the live range and the sorted flag to SciListUtil.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

class SmartDoubleList extends DoubleList implements ISmartList {
    /**
     * Parcel creator for SmartDoubleList. newArray returns an array of size null slots.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public SmartDoubleList createFromParcel(Parcel parcel) {
            return readElement(parcel);
        }

        public SmartDoubleList[] allocateArray(int size) {
            return new SmartDoubleList[size];
        }

        @Override
        public SmartDoubleList[] newArray(int size) {
            return allocateArray(size);
        }

        public SmartDoubleList readElement(Parcel parcel) {
            final double[] values = AbstractDoubleList.readArray(parcel);
            final SmartDoubleList list = new SmartDoubleList(values.length);
            // The overridden addArray runs here, so both flags are recomputed from the incoming
            // values; readElement reads no flags.
            list.addArray(values, values.length);
            return list;
        }
    };
    /**
     * Becomes false on any removal or failed spacing check, and only clear sets it back to true.
     */
    private boolean evenlySpaced = true;
    /**
     * Step between neighbours, 1.0 for an empty list; tolerance is spacing * 1.25E-4, so 1.25E-4
     * at first and 0.00025 once spacing is 2.
     */
    private double spacing = 1.0d;
    private double spacingResult;
    /**
     * Each update returns at once while this is false, so the spacing checks also stop until
     * clear.
     */
    private boolean sortedAscending = true;

    @Override
    public int findIndex(Comparable value, SearchMode searchMode) {
        return findValueIndex((Double) value, searchMode);
    }

    public SmartDoubleList(int capacity) {
        super(capacity);
    }

    @Override
    public boolean isDataSortedAscending() {
        return this.sortedAscending;
    }

    @Override
    public boolean isDataEvenlySpaced() {
        return this.evenlySpaced;
    }

    public int findValueIndex(Double value, SearchMode searchMode) {
        // A null value throws NullPointerException on unboxing, and only slots 0 to count - 1 are
        // passed to the search.
        return SciListUtil.instance().findIndex(this.buffer, 0, this.count, isDataSortedAscending(), value.doubleValue(), searchMode);
    }

    /**
     * Removing values from an ascending list keeps it ascending, so only the spacing flag is
     * dropped, even for a length of 0.
     */
    @Override
    protected void removeItems(int index, int length) {
        super.removeItems(index, length);
        this.evenlySpaced = false;
    }

    @Override
    protected double setItem(int index, double value) {
        double result = super.setItem(index, value);
        updateAfterSet(index, 1);
        return result;
    }

    @Override
    protected void overwriteArray(int index, double[] values, int length) {
        super.overwriteArray(index, values, length);
        updateAfterSet(index, length);
    }

    // Updates the sorted and evenly spaced flags after length values were overwritten from index
    // on: the block and one neighbour on each side must keep the order and the step
    private void updateAfterSet(int index, int length) {
        // The rest of the list was ascending before, so checking the changed block with its
        // neighbours decides the order of the whole list; a length of 0 leaves both flags as they
        // were.
        if (this.sortedAscending && length > 0) {
            int from = Math.max(index - 1, 0);
            // With count 10, changing index 4 checks slots 3 to 5, index 0 checks slots 0 and 1,
            // and index 9 checks slots 8 and 9.
            int checked = Math.min(index + length, this.count - 1) - from + 1;
            this.sortedAscending = isSortedRange(from, checked);
            double tolerance = this.spacing * 1.25E-4d;
            // The || order runs isEvenlySpacedRange before spacingResult is read; the flag drops
            // when that step is not positive or differs from spacing by more than tolerance.
            if (this.evenlySpaced && this.count > 1 && (!isEvenlySpacedRange(from, checked, tolerance) || Math.abs(this.spacingResult - this.spacing) > tolerance)) {
                this.evenlySpaced = false;
            }
        }
    }

    @Override
    protected boolean insert(int index, double value) {
        boolean result = super.insert(index, value);
        updateAfterInsert(index, 1);
        return result;
    }

    @Override
    protected boolean insertArray(int index, double[] values, int length) {
        boolean result = super.insertArray(index, values, length);
        updateAfterInsert(index, length);
        return result;
    }

    @Override
    protected boolean addArray(double[] values, int length) {
        boolean result = super.addArray(values, length);
        updateAfterAppend(length);
        return result;
    }

    @Override
    protected boolean add(double value) {
        boolean result = super.add(value);
        updateAfterAppend(1);
        return result;
    }

    // Updates the sorted and evenly spaced flags after length values were appended at the end
    private void updateAfterAppend(int length) {
        if (this.sortedAscending) {
            int firstIndex = this.count - length;
            boolean blockEvenlySpaced = true;
            boolean blockSorted = length == 1 || isSortedRange(firstIndex, length);
            // Compares the first new value with the last old one and passes when the list was
            // empty before; a NaN fails every >= test, so appending one after another value clears
            // the sorted flag.
            boolean joinSorted = this.count <= 1 || firstIndex <= 0 || this.buffer[firstIndex] >= this.buffer[firstIndex - 1];
            this.sortedAscending = blockSorted && joinSorted;
            if (this.evenlySpaced) {
                // Reset because a single appended value skips the range check; on an empty list
                // that 1.0 becomes spacing, so a first add(10.0) leaves spacing at 1.0.
                this.spacingResult = 1.0d;
                double tolerance = this.spacing * 1.25E-4d;
                if (length != 1 && !isEvenlySpacedRange(firstIndex, length, tolerance)) {
                    blockEvenlySpaced = false;
                }
                // A block failing its own check drops the flag. Otherwise it is accepted when the
                // list was empty before, one value was added, or its step matches spacing within
                // tolerance.
                if (!blockEvenlySpaced) {
                    this.evenlySpaced = false;
                } else if (this.count <= length || length < 2 || Math.abs(this.spacing - this.spacingResult) <= tolerance) {
                    if (firstIndex > 0) {
                        double previous = toDouble(this.buffer[firstIndex - 1]);
                        double gap = toDouble(this.buffer[firstIndex]) - previous;
                        // From three values on, the new gap must equal spacing within tolerance.
                        // With two values, any non-zero gap becomes spacing, so 10 then 12 sets
                        // 2.0.
                        if (this.count > 2) {
                            // After 10 and 12 set spacing 2.0, appending 14 gives gap 2, inside
                            // the tolerance 0.00025, and keeps the flag; appending 15 next gives
                            // gap 1 and drops it.
                            if (Math.abs(gap - this.spacing) > tolerance) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (gap == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = gap;
                        return;
                    }
                    this.spacing = this.spacingResult;
                } else {
                    this.evenlySpaced = false;
                }
            }
        }
    }

    /**
     * Applies the append rules to a block placed at index, which must also join the value after
     * it. With 2, 4, 6 and spacing 2, insert(0, 0) finds gapAfter 2 and keeps the flag; inserting
     * 3 at index 2 of 0, 2, 4, 6 finds gapBefore 1 and drops it.
     */
    private void updateAfterInsert(int index, int length) {
        if (this.sortedAscending) {
            boolean blockEvenlySpaced = true;
            boolean blockSorted = length == 1 || isSortedRange(index, length);
            int lastIndex = (index + length) - 1;
            this.sortedAscending = blockSorted && (index == 0 || this.buffer[index] >= this.buffer[index - 1]) && (lastIndex >= this.count - 1 || this.buffer[lastIndex] <= this.buffer[lastIndex + 1]);
            if (this.evenlySpaced) {
                this.spacingResult = 1.0d;
                double tolerance = this.spacing * 1.25E-4d;
                if (length != 1 && !isEvenlySpacedRange(index, length, tolerance)) {
                    blockEvenlySpaced = false;
                }
                if (!blockEvenlySpaced) {
                    this.evenlySpaced = false;
                } else if (this.count <= length || length < 2 || Math.abs(this.spacing - this.spacingResult) <= tolerance) {
                    double gapAfter;
                    if (index > 0) {
                        double gapBefore = toDouble(this.buffer[index - 1]);
                        gapBefore = toDouble(this.buffer[index]) - gapBefore;
                        if (this.count > 2) {
                            if (Math.abs(gapBefore - this.spacing) > tolerance) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (gapBefore == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = gapBefore;
                    }
                    if (lastIndex < this.count - 1) {
                        gapAfter = toDouble(this.buffer[lastIndex]);
                        gapAfter = toDouble(this.buffer[lastIndex + 1]) - gapAfter;
                        if (this.count > 2) {
                            if (Math.abs(gapAfter - this.spacing) > tolerance) {
                                this.evenlySpaced = false;
                                return;
                            }
                        } else if (gapAfter == 0.0d) {
                            this.evenlySpaced = false;
                            return;
                        }
                        this.spacing = gapAfter;
                        return;
                    }
                    if (index == 0) this.spacing = this.spacingResult; // the list was empty before
                } else {
                    this.evenlySpaced = false;
                }
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        this.sortedAscending = true;
        this.evenlySpaced = true;
        this.spacing = 1.0d;
    }

    private boolean isSortedRange(int index, int length) {
        return SciListUtil.instance().isSortedAscending(this.buffer, index, length);
    }

    /**
     * Stores the step in spacingResult as a side effect and reports success only for a positive
     * step.
     */
    private boolean isEvenlySpacedRange(int index, int length, double tolerance) {
        double step = SciListUtil.instance().calculateIsEvenlySpaced(this.buffer, index, length, tolerance);
        this.spacingResult = step;
        return step > 0.0d;
    }

    /**
     * Identity conversion, so gaps are taken from the stored values as they are.
     */
    private double toDouble(double value) {
        return value;
    }
}
