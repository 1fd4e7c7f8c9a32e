// Stand-in for the SmartRefreshLayout view (com.scwang.smartrefresh), which is not in Maven: a FrameLayout
// whose content is pulled down to refresh or up to load more; no header or footer animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    //拖动超过这个距离松手才触发
    private final int triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    return true;
                }
                if (-dy > touchSlop && canLoadMore()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > triggerDistance && canRefresh()) {
                    refreshing = true;
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else if (-dy > triggerDistance && canLoadMore()) {
                    loading = true;
                    if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing && !loading && !contentCanScroll(-1);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !refreshing && !loading && !contentCanScroll(1);
    }

    private boolean contentCanScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Setting the listener does not switch load-more on here; the library turns load-more on
        // when a load-more listener is set, unless setEnableLoadMore was called by hand.
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }
}
