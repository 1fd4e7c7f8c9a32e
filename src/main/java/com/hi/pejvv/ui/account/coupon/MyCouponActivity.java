/*
 * Shows the user's coupons in a pull-to-refresh list. loadData requests the list, and a successful
 * reply goes to the base class's success method with the DiscountCouponModel type and the
 * cashTicketList key. The list behind the adapter is created in createAdapter, and onDestroy
 * clears it.
 */
package com.hi.pejvv.ui.account.coupon;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.MyCouponAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCouponActivity extends BasePullRefreshActivity implements ResponseCallback{

    private Context context;
    private List<DiscountCouponModel> coupons;
    @Override
    protected void initView() {
        context = this;
        setFinish(UIUtils.getString(R.string.my_lootery_ticekt));
    }

    @Override
    protected int[] getLoadingViewIds() {
        return new int[0];
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Replaces the title set in initView.
        setFinish(getString(R.string.my_discount_coupon_title));
        // Sends empty parameters without a progress display; this activity receives the reply.
        ApiRequest.getCouponList(context,false,new BaseParame(),this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        coupons = new ArrayList<>();
        return new MyCouponAdapter(coupons);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.not_empty_counpon;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_my_coupon;
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    /**
     * No paging: loading more does nothing.
     */
    @Override
    protected void onLoadMore() {

    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject dataObject) {
        // A reply without data leaves the list as it is.
        if(dataObject==null){
            return ;
        }
        Logger.debug("discount",code+""+dataObject.toString());
        success(code,message,dataObject,DiscountCouponModel.class,"cashTicketList");
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        UIUtils.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // coupons is created in createAdapter, which must have run before this point.
        coupons.clear();
        context = null;
    }
}
