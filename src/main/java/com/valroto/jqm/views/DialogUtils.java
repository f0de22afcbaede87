/*
 * Builds a loading dialog in code, a spinner beside a message, and keeps it in one static field
 * that closeDialog dismisses and clears. Each create call overwrites that field, so closeDialog
 * acts only on the dialog created last.
 */
package com.valroto.jqm.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog at a time, kept statically so any request callback can close it.
 */
public class DialogUtils {

    private static Dialog mLoadingDialog;

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Converts 16dp to pixels: on a screen with density 3.0 this gives 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tv_msg = new TextView(context);
        tv_msg.setText(msg);
        // Left padding only, which separates the text from the spinner.
        tv_msg.setPadding(padding, 0, 0, 0);
        layout.addView(tv_msg);

        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(layout);
        // Touches outside do not dismiss it. Back still can, because cancelable is left at the
        // Dialog default.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static void closeDialog() {
        // The checks let a repeated close, or a close with no dialog open, do nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared in every case, so after this call the field never refers to an old dialog.
        mLoadingDialog = null;
    }
}
