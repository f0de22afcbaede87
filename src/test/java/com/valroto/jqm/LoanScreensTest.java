/*
 * Covers the loan product list, a product's detail screen and the credit card list, all filled
 * from server answers. While no user is logged in, actions that lead to a web page start the login
 * screen instead. After login, the same click starts the web screen with the page's address and
 * title. The detail screen also returns to the main screen when it was opened from a push
 * notification.
 */
package com.valroto.jqm;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.jqm.activitys.BorrowMoneyDetailActivity;
import com.valroto.jqm.activitys.DealCardActivity;
import com.valroto.jqm.activitys.LoginActivity;
import com.valroto.jqm.activitys.MyBillMoneyActivity;
import com.valroto.jqm.activitys.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan list, product detail, credit cards. */
public class LoanScreensTest extends AppCase {

    /**
     * An explicit intent aimed at the given screen class.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void loanListLoadsRefreshesAndOpensDetail() throws Exception {
        // The list screen is launched on its own, so the super id the home chain would fetch is
        // set directly.
        AppApplication.setSuperId(1);
        MyBillMoneyActivity a = launch(MyBillMoneyActivity.class);
        ListView list = (ListView) a.findViewById(R.id.lv_bill_money_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("我要借钱", text(a, R.id.tv_title));

        // A failed refresh only shows the toast; the three loaded rows stay and can still be
        // clicked.
        api.stop();
        pull(a.findViewById(R.id.refreshLayout));
        waitForToast("请求失败，服务器异常");

        // Position 2 carries bill id "3".
        shadowOf(list).performItemClick(2);
        Intent in = started();
        assertEquals(BorrowMoneyDetailActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("3", in.getStringExtra("bill_id"));
    }

    @Test
    public void detailShowsProductAndLoansOnlyWhenLoggedIn() throws Exception {
        BorrowMoneyDetailActivity a = launch(BorrowMoneyDetailActivity.class,
                intent(BorrowMoneyDetailActivity.class).putExtra("bill_id", "2").putExtra("jpush", "1"));
        TextView name = (TextView) a.findViewById(R.id.tv_details_name);
        // The name arrives asynchronously, and everything else is read once it is filled.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("安心贷", name.getText().toString());
        // The rate line and the three lists all come from product 2's answer, with two entries in
        // each list.
        assertEquals("月利率0.8%", text(a, R.id.tv_detail_money));
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_tishi_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_daikuan_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_bill_ziliao_list)).getAdapter().getCount());

        a.findViewById(R.id.btn_daikuan).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());

        // Logging in queues a start of its own. The bare started() call discards it, so the next
        // read sees the button's intent.
        login("13900000002");
        started();
        a.findViewById(R.id.btn_daikuan).performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the product page address and uses the product name as its title.
        assertEquals("http://api.loanhub.example/web/product/2", web.getStringExtra("extra_url"));
        assertEquals("安心贷", web.getStringExtra("extra_title"));

        // Opened from a notification, back goes to the main screen.
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
        // Besides starting the main screen, the detail screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownProductShowsServerMessage() throws Exception {
        // An unknown id brings back the server's message as a toast.
        launch(BorrowMoneyDetailActivity.class, intent(BorrowMoneyDetailActivity.class).putExtra("bill_id", "99"));
        waitForToast("产品不存在");
    }

    @Test
    public void cardsOpenOnlyWhenLoggedIn() throws Exception {
        DealCardActivity a = launch(DealCardActivity.class, intent(DealCardActivity.class).putExtra("title", "办信用卡"));
        ListView list = (ListView) a.findViewById(R.id.lv_bank_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("办信用卡", text(a, R.id.tv_title));

        // Position 1 needs login first; after login it opens that bank's page, titled with the
        // bank's name.
        shadowOf(list).performItemClick(1);
        assertEquals(LoginActivity.class.getName(), startedClass());

        login("13900000003");
        started();
        shadowOf(list).performItemClick(1);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("广发银行信用卡", web.getStringExtra("extra_title"));
    }
}
