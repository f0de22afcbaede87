/*
 * Checks the main screen's three-tab pager. The title and current page follow the radio buttons, a
 * push extra opens the news tab, and back must be pressed twice to leave. It also checks that
 * starting the application sets up push.
 */
package com.valroto.jqm;

import android.content.Intent;

import com.valroto.jqm.views.MyViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start and tabs, push set-up. Also the README's start command. */
public class MainActivityTest extends AppCase {

    /**
     * The pager's current item is 0 for home, 1 for news and 2 for my.
     */
    private static int page(MainActivity a) {
        return ((MyViewPager) a.findViewById(R.id.vp_content)).getCurrentItem();
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity a = launch(MainActivity.class);
        assertEquals("首页", text(a, R.id.tv_title));
        assertEquals(0, page(a));
        // All three tab fragments are added when the screen starts.
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());

        a.findViewById(R.id.rb_news).performClick();
        assertEquals("资讯", text(a, R.id.tv_title));
        assertEquals(1, page(a));
        a.findViewById(R.id.rb_my).performClick();
        assertEquals("我的", text(a, R.id.tv_title));
        assertEquals(2, page(a));
        a.findViewById(R.id.rb_home).performClick();
        assertEquals("首页", text(a, R.id.tv_title));
        assertEquals(0, page(a));
    }

    @Test
    public void pushExtraOpensNews() {
        // A launch with the extra "jpush" set to "1" starts on the news tab instead of home.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jpush", "1");
        MainActivity a = launch(MainActivity.class, in);
        assertEquals("资讯", text(a, R.id.tv_title));
        assertEquals(1, page(a));
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = launch(MainActivity.class);
        // The first press only warns with a toast; the second press, right after, finishes the
        // screen.
        a.onBackPressed();
        assertEquals("再次点击返回键退出", toast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void applicationStartsPush() {
        // Both flags are set while the application starts, before any screen runs.
        assertTrue(JPushInterface.debugMode);
        assertTrue(JPushInterface.initialized);
    }
}
