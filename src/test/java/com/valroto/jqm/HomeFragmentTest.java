/*
 * Drives the home tab against the test server, waiting on visible effects because the answers
 * arrive off the main thread. It then checks the tile labels, product count and notices, and that
 * the loading dialog was closed. A pull at the top restarts the chain. Canned answers cover sparse
 * data, and a stopped server covers failure.
 */
package com.valroto.jqm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.valroto.jqm.activitys.BorrowMoneyDetailActivity;
import com.valroto.jqm.views.MarqueeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home server data: super id, then home data, then notices. */
public class HomeFragmentTest extends AppCase {

    @Test
    public void loadsTilesProductsAndNotices() throws Exception {
        MainActivity a = launch(MainActivity.class);
        GridView products = (GridView) a.findViewById(R.id.gv_list_dai);
        MarqueeView notices = (MarqueeView) a.findViewById(R.id.mv_zytz);
        // Notices are waited for first and the first tile's image after them, since both load
        // asynchronously.
        waitFor(() -> notices.getChildCount() > 0);
        ImageView tile = (ImageView) a.findViewById(R.id.iv_0);
        waitFor(() -> tile.getDrawable() != null); // the stand-in's placeholder PNG

        // The super id answer is kept application-wide, so later requests can read it.
        assertEquals(1, AppApplication.getSuperId());
        assertEquals("收入记账", text(a, R.id.tv_0));
        assertEquals("办信用卡", text(a, R.id.tv_4));
        assertEquals("网贷资讯", text(a, R.id.tv_5));
        // Three products and three notices come from the default server answers.
        assertEquals(3, products.getAdapter().getCount());
        assertEquals(3, notices.getChildCount());
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_msg).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The product at position 1 opens the detail screen with bill id "2".
        shadowOf(products).performItemClick(1);
        Intent in = started();
        assertEquals(BorrowMoneyDetailActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("2", in.getStringExtra("bill_id"));

        // A pull at the top restarts the chain from the super id.
        AppApplication.setSuperId(0);
        ViewGroup refresh = (ViewGroup) a.findViewById(R.id.refreshLayout);
        // The inner scroll child must sit at the top, or the pull would scroll it instead of
        // refreshing.
        refresh.getChildAt(0).scrollTo(0, 0);
        pull(refresh);
        // Because the id was reset to 0 first, seeing 1 again proves the refresh asked for the
        // super id anew.
        waitFor(() -> AppApplication.getSuperId() == 1);
    }

    @Test
    public void fewerThanSixCategoriesLeaveTheTilesAndNoNoticesShowThePlaceholder() throws Exception {
        // With one category and no data, the tiles keep their layout labels and the notice area
        // shows its empty placeholder.
        answerAll("{\"code\":200,\"super_id\":1,\"class\":[{\"name\":\"收入记账\"}],\"data\":[]}");
        MainActivity a = launch(MainActivity.class);
        waitFor(() -> a.findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mv_zytz).getVisibility());
        assertEquals("收入", text(a, R.id.tv_0));
        // No category stands behind this tile, so the click starts nothing.
        a.findViewById(R.id.ll_yiliao).performClick();
        assertNull(started());
    }

    @Test
    public void serverDownShowsToastAndClosesDialog() throws Exception {
        // With the server down, the failure toast appears and the dialog still closes.
        api.stop();
        launch(MainActivity.class);
        waitForToast("请求失败，服务器异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
