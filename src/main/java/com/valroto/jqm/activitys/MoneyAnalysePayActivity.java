/*
 * Loads this month's KeepAccountData rows with raw SQL and sorts them by type into four lists:
 * expenses (2), monthly payments (3), borrowing (4) and medical (5). statisticalData adds these up
 * per kind and per type into fields. setData then writes each amount and each type's share of the
 * grand total into the text views. initChart draws the four type totals as a pie chart. initData
 * assumes the views from initView are already bound, and must call statisticalData before setData
 * and initChart, because both only read the summed fields.
 */
package com.valroto.jqm.activitys;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @description: 账单分析--消费分析的Activity
 */

public class MoneyAnalysePayActivity extends BaseActivity {

    /**
     * 顶部的饼形图图表
     */
    private PieChart mChart;
    /**
     * 吃饭的金额
     */
    private TextView tv_chifan;
    /**
     * 娱乐的金额
     */
    private TextView tv_yule;
    /**
     * 旅游的金额
     */
    private TextView tv_lvyou;
    /**
     * 租房的金额
     */
    private TextView tv_zufang;
    /**
     * 房贷的金额
     */
    private TextView tv_fangdai;
    /**
     * 车贷的金额
     */
    private TextView tv_chedai;
    /**
     * 保险的金额
     */
    private TextView tv_baoxian;
    /**
     * 月供--其他的金额
     */
    private TextView tv_yuegong_qita;
    /**
     * 银行的金额
     */
    private TextView tv_yinhang;
    /**
     * 公司的金额
     */
    private TextView tv_gongsi;
    /**
     * 个人的金额
     */
    private TextView tv_geren;
    /**
     * 借钱--其他的金额
     */
    private TextView tv_jieqian_qita;
    /**
     * 医疗的金额
     */
    private TextView tv_yiliao;
    /**
     * 支出的占比
     */
    private TextView tv_zhichu_bili;
    /**
     * 月供的占比
     */
    private TextView tv_yuegong_bili;
    /**
     * 借钱的占比
     */
    private TextView tv_jieqian_bili;
    /**
     * 医疗的占比
     */
    private TextView tv_yiliao_bili;
    /**
     * Back button; initListener routes its click to onClick, which finishes the activity.
     */
    private ImageView iv_back;

    /**
     * 储存所有的支出的数据
     */
    private List<KeepAccountData> zhichuKeepAccountDatas = new ArrayList<>();
    /**
     * 储存所有的月供的数据
     */
    private List<KeepAccountData> yuegongKeepAccountDatas = new ArrayList<>();
    /**
     * 储存所有的借钱的数据
     */
    private List<KeepAccountData> jieqianKeepAccountDatas = new ArrayList<>();
    /**
     * 储存所有的医疗的数据
     */
    private List<KeepAccountData> yiliaoKeepAccountDatas = new ArrayList<>();
    /**
     * 统计的金额--房贷
     */
    private double totalFangdaiPrice = 0;
    /**
     * 统计的金额--车贷
     */
    private double totalChedaiPrice = 0;
    /**
     * 统计的金额--保险
     */
    private double totalBaoxianPrice = 0;
    /**
     * 统计的金额--月供其他
     */
    private double totalYuegongQitaPrice = 0;
    /**
     * 统计的金额--月供总价
     */
    private double yuegongTotalPrice = 0;
    /**
     * 统计的金额--吃饭
     */
    private double totalChifanPrice = 0;
    /**
     * 统计的金额--旅游
     */
    private double totalLvyouPrice = 0;
    /**
     * 统计的金额--租房
     */
    private double totalZufangPrice = 0;
    /**
     * 统计的金额--娱乐
     */
    private double totalYulePrice = 0;
    /**
     * 统计的金额--支出总价
     */
    private double zhichuTotalPrice = 0;
    /**
     * 统计的金额--银行
     */
    private double totalYinhangPrice = 0;
    /**
     * 统计的金额--公司
     */
    private double totalGongsiPrice = 0;
    /**
     * 统计的金额--个人
     */
    private double totalGerenPrice = 0;
    /**
     * 统计的金额--借钱其他
     */
    private double totalJieqianQitaPrice = 0;
    /**
     * 统计的金额--借钱总价
     */
    private double jieqianTotalPrice = 0;
    /**
     * 统计的金额--医疗总价
     */
    private double yiliaoTotalPrice = 0;
    /**
     * Sum of the four type totals and the denominator for every percentage; it stays 0 when no
     * rows of types 2 to 5 exist this month.
     */
    private double totalPriceNum = 0;

    @Override
    protected int getRootView() {
        // Layout inflated for this screen; it must contain every id looked up in initView.
        return R.layout.activity_money_analyse_pay;
    }

    @Override
    protected void initView() {
        // findViewById returns null for an id missing from the layout, which would make the later
        // setText or chart calls throw.
        mChart = findViewById(R.id.pie_chart);
        tv_chifan = findViewById(R.id.tv_chifan);
        tv_yule = findViewById(R.id.tv_yule);
        tv_lvyou = findViewById(R.id.tv_lvyou);
        tv_zufang = findViewById(R.id.tv_zufang);
        tv_fangdai = findViewById(R.id.tv_fangdai);
        tv_chedai = findViewById(R.id.tv_chedai);
        tv_baoxian = findViewById(R.id.tv_baoxian);
        tv_yuegong_qita = findViewById(R.id.tv_yuegong_qita);
        tv_yinhang = findViewById(R.id.tv_yinhang);
        tv_gongsi = findViewById(R.id.tv_gongsi);
        tv_geren = findViewById(R.id.tv_geren);
        tv_jieqian_qita = findViewById(R.id.tv_jieqian_qita);
        tv_yiliao = findViewById(R.id.tv_yiliao);
        tv_zhichu_bili = findViewById(R.id.tv_zhichu_bili);
        tv_yuegong_bili = findViewById(R.id.tv_yuegong_bili);
        tv_jieqian_bili = findViewById(R.id.tv_jieqian_bili);
        tv_yiliao_bili = findViewById(R.id.tv_yiliao_bili);

        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {

        // Keeps rows whose add_time falls between one second after the start of the current month
        // and one second before the next month starts, using SQLite's UTC 'now'. This only works
        // if add_time is stored as 'YYYY-MM-DD HH:MM:SS' text, since BETWEEN compares strings
        // here. A row stamped exactly at the month's first instant is outside the range.
        Cursor cursor = DataSupport.findBySQL("select *  \n" +
                "from KeepAccountData  \n" +
                "where add_time between datetime('now','start of month','+1 second') and   \n" +
                "datetime('now','start of month','+1 month','-1 second')");

        // Each row is copied into a fresh bean, so the lists stay valid after the cursor is
        // closed.
        while (cursor.moveToNext()) {
            KeepAccountData keepAccountData = new KeepAccountData();
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String type_name = cursor.getString(cursor.getColumnIndex("type_name"));
            int kind_type = cursor.getInt(cursor.getColumnIndex("kind_type"));
            String kind_type_name = cursor.getString(cursor.getColumnIndex("kind_type_name"));
            String add_time = cursor.getString(cursor.getColumnIndex("add_time"));
            double price_num = cursor.getDouble(cursor.getColumnIndex("price_num"));
            keepAccountData.setType(type);
            keepAccountData.setType_name(type_name);
            keepAccountData.setKind_type(kind_type);
            keepAccountData.setKind_type_name(kind_type_name);
            keepAccountData.setAdd_time(add_time);
            keepAccountData.setPrice_num(price_num);


            // Type picks the list; a row with any other type is dropped and counts toward no total
            // or percentage.
            if (type == 2) {
                zhichuKeepAccountDatas.add(keepAccountData);
            } else if (type == 3) {
                yuegongKeepAccountDatas.add(keepAccountData);
            } else if (type == 4) {
                jieqianKeepAccountDatas.add(keepAccountData);
            } else if (type == 5) {
                yiliaoKeepAccountDatas.add(keepAccountData);
            }

        }
        // Closed once all rows are copied, before any totals are computed.
        cursor.close();

        //统计各类数据
        statisticalData();
        //设置数据到各个文本
        setData();
        //初始化圆形图表
        initChart();
    }

    /**
     * 设置数据到各个文本
     */
    private void setData() {
        // Each per-kind sum is shown with a ¥ prefix; the string formatting is done by
        // MathUtils.doubleToString.
        tv_chifan.setText("¥ " + MathUtils.doubleToString(totalChifanPrice));
        tv_yule.setText("¥ " + MathUtils.doubleToString(totalYulePrice));
        tv_lvyou.setText("¥ " + MathUtils.doubleToString(totalLvyouPrice));
        tv_zufang.setText("¥ " + MathUtils.doubleToString(totalZufangPrice));
        tv_fangdai.setText("¥ " + MathUtils.doubleToString(totalFangdaiPrice));
        tv_chedai.setText("¥ " + MathUtils.doubleToString(totalChedaiPrice));
        tv_baoxian.setText("¥ " + MathUtils.doubleToString(totalBaoxianPrice));
        tv_yuegong_qita.setText("¥ " + MathUtils.doubleToString(totalYuegongQitaPrice));
        tv_yinhang.setText("¥ " + MathUtils.doubleToString(totalYinhangPrice));
        tv_gongsi.setText("¥ " + MathUtils.doubleToString(totalGongsiPrice));
        tv_geren.setText("¥ " + MathUtils.doubleToString(totalGerenPrice));
        tv_jieqian_qita.setText("¥ " + MathUtils.doubleToString(totalJieqianQitaPrice));
        // Medical has no kinds, so its type total is shown directly.
        tv_yiliao.setText("¥ " + MathUtils.doubleToString(yiliaoTotalPrice));
        // Share is type total / totalPriceNum * 100; for example, expenses 300 out of 1200 gives
        // 25. The guard avoids 0/0, which would give NaN when the month has no rows.
        if (totalPriceNum != 0) {
            tv_zhichu_bili.setText("支出：" + MathUtils.doubleToString(zhichuTotalPrice / totalPriceNum * 100d) + "%");
        } else {
            tv_zhichu_bili.setText("支出：" + "0.00%");
        }
        // Same calculation and zero guard for monthly payments; the four shares add up to 100
        // apart from formatting.
        if (totalPriceNum != 0) {
            tv_yuegong_bili.setText("月供：" + MathUtils.doubleToString(yuegongTotalPrice / totalPriceNum * 100d) + "%");
        } else {
            tv_yuegong_bili.setText("月供：" + "0.00%");
        }
        // Same for borrowing.
        if (totalPriceNum != 0) {
            tv_jieqian_bili.setText("借钱：" + MathUtils.doubleToString(jieqianTotalPrice / totalPriceNum * 100d) + "%");
        } else {
            tv_jieqian_bili.setText("借钱：" + "0.00%");
        }
        // Same for medical.
        if (totalPriceNum != 0) {
            tv_yiliao_bili.setText("医疗：" + MathUtils.doubleToString(yiliaoTotalPrice / totalPriceNum * 100d) + "%");
        } else {
            tv_yiliao_bili.setText("医疗：" + "0.00%");
        }
    }

    /**
     * 统计各类数据
     */
    private void statisticalData() {
        // kind_type 0 to 3 goes to chifan, lvyou, zufang and yule, but every expense row is added
        // to zhichuTotalPrice. For example, kinds 0:50, 3:20 and 7:10 give chifan 50, yule 20 and
        // a total of 80. A kind outside 0 to 3 therefore shows in the percentage but in no amount.
        for (int i = 0; i < zhichuKeepAccountDatas.size(); i++) {
            if (zhichuKeepAccountDatas.get(i).getKind_type() == 0) {
                totalChifanPrice += zhichuKeepAccountDatas.get(i).getPrice_num();
            }
            if (zhichuKeepAccountDatas.get(i).getKind_type() == 1) {
                totalLvyouPrice += zhichuKeepAccountDatas.get(i).getPrice_num();
            }
            if (zhichuKeepAccountDatas.get(i).getKind_type() == 2) {
                totalZufangPrice += zhichuKeepAccountDatas.get(i).getPrice_num();
            }
            if (zhichuKeepAccountDatas.get(i).getKind_type() == 3) {
                totalYulePrice += zhichuKeepAccountDatas.get(i).getPrice_num();
            }
            zhichuTotalPrice += zhichuKeepAccountDatas.get(i).getPrice_num();
        }
        // Same pattern for monthly payments: kinds 0 to 3 go to fangdai, chedai, baoxian and
        // yuegong qita, while every row goes into yuegongTotalPrice.
        for (int i = 0; i < yuegongKeepAccountDatas.size(); i++) {
            if (yuegongKeepAccountDatas.get(i).getKind_type() == 0) {
                totalFangdaiPrice += yuegongKeepAccountDatas.get(i).getPrice_num();
            }
            if (yuegongKeepAccountDatas.get(i).getKind_type() == 1) {
                totalChedaiPrice += yuegongKeepAccountDatas.get(i).getPrice_num();
            }
            if (yuegongKeepAccountDatas.get(i).getKind_type() == 2) {
                totalBaoxianPrice += yuegongKeepAccountDatas.get(i).getPrice_num();
            }
            if (yuegongKeepAccountDatas.get(i).getKind_type() == 3) {
                totalYuegongQitaPrice += yuegongKeepAccountDatas.get(i).getPrice_num();
            }
            yuegongTotalPrice += yuegongKeepAccountDatas.get(i).getPrice_num();
        }
        // Same pattern for borrowing: kinds 0 to 3 go to yinhang, gongsi, geren and jieqian qita,
        // while every row goes into jieqianTotalPrice.
        for (int i = 0; i < jieqianKeepAccountDatas.size(); i++) {
            if (jieqianKeepAccountDatas.get(i).getKind_type() == 0) {
                totalYinhangPrice += jieqianKeepAccountDatas.get(i).getPrice_num();
            }
            if (jieqianKeepAccountDatas.get(i).getKind_type() == 1) {
                totalGongsiPrice += jieqianKeepAccountDatas.get(i).getPrice_num();
            }
            if (jieqianKeepAccountDatas.get(i).getKind_type() == 2) {
                totalGerenPrice += jieqianKeepAccountDatas.get(i).getPrice_num();
            }
            if (jieqianKeepAccountDatas.get(i).getKind_type() == 3) {
                totalJieqianQitaPrice += jieqianKeepAccountDatas.get(i).getPrice_num();
            }
            jieqianTotalPrice += jieqianKeepAccountDatas.get(i).getPrice_num();
        }
        // Medical rows are only summed, whatever their kind.
        for (int i = 0; i < yiliaoKeepAccountDatas.size(); i++) {
            yiliaoTotalPrice += yiliaoKeepAccountDatas.get(i).getPrice_num();
        }
        // Totals are added onto fields with +=, so running statisticalData a second time without
        // resetting them would double every figure.
        totalPriceNum = zhichuTotalPrice + yuegongTotalPrice + jieqianTotalPrice + yiliaoTotalPrice;
    }

    /**
     * 初始化圆形图表
     */
    private void initChart() {
        // 显示成百分比
        mChart.setUsePercentValues(true);

        // 隐藏描述
        mChart.getDescription().setEnabled(false);
        // 中心文字
        mChart.setDrawCenterText(true);
        // Fixed label shown inside the hole.
        mChart.setCenterText("消费");
        mChart.setCenterTextSize(14f);
        mChart.setCenterTextColor(Color.parseColor("#4DBDFF"));
        // 空心
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // In MPAndroidChart both radii are percentages of the pie radius, so the translucent ring
        // is the band from 58% to 61%.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        // 旋转的角度
        mChart.setRotationAngle(0);
        // 支持旋转
        mChart.setRotationEnabled(true);

        // Tapping a slice highlights it, pushing it out by the selection shift set in setData.
        mChart.setHighlightPerTapEnabled(true);

        // 设置图表四周的额外偏移
        mChart.setExtraOffsets(5, 10, 5, 5);
        // Coefficient between 0 and 1; values near 1 let a flung chart keep spinning longer before
        // it stops.
        mChart.setDragDecelerationFrictionCoef(0.95f);

        // 设置数据
        setData(4, 100);

        // Slices animate in over 1400 ms with ease-in-out.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend is turned off, and slice labels and values are also hidden below, so the pie
        // itself shows only colours.
        l.setEnabled(false);

    }

    @Override
    protected void initListener() {
        // The activity is the listener, so clicks arrive in onClick.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base-class handling runs first; only the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds exactly four entries in a fixed order (支出, 月供, 借钱, 医疗); colour i in MATERIAL_COLORS
     * goes to entry i. When all four totals are 0, only 月供 gets the value 1, so the full circle is
     * drawn in its colour.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // 当所有值均为0的时候，让月供为1，使图表仍显示一个完整的圆
        if (zhichuTotalPrice == 0 && yuegongTotalPrice == 0 && jieqianTotalPrice == 0 && yiliaoTotalPrice == 0) {
            entries.add(new PieEntry((float) zhichuTotalPrice, "支出"));
            entries.add(new PieEntry(1, "月供"));
            entries.add(new PieEntry((float) jieqianTotalPrice, "借钱"));
            entries.add(new PieEntry((float) yiliaoTotalPrice, "医疗"));
        }else{
            entries.add(new PieEntry((float) zhichuTotalPrice, "支出"));
            entries.add(new PieEntry((float) yuegongTotalPrice, "月供"));
            entries.add(new PieEntry((float) jieqianTotalPrice, "借钱"));
            entries.add(new PieEntry((float) yiliaoTotalPrice, "医疗"));
        }

        // The data-set label would only appear in the legend.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        // Gap drawn between neighbouring slices.
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // Distance a highlighted slice moves outward.
        dataSet.setSelectionShift(5f);

        // 添加颜色
        int[] MATERIAL_COLORS = new int[]{
                ColorTemplate.rgb("#43B4E0"), ColorTemplate.rgb("#9AC67B"), ColorTemplate.rgb("#ED5C57"),
                ColorTemplate.rgb("#F6A645")
        };
        // Four colours for four entries in the same order, so each type keeps its colour even when
        // some totals are 0.
        dataSet.setColors(MATERIAL_COLORS);

        PieData data = new PieData(dataSet);

        // Formats values as percentages, which matches setUsePercentValues in initChart.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);

        // The chart holds this data until invalidate below redraws it.
        mChart.setData(data);
        mChart.setDrawSliceText(false);
        data.setDrawValues(false); //隐藏百分比

        // highlight不需要
        mChart.highlightValues(null);

        // 刷新
        mChart.invalidate();

    }
}
