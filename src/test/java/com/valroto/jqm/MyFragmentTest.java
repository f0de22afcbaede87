/*
 * Runs the My tab's server-backed rows, first logged out and then after a login: editing the
 * profile name, listing messages, sending feedback and logging out. Each row starts its own
 * screen, which the test launches from the captured intent. Results are checked on the server side
 * and in the views of the main screen, which stays open.
 */
package com.valroto.jqm;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.jqm.activitys.FeedbackActivity;
import com.valroto.jqm.activitys.LoginActivity;
import com.valroto.jqm.activitys.MyMsgActivity;
import com.valroto.jqm.activitys.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My tab: the rows that talk to the server. */
public class MyFragmentTest extends AppCase {

    @Test
    public void loggedOutRowsAskForLogin() {
        // While logged out, the login link shows and the logout row is invisible but keeps its
        // space.
        MainActivity a = launch(MainActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_exit).getVisibility());
        // Profile and messages both require login, so they start the login screen instead.
        a.findViewById(R.id.rl_person).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        a.findViewById(R.id.rl_my_msg).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
    }

    @Test
    public void profileMessagesFeedbackAndLogout() throws Exception {
        MainActivity a = launch(MainActivity.class);
        login("13900000005");
        TextView greeting = (TextView) a.findViewById(R.id.tv_username_wel);
        // Kept so the server's stored name can be looked up after the edit.
        int userId = AppApplication.getUserInfo().id;

        a.findViewById(R.id.rl_person).performClick();
        PersonInfoActivity person = launch(PersonInfoActivity.class, started());
        assertEquals("13900000005", text(person, R.id.tv_phone));
        ((EditText) person.findViewById(R.id.et_name)).setText("  小王 ");
        // The name is trimmed before saving, and the main greeting switches to it.
        person.findViewById(R.id.tv_save).performClick();
        waitForToast("编辑成功");
        assertEquals("小王", api.userName(userId));
        assertEquals("您好：小王", greeting.getText().toString());

        a.findViewById(R.id.rl_my_msg).performClick();
        Intent msg = started();
        assertEquals(MyMsgActivity.class.getName(), msg.getComponent().getClassName());
        ListView msgs = (ListView) launch(MyMsgActivity.class, msg).findViewById(R.id.lv_msg_list);
        // Messages load asynchronously, so the adapter may still be missing at first.
        waitFor(() -> msgs.getAdapter() != null && msgs.getAdapter().getCount() == 3);

        a.findViewById(R.id.rl_yijian).performClick();
        FeedbackActivity feedback = launch(FeedbackActivity.class, started());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        // Blank feedback is refused with a toast; real text is sent and closes the screen.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见", toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        assertEquals("很好用", api.feedback().get(0));

        // Logout needs the dialog's confirm. It then clears the stored user and restores the
        // logged-out row states.
        a.findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("退出成功");
        assertEquals(null, AppApplication.getUserInfo());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_exit).getVisibility());
    }
}
