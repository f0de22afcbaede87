// Stand-in for MPAndroidChart 3.0's Legend: the stand-in charts draw no legend, so its settings
// are accepted and ignored.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Each enum here has only one constant; MPAndroidChart's also have others, such as CENTER or
     * HORIZONTAL.
     */
    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setEnabled(boolean enabled) { }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { }

    public void setOrientation(LegendOrientation orientation) { }

    public void setDrawInside(boolean drawInside) { }

    public void setXEntrySpace(float space) { }

    public void setYEntrySpace(float space) { }

    public void setYOffset(float offset) { }
}
