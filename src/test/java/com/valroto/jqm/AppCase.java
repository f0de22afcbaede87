/*
 * Base for Robolectric tests of the app. Each test resets the app's static state, starts an
 * ApiServer and stops it afterwards, and gets helpers to launch activities, wait on the main
 * looper, read texts and toasts, simulate a pull and log in. Answers reach the app asynchronously
 * on the main looper, so tests poll with waitFor instead of asserting at once. answerAll swaps in
 * a local HttpServer that sends one fixed body for every path.
 */
package com.valroto.jqm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.valroto.jqm.activitys.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in API server, reached through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected ApiServer api;
    /**
     * Created only by answerAll, and stopped in stopServer when present.
     */
    private HttpServer own;

    @Before
    public void startServer() throws Exception {
        // The app keeps the user and the super id in statics, which outlive one test.
        AppApplication.userInfo = null;
        AppApplication.setSuperId(0);
        // So does Glide, whose image load left in flight by an earlier test never finishes: a
        // later load of the same image would wait on it.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        api = ApiServer.start();
    }

    @After
    public void stopServer() {
        api.stop();
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        if (own != null) own.stop(0);
    }

    /** From now on every request gets this body, as a server might send it, from the test's own server. */
    protected void answerAll(String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back from getAddress below.
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body, so an empty answer goes out as an empty
            // response instead of a chunked one.
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        own.start();
        // The proxy properties apply to the whole JVM, so plain http requests to any host then
        // reach own, whose "/" context matches every path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(own.getAddress().getPort()));
    }

    /** Idles the main looper, where xUtils delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus about 10 ms of sleep, so roughly five seconds pass
        // before the assertion reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through creation, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // The intent names the activity itself, so a screen that needs extras uses the overload
        // that takes an intent.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the app started last, or null. */
    protected static Intent started() {
        // getNextStartedActivity removes the intent it returns, so repeated calls step through the
        // started activities and return null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the activity the app started last. */
    protected static String startedClass() {
        // Requires that an activity was started. With none, started() returns null.
        return started().getComponent().getClassName();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(View v) {
        // The view must be a TextView or a subclass such as EditText or Button.
        return ((TextView) v).getText().toString();
    }

    protected static String toast() {
        // This is the latest toast of the whole test, so waitForToast passes at once if the same
        // text is still the most recent toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app has shown this toast. */
    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(toast()));
    }

    /** Drags the content of a refresh layout down, as a person pulls to refresh. */
    protected static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // All three events stay at x 10. The pointer goes down at y 10, moves to y 600, a drag of
        // 590 px, and lifts there.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** Logs in through the login screen with the code the stand-in server sent. */
    protected LoginActivity login(String mobile) throws InterruptedException {
        // Each click waits for the toast that marks the server's answer before the next step,
        // because the code exists only after the send request has completed.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        waitForToast("获取成功");
        ((EditText) login.findViewById(R.id.et_code)).setText(api.codeFor(mobile));
        // The code field is already filled at this point, so the login request carries both the
        // number and the code.
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        return login;
    }
}
