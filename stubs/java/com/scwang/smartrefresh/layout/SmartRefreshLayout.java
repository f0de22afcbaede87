// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a FrameLayout around the content that
// starts a refresh when the content is dragged down far enough while it is scrolled to its top. While refreshing, the header shows over the top of the content;
// finishRefresh() hides it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float pullDistance;
    private ClassicsHeader header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this; // load-more is not supported by this stand-in
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this; // load-more is not supported by this stand-in
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored and the header hides at once; SmartRefreshLayout first shows a
        // finished or failed state and closes the header after a short delay.
        refreshing = false;
        if (header != null) {
            header.setVisibility(View.GONE);
            header.setText("下拉刷新");
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Take the gesture over from the content once it turns into a pull down.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPulledDown(ev, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && isPulledDown(ev, pullDistance)) {
            // The refresh starts as soon as a move passes pullDistance (60 dp), before the finger
            // lifts; SmartRefreshLayout starts it only on release past the threshold.
            startRefresh();
        }
        return true;
    }

    private boolean isPulledDown(MotionEvent ev, float distance) {
        return !refreshing && ev.getY() - downY > distance && !contentCanScrollUp();
    }

    private boolean contentCanScrollUp() {
        View content = getChildAt(0);
        return content != header && content.canScrollVertically(-1);
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.setText("正在刷新");
            header.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
