// Stand-in for MPAndroidChart 3.0's LineChart: a View that keeps its LineData and draws each data
// set as a plain polyline, entries spaced evenly across the width and y scaled from 0 to the
// largest value. Touch, zoom, borders and animation settings are accepted and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    public void setTouchEnabled(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setHighlightPerDragEnabled(boolean enabled) { }

    public void animateX(int durationMillis) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data the view is left blank, while MPAndroidChart's chart draws its no-data
        // text.
        if (data == null) {
            return;
        }
        float pad = paint.getStrokeWidth() * 2;
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad;
        for (LineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            float max = 0;
            for (int i = 0; i < count; i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
            if (max == 0) {
                max = 1;
            }
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Entries are placed by index and evenly spaced, whereas MPAndroidChart places
                // them by each entry's x value and fits the y axis to the data's own minimum and
                // maximum, so negative values here fall below the drawn area.
                float x = pad + (count == 1 ? width / 2 : width * i / (count - 1));
                float y = pad + height - height * set.getEntryForIndex(i).getY() / max;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
    }
}
