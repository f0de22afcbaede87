/*
 * Exercises the SMS login form. Phone and code are checked locally before any request, then come
 * sending a code with its countdown, a rejected code, and a successful login. That login stores
 * the user in memory and in preferences and updates the greeting on the main screen that is
 * already open. The file also covers an empty send-code answer and the agreement row, whose
 * visibility follows the super id and whose click opens the server's agreement text.
 */
package com.valroto.jqm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valroto.jqm.activitys.LoginActivity;
import com.valroto.jqm.activitys.WebViewActivity;
import com.valroto.jqm.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with an SMS code, and the agreement row. */
public class LoginActivityTest extends AppCase {

    @Test
    public void checksFieldsThenLogsInWithTheSentCode() throws Exception {
        // The main screen is opened first so the login result can be seen in its greeting.
        MainActivity main = launch(MainActivity.class);
        LoginActivity a = launch(LoginActivity.class);
        EditText phone = (EditText) a.findViewById(R.id.et_phone);
        EditText code = (EditText) a.findViewById(R.id.et_code);
        // Both buttons catch an empty phone before anything is sent.
        a.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号", toast());
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());

        phone.setText("13900000009");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toast());
        a.findViewById(R.id.tv_send_code).performClick();
        waitForToast("获取成功");
        // After a successful send, the button turns into a countdown label.
        assertTrue(text(a, R.id.tv_send_code).startsWith("重新获取("));

        code.setText("wrong");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误");

        // The code the server issued for this number logs in, and the screen closes.
        code.setText(api.codeFor("13900000009"));
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals("13900000009", AppApplication.getUserInfo().mobile);
        assertTrue(PreferencesUtils.getString(a, "userInfoJson").contains("13900000009"));
        TextView greeting = (TextView) main.findViewById(R.id.tv_username_wel);
        // The greeting is built from the last four digits of the mobile, 0009 here.
        assertEquals("您好：用户0009", greeting.getText().toString());
        assertEquals(View.VISIBLE, greeting.getVisibility());
    }

    @Test
    public void anEmptyAnswerToSendCodeOnlyClosesTheDialog() throws Exception {
        // Every request gets an empty body.
        answerAll("");
        LoginActivity a = launch(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000009");
        a.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After an empty answer there is no countdown and no toast.
        assertEquals("获取验证码", text(a, R.id.tv_send_code));
        assertNull(toast());
    }

    @Test
    public void agreementRowShowsTheServersText() throws Exception {
        AppApplication.setSuperId(1);
        LoginActivity a = launch(LoginActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_look_xieyi).getVisibility());
        // The click is repeated until it queues a start, since the agreement text is fetched after
        // the screen opens.
        waitFor(() -> {
            a.findViewById(R.id.ll_look_xieyi).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent in = started();
        assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("协议说明", in.getStringExtra("extra_title"));
        WebViewActivity web = launch(WebViewActivity.class, in);
        assertEquals("协议说明", text(web, R.id.tv_title));
        // The agreement is loaded as data with a base URL, not from an address.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data.contains("用户协议"));

        // Super id 2 hides the row.
        AppApplication.setSuperId(2);
        // Visibility is decided when the screen is created, so a fresh launch sees super id 2.
        assertEquals(View.GONE, launch(LoginActivity.class).findViewById(R.id.ll_look_xieyi).getVisibility());
    }
}
