/*
 * Seeds typed rows and reads the home income and expense totals. It then posts a database-update
 * event that makes the open screen recompute them.
 */
package com.valroto.jqm;

import com.valroto.jqm.beans.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Home totals: type 1 is income, every other type expense. */
public class HomeTotalsTest extends BookCase {

    @Test
    public void totalsSplitByTypeAndFollowDatabaseEvents() {
        // Income is 100.5 + 0.25 = 100.75. Expense adds types 0, 2, 3, 4 and 5: 30 + 20 + 1.5 +
        // 0.05 + 1 = 52.55.
        row(1, 0, "工资", "2026-01-02", 100.5);
        row(1, 3, "分红", "2026-01-02", 0.25);
        row(2, 0, "吃饭", "2026-01-02", 30);
        row(3, 1, "车贷", "2026-01-02", 20);
        row(4, 2, "个人", "2026-01-02", 1.5);
        row(5, 0, "挂号", "2026-01-02", 0.05);
        row(0, 0, "无", "2026-01-02", 1);
        MainActivity a = home().get();
        assertEquals("+ 100.75", text(a, R.id.tv_shouru));
        assertEquals("- 52.55", text(a, R.id.tv_zhichu));

        row(1, 0, "工资", "2026-01-03", 9.25);
        row(2, 1, "旅游", "2026-01-03", 7.45);
        // Event code 2 triggers the recount: 100.75 + 9.25 = 110.00 and 52.55 + 7.45 = 60.00.
        EventBus.getDefault().post(new MessageEvent(2, "更新首页数据库数据"));
        assertEquals("+ 110.00", text(a, R.id.tv_shouru));
        assertEquals("- 60.00", text(a, R.id.tv_zhichu));
    }
}
