/*
 * Adds a paged list to BaseDialog. A subclass inflates a layout that carries the fixed ids for the
 * refresh layout, the list and the empty, network-error and timeout texts, then passes its root to
 * bindRecyclerViews. That method wraps those views and the subclass adapter in a
 * RecyclerPageHelper, registers this dialog as its listener and builds a RecyclerStateHelper on
 * top. The list callbacks are empty defaults for subclasses to override.
 */
package com.hi.pejvv.widget.dialog.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.widget.recyclerview.helper.RecyclerPageHelper;
import com.hi.pejvv.widget.recyclerview.helper.RecyclerStateHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 描述：注意更新布局中的id
 */
public abstract class BaseRecyclerDialog<T> extends BaseDialog implements
                                                               RecyclerPageHelper
                                                                   .RecyclerPageListener {
    /**
     * Assigned only after BaseDialog's constructor returns, and that constructor has already run
     * layoutId and initViews; until then this field is null.
     */
    private Context context;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView networkErrorText;
    public TextView overtimeText;

    public BaseQuickAdapter adapter;
    public RecyclerPageHelper recyclerHelper;
    public RecyclerStateHelper stateHelper;

    public BaseRecyclerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 绑定标题栏
     */
    public void setupTitleBar(View rootView, String title, final ViewClickCallback
        clickCallback) {
        // Needs the go-back layout and title view ids under rootView; it dismisses first, then
        // runs the optional callback.
        rootView.findViewById(R.id.common_title_go_back_layout).setOnClickListener(new
                                                                                          View
                                                                                          .OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.common_title_view)).setText(title);
    }

    /**
     * 绑定列表控件
     *
     * @return 传入的根视图
     */
    public View bindRecyclerViews(View rootView) {
        // A missing id leaves its field null, and the null is handed on to the helper as is.
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyText = (TextView) rootView.findViewById(R.id.textEmpty);
        networkErrorText = (TextView) rootView.findViewById(R.id.textNotWork);
        overtimeText = (TextView) rootView.findViewById(R.id.textOvertime);
        // The adapter must exist before the helper because the helper takes it in its constructor;
        // each call builds a new adapter and new helpers.
        adapter = createAdapter();
        recyclerHelper = new RecyclerPageHelper(context, refreshLayout, recyclerView,
                                                emptyText, networkErrorText,
            overtimeText, adapter, getHeaderLayoutId());
        // Extra ids and the item layout are set, and this dialog is registered, before the state
        // helper is built on the configured helper.
        recyclerHelper.setExtraIds(getExtraIds());
        recyclerHelper.setLayoutId(provideLayoutId());
        recyclerHelper.setListener(this);
        stateHelper = new RecyclerStateHelper(context, recyclerHelper);
        return rootView;
    }

    protected abstract int getHeaderLayoutId();

    protected abstract int provideLayoutId();

    public abstract BaseQuickAdapter createAdapter();

    public abstract int[] getExtraIds();

    /**
     * @param data 设置数据
     */
    public void setData(List data) {
        // This and addItemDecoration forward to recyclerHelper, which is null until
        // bindRecyclerViews has run.
        recyclerHelper.setData(data);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerHelper.addItemDecoration(itemDecoration);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoad(RefreshLayout refreshLayout) {

    }

    @Override
    public void preLoad(int page, int size, int totalPage) {

    }

    @Override
    public void request(int index) {

    }

}
