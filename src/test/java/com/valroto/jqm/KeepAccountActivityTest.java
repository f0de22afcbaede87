/*
 * Opens the entry screen from each home tile and checks its type, title, kind grid and default
 * date. It then walks through one save: picking a kind, choosing a date in the picker, rejecting
 * empty amounts and storing a rounded amount. The home screen is paused while the entry screen is
 * open and resumed afterwards, and its expense total then includes the new row.
 */
package com.valroto.jqm;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.valroto.jqm.activitys.KeepAccountActivity;
import com.valroto.jqm.beans.KeepAccountData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keep an entry, from the home tiles. */
public class KeepAccountActivityTest extends BookCase {

    /**
     * Tile order matches the types, so the tile at index t opens type t + 1.
     */
    private static final int[] TILES = {R.id.ll_shouru, R.id.ll_zhichu, R.id.ll_yuegong, R.id.ll_jieqian, R.id.ll_yiliao};
    /**
     * For each type: the title, then the grid's first and fourth kind names.
     */
    private static final String[][] KINDS = {
            {"收入", "工资", "分红"}, {"支出", "吃饭", "娱乐"}, {"月供", "房贷", "其他"},
            {"账单", "银行", "其他"}, {"医疗", "挂号", "体检"}};

    @Test
    public void eachTileOpensItsTypeDatedToday() throws Exception {
        MainActivity home = home().get();
        // Waiting until the home load has set super id 1 keeps a late answer from replacing the 2
        // set next.
        waitFor(() -> AppApplication.getSuperId() == 1);
        AppApplication.setSuperId(2);
        // The entry date defaults to today in yyyy-MM-dd, so the check holds on any day the test
        // runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int t = 0; t < TILES.length; t++) {
            KeepAccountActivity k = open(home, TILES[t], KeepAccountActivity.class);
            assertEquals(t + 1, k.getIntent().getIntExtra("type", 0));
            assertEquals(KINDS[t][0], text(k, R.id.tv_type_title));
            GridView grid = k.findViewById(R.id.gv_list);
            // Every type offers four kinds.
            assertEquals(4, grid.getAdapter().getCount());
            assertEquals(KINDS[t][1], item(grid.getAdapter(), 0, R.id.tv_type));
            assertEquals(KINDS[t][2], item(grid.getAdapter(), 3, R.id.tv_type));
            assertEquals(today, text(k, R.id.tv_add_time));
        }
    }

    @Test
    public void savesPickedKindDateAndAmountThenHomeTotalsGrow() {
        ActivityController<MainActivity> main = home();
        KeepAccountActivity k = open(main.get(), R.id.ll_zhichu, KeepAccountActivity.class);
        // Paused as it would be behind the entry screen, so the later resume is what has to
        // refresh the totals.
        main.pause();

        GridView grid = k.findViewById(R.id.gv_list);
        // Selecting position 2 marks that kind: its cell gets the blue background with white text,
        // and the others keep the blue text colour.
        grid.performItemClick(null, 2, 0);
        TextView picked = grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_type);
        TextView other = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_type);
        assertEquals(R.drawable.bg_blue, shadowOf(picked.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, picked.getCurrentTextColor());
        assertEquals(Color.parseColor("#1D82D2"), other.getCurrentTextColor());

        k.findViewById(R.id.ll_add_time).performClick();
        // The picker is shown through a fragment transaction, which must run before the picker can
        // be found by its tag.
        k.getFragmentManager().executePendingTransactions();
        DatePickerDialog dpd = (DatePickerDialog) k.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month argument is zero-based, so 2 shows as "-03-" in the date field.
        dpd.onDayOfMonthSelected(2026, 2, 5);
        dpd.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("2026-03-05", text(k, R.id.tv_add_time));

        // With no amount, a toast appears and the screen stays open.
        k.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入金额", toast());
        assertFalse(k.isFinishing());
        // Reset so the next toast read sees only the second save's message.
        ShadowToast.reset();
        ((TextView) k.findViewById(R.id.et_num)).setText(".");
        k.findViewById(R.id.btn_save).performClick();
        // A lone "." also counts as no amount, and nothing has been stored yet.
        assertEquals("请输入金额", toast());
        assertFalse(k.isFinishing());
        assertTrue(DataSupport.order("id").find(KeepAccountData.class).isEmpty());

        ((TextView) k.findViewById(R.id.et_num)).setText(" 12.345 ");
        // Spaces are trimmed and 12.345 is stored rounded to two places, 12.35. Kind id 2 is saved
        // together with its grid name.
        k.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", toast());
        assertTrue(k.isFinishing());
        List<KeepAccountData> rows = DataSupport.order("id").find(KeepAccountData.class);
        assertEquals(1, rows.size());
        assertEquals("KeepAccountData{id=1, type=2, type_name='支出', kind_type=2, kind_type_name='租房', "
                + "add_time='2026-03-05', price_num=12.35}", rows.get(0).toString());

        // Resuming brings the new row into the totals: expense is 12.35 and income is still zero.
        main.resume();
        assertEquals("- 12.35", text(main.get(), R.id.tv_zhichu));
        assertEquals("+ 0.00", text(main.get(), R.id.tv_shouru));
    }
}
