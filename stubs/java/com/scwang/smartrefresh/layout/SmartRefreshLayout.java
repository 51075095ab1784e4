/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served). It wraps one scrolling
 * view: a pull down while that view is at its top calls onRefresh, a push up while it is at its
 * end calls onLoadMore; a spinner shows at that edge until finishRefresh or finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar indicator;
    private final float trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && edge(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The spinner shows only after the finger lifts and nothing follows the drag, unlike the
        // library, whose header or footer is pulled into view under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && indicator.getVisibility() == GONE) {
            int edge = edge(event);
            if (edge == Gravity.TOP && refreshListener != null) {
                show(Gravity.TOP);
                refreshListener.onRefresh(this);
            } else if (edge == Gravity.BOTTOM && loadMoreListener != null) {
                show(Gravity.BOTTOM);
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** TOP for a pull down at the content's top, BOTTOM for a push up at its end, else 0. */
    private int edge(MotionEvent event) {
        View content = getChildAt(0);
        float dy = event.getY() - downY;
        if (dy > trigger && !content.canScrollVertically(-1)) {
            return Gravity.TOP;
        }
        if (dy < -trigger && !content.canScrollVertically(1)) {
            return Gravity.BOTTOM;
        }
        return 0;
    }

    private void show(int gravity) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        indicator.setVisibility(VISIBLE);
        indicator.requestLayout();
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            indicator.setVisibility(GONE);
        }
    };

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored and the spinner just hides, where the library's header first
        // shows a finished or failed state; this same hide also ends a load-more spinner.
        hide.run();
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(hide, delayed);
    }

    @Override
    public void finishLoadMore(boolean success) {
        hide.run();
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(hide, delayed);
    }
}
