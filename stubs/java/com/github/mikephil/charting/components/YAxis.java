// Stand-in for MPAndroidChart 3.0's YAxis: an AxisBase with a label position setting (ignored).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /**
     * Only OUTSIDE_CHART exists here; MPAndroidChart also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) { }
}
