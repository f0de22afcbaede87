/*
 * Shows a short toast through the application context, so callers need no activity at hand.
 */
package com.valroto.jqm.utils;

import android.widget.Toast;

import com.valroto.jqm.AppApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
