// Stand-in for MPAndroidChart 3.0's PieData: the one data set shown by a PieChart. The stand-in
// PieChart draws no value labels, so the value text settings are accepted and ignored.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) { }

    public void setValueTextSize(float size) { }

    public void setValueTextColor(int color) { }

    public void setDrawValues(boolean enabled) { }
}
