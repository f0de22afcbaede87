/*
 * Seeds rows dated in the current month plus one old row, then opens the income and expense
 * analysis screens from home. It reads their lists, per-kind subtotals, category shares and
 * charts. Only this month's rows count: the earn screen takes only type 1, and the pay screen
 * takes types 2 to 5.
 */
package com.valroto.jqm;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.valroto.jqm.activitys.MoneyAnalyseEarnActivity;
import com.valroto.jqm.activitys.MoneyAnalysePayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Income and expense analysis of this month's rows. */
public class MoneyAnalyseTest extends BookCase {

    /**
     * Subtotal views in order: type 2 kinds 0 to 3, type 3 kinds 0 to 3, type 4 kinds 0 to 3, then
     * one view for all of type 5.
     */
    private static final int[] SUBTOTALS = {R.id.tv_chifan, R.id.tv_lvyou, R.id.tv_zufang, R.id.tv_yule,
            R.id.tv_fangdai, R.id.tv_chedai, R.id.tv_baoxian, R.id.tv_yuegong_qita,
            R.id.tv_yinhang, R.id.tv_gongsi, R.id.tv_geren, R.id.tv_jieqian_qita, R.id.tv_yiliao};
    /**
     * Category shares for types 2, 3, 4 and 5, in that order.
     */
    private static final int[] SHARES = {R.id.tv_zhichu_bili, R.id.tv_yuegong_bili, R.id.tv_jieqian_bili, R.id.tv_yiliao_bili};

    /**
     * Joins the texts with single spaces and trims the trailing one.
     */
    private static String texts(MoneyAnalysePayActivity p, int[] ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(text(p, id)).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Writes each pie slice as label=value.
     */
    private static String pie(MoneyAnalysePayActivity p) {
        PieDataSet set = ((PieChart) p.findViewById(R.id.pie_chart)).getData().getDataSet();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            s.append(set.getEntryForIndex(i).getLabel()).append('=').append(set.getEntryForIndex(i).getValue()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void earnListsThisMonthsIncomeWithItsLine() {
        String day = thisMonth();
        row(1, 0, "工资", day, 100.5);
        row(2, 0, "吃饭", day, 30);
        row(5, 0, "挂号", day, 40);
        // Dated outside this month, so it is left out of both the list and the line.
        row(1, 1, "奖金", "2000-01-15", 999);
        row(1, 3, "分红", day, 20);
        MoneyAnalyseEarnActivity e = open(home().get(), R.id.ll_tatal_money, MoneyAnalyseEarnActivity.class);
        ListAdapter list = ((ListView) e.findViewById(R.id.lv_earn_list)).getAdapter();
        // Only positions 1 and 2 are checked; they hold the two current income rows in insert
        // order.
        assertEquals(3, list.getCount());
        assertEquals(day + " ¥ 100.50 工资", item(list, 1, R.id.tv_add_time) + " "
                + item(list, 1, R.id.tv_price_num) + " " + item(list, 1, R.id.tv_kind_type));
        assertEquals(day + " ¥ 20.00 分红", item(list, 2, R.id.tv_add_time) + " "
                + item(list, 2, R.id.tv_price_num) + " " + item(list, 2, R.id.tv_kind_type));
        LineDataSet line = ((LineChart) e.findViewById(R.id.lineChart)).getData().getDataSets().get(0);
        // One point per current income row, carrying that row's amount.
        assertEquals(2, line.getEntryCount());
        assertEquals(100.5f, line.getEntryForIndex(0).getY(), 0);
        assertEquals(20f, line.getEntryForIndex(1).getY(), 0);
    }

    @Test
    public void paySumsKindsPerCategoryWithShares() {
        String day = thisMonth();
        row(2, 0, "吃饭", day, 30);
        // Kind 7 has no subtotal view, but its 20 still counts toward the type 2 share and slice.
        row(2, 7, "?", day, 20);
        row(2, 3, "娱乐", day, 10.25);
        row(3, 1, "车贷", day, 100);
        row(4, 3, "其他", day, 50);
        row(5, 2, "住院", day, 189.75);
        row(1, 0, "工资", day, 1000);
        row(2, 1, "旅游", "2000-01-15", 999);
        MoneyAnalysePayActivity p = open(home().get(), R.id.ll_total_zhichu, MoneyAnalysePayActivity.class);
        assertEquals("¥ 30.00 ¥ 0.00 ¥ 0.00 ¥ 10.25 ¥ 0.00 ¥ 100.00 ¥ 0.00 ¥ 0.00 ¥ 0.00 ¥ 0.00 ¥ 0.00 ¥ 50.00 ¥ 189.75",
                texts(p, SUBTOTALS));
        // The total is 60.25 + 100 + 50 + 189.75 = 400. So the shares are 60.25/400 = 15.06%,
        // 25.00%, 12.50% and 189.75/400 = 47.44%, each with two decimals.
        assertEquals("支出：15.06% 月供：25.00% 借钱：12.50% 医疗：47.44%", texts(p, SHARES));
        // Slice values are the raw category sums, not the shares.
        assertEquals("支出=60.25 月供=100.0 借钱=50.0 医疗=189.75", pie(p));
    }

    @Test
    public void payWithoutRowsShowsZeroShares() {
        MoneyAnalysePayActivity p = open(home().get(), R.id.ll_total_zhichu, MoneyAnalysePayActivity.class);
        // With no rows, every share shows 0.00% and every subtotal 0.00.
        assertEquals("支出：0.00% 月供：0.00% 借钱：0.00% 医疗：0.00%", texts(p, SHARES));
        assertEquals("¥ 0.00", text(p, R.id.tv_chifan));
        // The empty pie still carries 1.0 in its second slice.
        assertEquals("支出=0.0 月供=1.0 借钱=0.0 医疗=0.0", pie(p));
    }
}
