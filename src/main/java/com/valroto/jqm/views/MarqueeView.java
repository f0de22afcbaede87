/*
 * A ViewFlipper that turns a list of strings into single-line TextViews and cycles through them
 * every FLIP_INTERVAL ms. The constructor sets the timing and the slide animations once.
 * startWithList can be called again to replace the content: it stops the cycle, drops the old
 * lines, adds the new ones and restarts.
 */
package com.valroto.jqm.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows notices one line at a time, each scrolling up to replace the previous one.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * One flip every 3 s, and each slide takes 500 ms.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);

        // The incoming line moves from one parent height below (y fraction 1) up to its place (0).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(ANIM_DURATION);
        setInAnimation(in);

        // The outgoing line moves from its place (0) up by one full parent height (-1), so the two
        // lines travel together.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(ANIM_DURATION);
        setOutAnimation(out);
    }

    public void startWithList(List<String> notices) {
        // Stopped before the children are removed, so the cycle never runs on a half-built list.
        stopFlipping();
        removeAllViews();
        // Converts 12dp to pixels, for example 24 px at density 2.0.
        int paddingLeft = (int) (12 * getResources().getDisplayMetrics().density);
        for (String notice : notices) {
            TextView tv_notice = new TextView(getContext());
            tv_notice.setText(notice);
            tv_notice.setSingleLine(true);
            // Lines too long for one row end in an ellipsis instead of wrapping.
            tv_notice.setEllipsize(TextUtils.TruncateAt.END);
            tv_notice.setGravity(Gravity.CENTER_VERTICAL);
            tv_notice.setPadding(paddingLeft, 0, 0, 0);
            addView(tv_notice, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A single notice stays still, and an empty list leaves the view blank and not flipping.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
