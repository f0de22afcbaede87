// Stand-in for MPAndroidChart 3.0's IValueFormatter: turns a data value into label text
// (the original's ViewPortHandler parameter is left out).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
