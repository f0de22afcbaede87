// Stand-in for MPAndroidChart 3.0's Description: the stand-in charts draw no description, so
// its settings are accepted and ignored.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) { }
}
