// Stand-in for MPAndroidChart 3.0's AxisBase: the stand-in LineChart draws no axes, so these
// settings are accepted and ignored.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    public void setEnabled(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { }

    public void setGranularity(float granularity) { }

    public void setValueFormatter(IAxisValueFormatter formatter) { }

    public void setLabelCount(int count, boolean force) { }

    public void setAxisMinimum(float min) { }
}
