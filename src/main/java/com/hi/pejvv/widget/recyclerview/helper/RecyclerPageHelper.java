/*
 * Wraps a RefreshLayout and a RecyclerView, so a screen only supplies a listener that fetches
 * pages and hands each result to setData. Page state is held in page (pages loaded), size (10) and
 * totalPage (0 while unknown). A refresh resets totalPage, and the next setData replaces the data
 * as page 1. A load-more or a preload on scrolling to the end sets loadingMore, so the next
 * setData appends and advances page. A page shorter than size fixes totalPage, and that stops
 * further loads.
 */
package com.hi.pejvv.widget.recyclerview.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 列表分页：适配器、头部、下拉刷新/上拉加载、条目点击、分页和空数据提示
 */
public class RecyclerPageHelper {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView networkErrorText;
    private TextView overtimeText;
    private BaseQuickAdapter adapter;
    private RecyclerPageListener listener;
    //条目中点击也算条目点击的控件id
    private int[] extraIds = new int[0];
    //已加载的页数
    private int page;
    /**
     * Nothing here changes it, and setData compares each page with it to detect the last page.
     */
    private int size = 10;
    //0 表示还不知道总页数
    private int totalPage;
    /**
     * True from the start of a load-more or preload until the next setData or finishLoad; it
     * decides between append and replace, and it blocks a second preload.
     */
    private boolean loadingMore;
    /**
     * Set by setRefreshMode; it gates the scroll preload separately from the RefreshLayout's own
     * load-more switch.
     */
    private boolean loadMoreEnabled;

    public RecyclerPageHelper(Context context, RefreshLayout refreshLayout, RecyclerView recyclerView,
                              TextView emptyText, TextView networkErrorText, TextView overtimeText,
                              BaseQuickAdapter adapter, int headerLayoutId) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.networkErrorText = networkErrorText;
        this.overtimeText = overtimeText;
        this.adapter = adapter;
        // Must be a LinearLayoutManager, because the scroll listener casts to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 0 means no header.
        if (headerLayoutId != 0) {
            adapter.addHeaderView(LayoutInflater.from(context).inflate(headerLayoutId, recyclerView, false));
        }
        recyclerView.setAdapter(adapter);
        initListeners();
        // Load-more stays off until setRefreshMode enables it.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (listener != null) listener.onItemClick(baseQuickAdapter, view, position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Without a listener this returns false, leaving the long click unconsumed.
                return listener != null && listener.onItemLongClick(baseQuickAdapter, view, position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clears loadingMore so the refresh result replaces the list even if a load was
                // pending; resetting totalPage to 0 lets loading resume after the end was reached.
                loadingMore = false;
                totalPage = 0;
                if (listener != null) listener.onRefresh(layout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Once the last page is known to be loaded, the footer closes at once and onLoad
                // is not called.
                if (hasMore()) {
                    loadingMore = true;
                    if (listener != null) listener.onLoad(layout);
                } else {
                    layout.finishLoadMore();
                }
            }
        });
        //滑到最后一条时预加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Skips upward or purely sideways scrolls, disabled load-more, a load already
                // pending, the state before the first page and a known last page.
                if (dy <= 0 || !loadMoreEnabled || loadingMore || page == 0 || !hasMore()) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // The header is counted in getItemCount, so with 1 header and 10 items the preload
                // fires when position 10 is visible.
                if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingMore = true;
                    // Asks for the page after those loaded; for example, after 2 pages it requests
                    // page 3 with size 10.
                    if (listener != null) listener.preLoad(page + 1, size, totalPage);
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View itemView) {
                // Listeners are set every time a row is attached, so recycled rows always have
                // them; ids missing from a row are skipped.
                for (int id : extraIds) {
                    View child = itemView.findViewById(id);
                    if (child == null) continue;
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subtracting the header count gives the data index that whole-row
                            // clicks also report; a negative result, from a header or a detached
                            // row, is ignored.
                            int position = recyclerView.getChildAdapterPosition(itemView) - adapter.getHeaderLayoutCount();
                            if (listener != null && position >= 0) listener.onItemClick(adapter, v, position);
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View itemView) {
            }
        });
        //网络错误、超时提示点击重试当前页
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tapped hint and asks again for page + 1: page 1 when nothing has
                // loaded yet, otherwise the page after the last one loaded.
                v.setVisibility(View.GONE);
                if (listener != null) listener.request(page + 1);
            }
        };
        networkErrorText.setOnClickListener(retry);
        overtimeText.setOnClickListener(retry);
    }

    public void setExtraIds(int[] extraIds) {
        // Null is treated as no extra ids.
        this.extraIds = extraIds == null ? new int[0] : extraIds;
    }

    /**
     * 条目布局，0 保持适配器自己的布局
     */
    public void setLayoutId(int layoutId) {
        if (layoutId != 0) {
            adapter.setLayoutResId(layoutId);
        }
    }

    public void setListener(RecyclerPageListener listener) {
        this.listener = listener;
    }

    /**
     * @param mode 0 不能刷新，1 下拉刷新，2 下拉刷新和上拉加载
     */
    public void setRefreshMode(int mode) {
        refreshLayout.setEnableRefresh(mode > 0);
        // Any mode above 0 enables pull-to-refresh; only mode 2 and above enables both load-more
        // paths.
        loadMoreEnabled = mode > 1;
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    /**
     * 一页数据：加载更多时追加，否则替换为第一页；不足一页说明没有更多
     */
    @SuppressWarnings("unchecked")
    public void setData(List data) {
        // The count is taken before appending, so the number of new items can be compared with
        // size.
        int before = loadingMore ? adapter.getData().size() : 0;
        if (loadingMore) {
            adapter.addData(data);
            page++;
        } else {
            adapter.setNewData(data);
            page = 1;
        }
        // Fewer than size new items marks the last page: with 10 loaded, appending 4 gives 14 - 10
        // = 4 < 10, so totalPage becomes 2; a full first page of 10 leaves it at 0.
        if (adapter.getData().size() - before < size) {
            totalPage = page;
        }
        finishLoad();
        // The empty hint follows the whole list, not just the latest page.
        emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 结束刷新和加载状态
     */
    public void finishLoad() {
        // Also used after failed requests, so that another load can start.
        loadingMore = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    private boolean hasMore() {
        // An unknown total (0) counts as more; otherwise the loaded pages are compared, for
        // example page 3 with totalPage 3 stops.
        return totalPage == 0 || page < totalPage;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public TextView getEmptyText() {
        return emptyText;
    }

    public TextView getNetworkErrorText() {
        return networkErrorText;
    }

    public TextView getOvertimeText() {
        return overtimeText;
    }

    public interface RecyclerPageListener {
        void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position);

        boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);

        void onRefresh(RefreshLayout refreshLayout);

        void onLoad(RefreshLayout refreshLayout);

        /**
         * 滑到列表末尾，将要加载第page页
         */
        void preLoad(int page, int size, int totalPage);

        /**
         * 重新请求第index页（点击网络错误或超时提示）
         */
        void request(int index);
    }
}
