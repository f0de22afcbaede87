/*
 * Seeds four bills through row, opens the find screen from the home screen, and reads its list
 * adapter back as one string, so order and formatting are checked in a single comparison. The same
 * adapter object is read again after the blank search, the real search and the clear icon. That
 * shows the screen refills this adapter in place rather than replacing it.
 */
package com.valroto.jqm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valroto.jqm.activitys.BillFindActivity;
import com.valroto.jqm.views.ClearEditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Find bills: newest first, search by kind name, clear icon brings all rows back. */
public class BillFindActivityTest extends BookCase {

    /**
     * Joins each row's type name, kind, date and amount with '|' and ends every row with ';', so
     * an empty adapter gives "".
     */
    private static String rows(ListAdapter a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            s.append(item(a, i, R.id.tv_type)).append('|').append(item(a, i, R.id.tv_kind_type)).append('|')
                    .append(item(a, i, R.id.tv_add_time)).append('|').append(item(a, i, R.id.tv_price_num)).append(';');
        }
        return s.toString();
    }

    @Test
    public void listsSearchesAndClears() {
        row(1, 0, "工资", "2026-01-02", 100.5);
        row(2, 0, "吃饭", "2026-01-03", 30);
        row(3, 3, "其他", "2026-01-04", 20);
        row(2, 0, "吃饭", "2026-01-05", 12.5);
        BillFindActivity f = open(home().get(), R.id.ll_find, BillFindActivity.class);
        ListAdapter list = ((ListView) f.findViewById(R.id.lv_bill_list)).getAdapter();
        // Rows are listed newest date first. Type 1 shows its amount bare, while every other type
        // gets a "- " prefix, all with two decimals; for example, 12.5 becomes "- 12.50".
        String all = "t2|类型：吃饭|日期：2026-01-05|- 12.50;t3|类型：其他|日期：2026-01-04|- 20.00;"
                + "t2|类型：吃饭|日期：2026-01-03|- 30.00;t1|类型：工资|日期：2026-01-02|100.50;";
        assertEquals(all, rows(list));

        ClearEditText input = f.findViewById(R.id.et_input);
        // A blank-only entry is rejected with a toast and leaves all four rows listed.
        input.setText("  ");
        f.findViewById(R.id.tv_find).performClick();
        assertEquals("请输入要查找的账单", toast());
        assertEquals(all, rows(list));

        // Surrounding spaces are dropped, and the single character matches both rows whose kind
        // name contains it.
        input.setText(" 吃 ");
        f.findViewById(R.id.tv_find).performClick();
        assertEquals("t2|类型：吃饭|日期：2026-01-05|- 12.50;t2|类型：吃饭|日期：2026-01-03|- 30.00;", rows(list));

        // A point one pixel left of the right padding lands over the clear icon. An ACTION_UP
        // there must empty the field and bring back the full list.
        float x = input.getWidth() - input.getPaddingRight() - 1;
        input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, input.getHeight() / 2f, 0));
        assertEquals("", input.getText().toString());
        assertEquals(all, rows(list));
    }
}
