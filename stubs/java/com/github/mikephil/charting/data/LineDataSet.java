// Stand-in for MPAndroidChart 3.0's LineDataSet: the entries of one line and its colour. The
// stand-in LineChart draws a plain line, so the other look settings are accepted and ignored.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private int color = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) { }

    public void setCircleRadius(float radius) { }

    public void setCircleColor(int color) { }

    public void setCircleColorHole(int color) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setHighLightColor(int color) { }

    public void setHighlightEnabled(boolean enabled) { }

    public void setDrawValues(boolean enabled) { }

    public void setDrawFilled(boolean filled) { }

    public void setFillAlpha(int alpha) { }

    public void setFillColor(int color) { }
}
