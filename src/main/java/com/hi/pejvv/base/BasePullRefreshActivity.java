/*
 * Base screen for a titled, pull-to-refresh list. initViews finds the views, builds the adapter
 * and a RecyclerPageHelper, and then hands state display to a RecyclerStateHelper. Refresh,
 * load-more, pre-load and retry events all come back as loadData or onLoadMore. Subclasses fire
 * the requests and pass the results to success or failure, which fill the list and show the empty
 * or error state. Page counting and refresh mode live in RecyclerPageHelper; this class only
 * routes events.
 */
package com.hi.pejvv.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.recyclerview.helper.RecyclerPageHelper;
import com.hi.pejvv.widget.recyclerview.helper.RecyclerStateHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 带标题栏的列表页面，布局中的列表id与BaseRecyclerDialog相同
 */
public abstract class BasePullRefreshActivity extends BaseNormalActivity implements
        RecyclerPageHelper.RecyclerPageListener {

    public LinearLayout titleBackLayout;
    public TextView titleView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView networkErrorText;
    public TextView overtimeText;

    public BaseQuickAdapter adapter;
    public RecyclerPageHelper recyclerHelper;
    public RecyclerStateHelper stateHelper;

    /**
     * The adapter must exist before RecyclerPageHelper is built, and both helpers exist before the
     * subclass hook initView runs, so initView can use adapter, recyclerHelper and stateHelper.
     */
    @Override
    protected void initViews() {
        titleBackLayout = getViewById(R.id.common_title_go_back_layout);
        titleView = getViewById(R.id.common_title_view);
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        recyclerView = getViewById(R.id.recyclerView);
        emptyText = getViewById(R.id.textEmpty);
        networkErrorText = getViewById(R.id.textNotWork);
        overtimeText = getViewById(R.id.textOvertime);
        // getEmptyTextRes is called before createAdapter, so it cannot rely on anything the
        // adapter sets up.
        emptyText.setText(getEmptyTextRes());
        adapter = createAdapter();
        recyclerHelper = new RecyclerPageHelper(this, refreshLayout, recyclerView, emptyText,
                networkErrorText, overtimeText, adapter, 0);
        recyclerHelper.setExtraIds(getLoadingViewIds());
        // getIsRefresh returns 0, 1 or 2, as its doc describes; the helper decides which gestures
        // are on from that value.
        recyclerHelper.setRefreshMode(getIsRefresh());
        // Passes this activity as listener, so the helper's item, refresh, load and retry events
        // arrive in the overrides below.
        recyclerHelper.setListener(this);
        stateHelper = new RecyclerStateHelper(this, recyclerHelper);
        initView();
    }

    @Override
    protected void initListener() {
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // The first load gets the real savedInstanceState. Later loads from refresh or retry get
        // null.
        loadData(savedInstanceState);
    }

    /**
     * 标题栏文字（返回键在initListener中关闭页面）
     */
    public void setFinish(String title) {
        titleView.setText(title);
    }

    /**
     * 列表请求的结果：code 为 1 时把 data[key] 显示为列表，空列表显示 getEmptyTextRes()
     */
    protected <T> void success(int code, String message, JSONObject data, Class<T> clazz, String key) {
        // Only code 1 fills the list. data must be non-null here, and items are parsed from
        // data[key] into clazz.
        if (code == 1) {
            List<T> list = FaseJsonUtils.toJsonList(data.toString(), key, clazz);
            recyclerHelper.setData(list);
        } else {
            // Any other code still ends the load so the refresh or load-more indicator stops
            // spinning.
            recyclerHelper.finishLoad();
        }
        // Runs on both branches, so stateHelper decides from the code alone whether to show the
        // list, empty text, no-network text or timeout text.
        stateHelper.showState(code);
    }

    /**
     * 列表请求失败（没有网络、超时）
     */
    protected void failure(int code) {
        // Stops the indicators first so the screen is not left loading when the error text
        // appears.
        recyclerHelper.finishLoad();
        stateHelper.showState(code);
    }

    protected abstract void initView();

    /**
     * 条目中点击也算条目点击的控件id
     */
    protected abstract int[] getLoadingViewIds();

    /**
     * 请求第一页，页面创建和下拉刷新时调用
     */
    protected abstract void loadData(Bundle savedInstanceState);

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract int getEmptyTextRes();

    /**
     * @return 0 不能刷新，1 下拉刷新，2 下拉刷新和上拉加载
     */
    public abstract int getIsRefresh();

    /**
     * 请求下一页（第 recyclerHelper.getPage() + 1 页）
     */
    protected abstract void onLoadMore();

    /**
     * Does nothing by default; subclasses override it to handle row taps.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always reloads the first page; null tells loadData that this is not a fresh start.
        loadData(null);
    }

    @Override
    public void onLoad(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void preLoad(int page, int size, int totalPage) {
        // Pre-load near the end of the list runs the same next-page request as a load-more swipe,
        // so onLoadMore can be called from either path.
        onLoadMore();
    }

    @Override
    public void request(int index) {
        // Index 1 or lower reloads the first page, and anything higher asks for the next page.
        // Example: request(1) calls loadData(null), while request(3) calls onLoadMore, which loads
        // page getPage()+1 whatever index was passed.
        if (index <= 1) {
            loadData(null);
        } else {
            onLoadMore();
        }
    }
}
