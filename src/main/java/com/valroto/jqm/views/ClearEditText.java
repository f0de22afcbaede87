/*
 * An EditText whose right compound drawable slot shows a clear icon exactly while the field holds
 * text. onTextChanged keeps the icon in step with the text. onTouchEvent detects a release on the
 * icon, empties the field and then notifies the optional listener. The left, top and bottom
 * drawables are always carried over unchanged.
 */
package com.valroto.jqm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at the right while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    /**
     * Optional. It is called after the field has been emptied by a tap on the icon.
     */
    private onClearClickListener mOnClearClickListener;

    public interface onClearClickListener {
        void onClearClickListener();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Covers text set from XML during super(), when onTextChanged ran before mClearDrawable
        // existed and so skipped the update.
        setClearIconVisible(length() > 0);
    }

    public void setOnClearClickListener(onClearClickListener l) {
        mOnClearClickListener = l;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor sets the text before mClearDrawable is loaded.
        if (mClearDrawable != null) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so the tap test runs only while the icon is shown, and
        // only on release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon is drawn inside the right padding.
            boolean touchIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            // For example, with width 400, total right padding 60 (which includes the icon) and
            // plain right padding 10, an x between 340 and 390 counts as a tap on the icon.
            if (touchIcon) {
                // setText triggers onTextChanged, which hides the icon because the text is now
                // empty.
                setText("");
                if (mOnClearClickListener != null) {
                    mOnClearClickListener.onClearClickListener();
                }
            }
        }
        // The event always goes on to the EditText's own handling, including taps on the icon.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes. Intrinsic bounds size the icon to its own dimensions.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
