/*
 * Drives the news tab of MainActivity under Robolectric against canned API answers. The first test
 * checks the list and banner contents and where each tap leads. It then checks that a failed
 * refresh and a refused refresh each raise their own toast and leave the banner working. The
 * second test feeds list rows with no slides and expects an empty banner and no toast. Both tests
 * wait for the super id before opening the tab, because the news request depends on it.
 */
package com.valroto.jqm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valroto.jqm.activitys.NewsDetailActivity;
import com.valroto.jqm.activitys.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** News: list and banner from NewsList/List, taps open the web view or the detail screen. */
public class NewsFragmentTest extends AppCase {

    @Test
    public void showsNewsAndOpensItems() throws Exception {
        MainActivity a = launch(MainActivity.class);
        // The news request carries the super id, so the tab is opened only after that id is known;
        // before then the channel would be refused.
        waitFor(() -> AppApplication.getSuperId() == 1);
        a.findViewById(R.id.rb_news).performClick();
        ListView list = (ListView) a.findViewById(R.id.lv_news_list);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // Row 0 opens WebViewActivity with its url and a fixed title, while row 1 opens
        // NewsDetailActivity, whose title is then checked by launching the started intent.
        shadowOf(list).performItemClick(0);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.loanhub.example/web/news/1", web.getStringExtra("extra_url"));
        assertEquals("资讯详情", web.getStringExtra("extra_title"));

        shadowOf(list).performItemClick(1);
        Intent detail = started();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity d = launch(NewsDetailActivity.class, detail);
        assertEquals("信用卡账单日与还款日", text(d, R.id.tv_title));

        // The banner holds the two slides; the second has no url.
        ViewGroup flipper = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, flipper.getChildCount());
        View slide = flipper.getChildAt(1);
        slide.performClick();
        Intent slideDetail = started();
        assertEquals(NewsDetailActivity.class.getName(), slideDetail.getComponent().getClassName());
        d = launch(NewsDetailActivity.class, slideDetail);
        assertEquals("理性借贷，量入为出", text(d, R.id.tv_title));

        // With the server stopped, the pulled refresh fails before any body arrives, so the toast
        // is the generic server error rather than a message from the response.
        api.stop();
        // The list's grandparent is the view that the pull gesture is sent to.
        pull((View) list.getParent().getParent());
        waitForToast("请求失败，服务器异常");

        // A refused refresh leaves the banner as it was, and its slides still open.
        answerAll("{\"code\":400,\"messages\":\"渠道不存在\"}");
        pull((View) list.getParent().getParent());
        waitForToast("渠道不存在");
        slide.performClick();
        assertEquals(NewsDetailActivity.class.getName(), startedClass());
    }

    @Test
    public void newsWithoutSlidesEmptyTheBanner() throws Exception {
        MainActivity a = launch(MainActivity.class);
        waitFor(() -> AppApplication.getSuperId() == 1);
        // This answer has list rows but no slide key, and the fragment has to treat that as an
        // empty banner rather than an error, which is why no toast is expected.
        answerAll("{\"code\":200,\"data\":[{\"title\":\"只有列表\"}]}");
        a.findViewById(R.id.rb_news).performClick();
        ListView list = (ListView) a.findViewById(R.id.lv_news_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        ViewGroup flipper = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(0, flipper.getChildCount());
        assertNull(toast());
    }
}
