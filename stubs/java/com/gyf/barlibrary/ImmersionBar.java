// Stand-in for ImmersionBar (barlibrary)'s ImmersionBar: collects status/navigation bar settings
// for an Activity and applies them to its window in init(). Works on Android 5.0+ only; on older
// versions init() leaves the window alone.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;
    private float navigationBarAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * @param colorRes a colour resource id
     */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    /**
     * @param statusAlpha how much to darken the status bar where dark status bar icons are not
     *                    available (before Android 6.0), 0 to 1
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarAlpha(float alpha) {
        navigationBarAlpha = alpha;
        return this;
    }

    public void init() {
        // Below 5.0 nothing is done here, while ImmersionBar also handles Android 4.4 through a
        // translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = statusBarColor;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont) {
            float keep = 1 - darkFontAlpha;
            color = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                    (int) (Color.blue(color) * keep));
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(Color.argb((int) (navigationBarAlpha * 255), 0, 0, 0));

        // init() may run before setContentView(), so the content's root view is looked up once
        // the window is attached.
        decor.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                View root = content != null ? content.getChildAt(0) : null;
                if (root != null) {
                    root.setFitsSystemWindows(fitsSystemWindows);
                    root.requestApplyInsets();
                }
            }
        });
    }
}
