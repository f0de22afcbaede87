// Stand-in for MPAndroidChart 3.0's PercentFormatter: formats a value as "12.3 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

public class PercentFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        // Nothing is grouped here, so 1234.5 gives "1234.5 %", where MPAndroidChart's
        // DecimalFormat gives "1,234.5 %" in a US locale.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
