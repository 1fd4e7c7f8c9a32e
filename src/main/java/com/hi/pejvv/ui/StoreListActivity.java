/*
 * Paged list of store goods loaded from toyShoppingListUrl. loadData asks for page 1, and
 * onLoadMore asks for the page after recyclerHelper's current one, using recyclerHelper's page
 * size. Both responses come back to this activity. It passes the list field to the base class's
 * success, or reports a failure. StoreAdapter shows each item, held as a fastjson JSONObject, as
 * an image, a name and a price.
 */
package com.hi.pejvv.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.config.ImageLoader;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表
 */
public class StoreListActivity extends BasePullRefreshActivity implements ResponseCallback {

    @Override
    protected int getContentView() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void initView() {
        setFinish(getString(R.string.store_list_title));
    }

    @Override
    protected int[] getLoadingViewIds() {
        // No extra views are tied to the loading state.
        return new int[0];
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        requestPage(1);
    }

    @Override
    protected void onLoadMore() {
        // For example, after page 2 has loaded, getPage() returns 2 and the next request is for
        // page 3.
        requestPage(recyclerHelper.getPage() + 1);
    }

    private void requestPage(int page) {
        PageParame parame = new PageParame();
        parame.setPage(page);
        parame.setSize(recyclerHelper.getSize());
        ApiRequest.requestWithUrl(this, false, ApiUrls.toyShoppingListUrl, parame, this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new StoreAdapter(new ArrayList<JSONObject>());
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.store_list_empty;
    }

    @Override
    public int getIsRefresh() {
        return 2;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, org.json.JSONObject dataObject) {
        // A response without data goes to the same failure path as onError.
        if (dataObject == null) {
            failure(code);
            return;
        }
        // Items are read from the list array inside dataObject and built as fastjson JSONObjects.
        success(code, message, dataObject, JSONObject.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        failure(code);
    }

    /**
     * 商品：图片、名称、价格
     */
    private static class StoreAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        StoreAdapter(List<JSONObject> data) {
            super(R.layout.item_store_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            helper.setText(R.id.storeItemName, item.getString("name"))
                    .setText(R.id.storeItemPrice, String.format(UIUtils.getString(R.string.store_list_price), item.getString("price")));
            ImageView imageView = helper.getView(R.id.storeItemImage);
            ImageLoader.loadToView(mContext, item.getString("pic"), imageView, R.drawable.shape_gray_rect);
        }
    }
}
