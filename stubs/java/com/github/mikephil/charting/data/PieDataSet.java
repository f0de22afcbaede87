// Stand-in for MPAndroidChart 3.0's PieDataSet: the slices of one pie and their colours, used in
// turn. The stand-in PieChart draws plain slices, so the other look settings are ignored.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private int[] colors = {Color.rgb(140, 234, 255)};

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setColors(int... colors) {
        // The caller's array itself is kept, so later writes to it change the colours;
        // MPAndroidChart copies the colours into its own list.
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setSliceSpace(float space) { }

    public void setIconsOffset(MPPointF offset) { }

    public void setSelectionShift(float shift) { }
}
