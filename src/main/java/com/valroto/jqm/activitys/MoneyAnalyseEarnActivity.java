/*
 * Shows this month's records of type 1 as a list and a line chart. initData reads the rows from
 * the LitePal database with raw SQL and keeps type 1 in keepAccountDatas. The list adapter and the
 * chart's points and x-axis labels all read from that one list. A point's x value is its index in
 * the list, and the label formatter uses that index to find the record it names.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.utils.MathUtils;
import com.valroto.jqm.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MoneyAnalyseEarnActivity extends BaseActivity {

    private ImageView iv_back;
    private ListView lv_earn_list;
    private LineChart mLineChart;

    /**
     * Filled once in initData. The adapter and the x-axis formatter both refer to this same list,
     * so its order sets both the row order and the point order.
     */
    private List<KeepAccountData> keepAccountDatas = new ArrayList<>();

    @Override
    protected int getRootView() {
        return R.layout.activity_money_analyse_earn;
    }

    @Override
    protected void initView() {
        lv_earn_list = findViewById(R.id.lv_earn_list);
        View headView = View.inflate(this, R.layout.earn_item_head, null);
        lv_earn_list.addHeaderView(headView);
        mLineChart = findViewById(R.id.lineChart);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // SQLite's datetime('now', ...) works in UTC. For a moment in March the range runs from
        // one second after the start of March 1 to one second before the start of April 1.
        Cursor cursor = DataSupport.findBySQL("select *  \n" +
                "from KeepAccountData  \n" +
                "where add_time between datetime('now','start of month','+1 second') and   \n" +
                "datetime('now','start of month','+1 month','-1 second')");
        while (cursor.moveToNext()) {
            KeepAccountData data = new KeepAccountData();
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String type_name = cursor.getString(cursor.getColumnIndex("type_name"));
            int kind_type = cursor.getInt(cursor.getColumnIndex("kind_type"));
            String kind_type_name = cursor.getString(cursor.getColumnIndex("kind_type_name"));
            String add_time = cursor.getString(cursor.getColumnIndex("add_time"));
            double price_num = cursor.getDouble(cursor.getColumnIndex("price_num"));
            data.setType(type);
            data.setType_name(type_name);
            data.setKind_type(kind_type);
            data.setKind_type_name(kind_type_name);
            data.setAdd_time(add_time);
            data.setPrice_num(price_num);

            // Every row in the month is read, but only rows with type 1 are kept.
            if (type == 1) {
                keepAccountDatas.add(data);
            }
        }
        // The cursor is closed only after the loop has copied every value out of it.
        cursor.close();

        lv_earn_list.setAdapter(new MyAdapter(this, keepAccountDatas));

        // The chart is built after the list is filled, because generateDataLine and the formatter
        // read keepAccountDatas.
        initLineChart();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initLineChart() {
        /** 设置一些基本信息 */
        mLineChart.setDrawBorders(false);  //去除边框
        mLineChart.getDescription().setEnabled(false);   //不显示描述
        mLineChart.setDrawGridBackground(false);
        mLineChart.setTouchEnabled(true); //设置是否可以触摸
        // A friction coefficient of 0.9 lets a drag keep sliding for a while after release.
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        //设置拖动
        mLineChart.setDragEnabled(true);
        //禁止缩放
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);
        // enable pinch zoom to avoid scaling x and y axis separately
        mLineChart.setPinchZoom(true);

        /*** 设置左下角图例象形图去除，此步骤非必须 */
        Legend legend = mLineChart.getLegend();
        //去除
        legend.setEnabled(false);
        /** 获得X轴 */
        XAxis xAxis = mLineChart.getXAxis();
        //设置X轴显示在哪边
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //去除网格线
        xAxis.setDrawGridLines(false);
        //显示X轴下面的线
        xAxis.setDrawAxisLine(true);

        /** 自定义X轴显示值 */
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 按刻度索引取对应记录的日期部分
                return keepAccountDatas.size() == 1 ? keepAccountDatas.get(0).getAdd_time().substring(6) : keepAccountDatas.get((int) value).getAdd_time().substring(6);
            }
        };
        // 设置刻度间隔
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);
        /** Y轴左侧 */
        YAxis leftAxis = mLineChart.getAxisLeft();

        //设置Y轴的刻度个数，显然没有X轴调用的方法多，因为如果过于细小，正常模式下将导致重叠
        leftAxis.setLabelCount(6, false);

        //设置Y轴最小值为0，防止0值时左侧Y轴不显示的问题。
        leftAxis.setAxisMinimum(0f);

        //设置Y轴显示在外面
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //Y轴右侧
        YAxis rightAxis = mLineChart.getAxisRight();
        //不显示右侧Y轴
        rightAxis.setEnabled(false);

        /** 设置动画效果 */
        mLineChart.animateX(750);  //立即执行的动画,x轴

        /** 设置显示的数据 */
        mLineChart.setData(generateDataLine());
    }

    /**
     * 生成一个数据
     */
    private LineData generateDataLine() {
        // yVals用来表示封装每个点的信息
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each kept record becomes one point: x is its position in the list and y is its price as
        // a float.
        for (int i = 0; i < keepAccountDatas.size(); i++) {
            yVals.add(new Entry(i, (float) keepAccountDatas.get(i).getPrice_num()));
        }

        // 创建折线数据集合
        LineDataSet set = new LineDataSet(yVals, "");
        /** 用y轴的集合来设置参数 */
        set.setLineWidth(2.5f); //线宽
        set.setCircleRadius(4.5f); //显示的圆形大小
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setDrawValues(false);  //设置不显示值
        set.setDrawIcons(false);//设置不显示图标

        set.setColor(Color.RED);   //折线颜色
        set.setCircleColor(Color.RED); //圆球颜色
        set.setCircleColorHole(Color.RED); //圆球中心颜色
        // These later calls replace the earlier width of 2.5 and radius of 4.5, so the line is 1
        // wide and the circles have radius 3.
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        set.setHighlightEnabled(false);
        set.setDrawCircleHole(false);
        set.setDrawFilled(true);
        // The fill is drawn red at alpha 50 out of 255, so it is mostly see-through.
        set.setFillAlpha(50);  //填充区域的透明度
        set.setFillColor(Color.rgb(255, 0, 0)); //填充颜色

        // create a data object with the datasets
        // 创建折线的集合
        return new LineData(set);
    }

    /**
     * The ListView gives positions that do not count the header view, so position 0 is the first
     * record.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private List<KeepAccountData> keepAccountDatas;

        public MyAdapter(Context context, List<KeepAccountData> keepAccountDatas) {
            this.context = context;
            this.keepAccountDatas = keepAccountDatas;
        }

        @Override
        public int getCount() {
            // Keeps a null list from causing an exception and shows no rows instead.
            return keepAccountDatas != null ? keepAccountDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list passes one and inflates earn_item only when it is
            // null, then fills that view's three text fields.
            KeepAccountData data = keepAccountDatas.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.earn_item, null);
            }
            TextView tv_add_time = ViewHolderUtil.get(convertView, R.id.tv_add_time);
            TextView tv_price_num = ViewHolderUtil.get(convertView, R.id.tv_price_num);
            TextView tv_kind_type = ViewHolderUtil.get(convertView, R.id.tv_kind_type);
            tv_add_time.setText(data.getAdd_time());
            // The price is shown after a yuan sign, formatted by MathUtils.doubleToString.
            tv_price_num.setText("¥ " + MathUtils.doubleToString(data.getPrice_num()));
            tv_kind_type.setText(data.getKind_type_name());
            return convertView;
        }
    }
}
