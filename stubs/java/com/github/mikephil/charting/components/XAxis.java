// Stand-in for MPAndroidChart 3.0's XAxis: an AxisBase with a position setting (ignored).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here; MPAndroidChart also has TOP and other positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) { }
}
