// Stand-in for MPAndroidChart 3.0's DataSet: the entries of one line or pie. The label is only
// shown in a legend, which the stand-in charts don't draw, so it is not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> values;

    public DataSet(List<T> values, String label) {
        // A null list stays null here, so getEntryCount() fails; MPAndroidChart puts an empty list
        // in its place.
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setDrawIcons(boolean enabled) { }
}
