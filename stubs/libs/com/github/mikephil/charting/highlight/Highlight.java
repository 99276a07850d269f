package com.github.mikephil.charting.highlight;

/**
 * Replacement for the MPAndroidChart library (not served): the touched entry, by data set and
 * entry index.
 */
public class Highlight {
    private final int mDataIndex;
    private final int mEntryIndex;

    public Highlight(int dataIndex, int entryIndex) {
        mDataIndex = dataIndex;
        mEntryIndex = entryIndex;
    }

    /** The index of the data set the entry belongs to. */
    public int getDataIndex() {
        return mDataIndex;
    }

    public int getEntryIndex() {
        return mEntryIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Highlight && ((Highlight) o).mDataIndex == mDataIndex && ((Highlight) o).mEntryIndex == mEntryIndex;
    }

    @Override
    public int hashCode() {
        return mDataIndex * 31 + mEntryIndex;
    }
}
