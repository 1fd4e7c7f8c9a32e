/*
 * Renders each DiscountCouponModel as one row through BaseQuickAdapter's convert hook. Name,
 * amount, minimum condition, expiry time and a status label are filled from string resources. The
 * numeric status is turned into a label by indexing a resource string array.
 */
package com.hi.pejvv.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 我的抵扣券列表
 */
public class MyCouponAdapter extends BaseQuickAdapter<DiscountCouponModel, BaseViewHolder> {

    public MyCouponAdapter(List<DiscountCouponModel> data) {
        super(R.layout.item_my_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountCouponModel item) {
        //状态 0 未使用，1 已使用，2 已过期
        String[] statusNames = mContext.getResources().getStringArray(R.array.coupon_status_names);
        int status = item.getStatus();
        // Uses status as an index into the array. A value outside it shows as the bare number; for
        // example, status 5 with a three-entry array shows "5" and does not throw.
        String statusName = status >= 0 && status < statusNames.length ? statusNames[status] : String.valueOf(status);
        // Each amount goes through a format string from resources, so the layout of the text is
        // set in resources; expireTime is first passed to DateUtil.getMillon.
        helper.setText(R.id.couponName, item.getName())
                .setText(R.id.couponAmount, String.format(UIUtils.getString(R.string.coupon_amount), item.getAmount()))
                .setText(R.id.couponCondition, String.format(UIUtils.getString(R.string.coupon_condition), item.getConditionAmount()))
                .setText(R.id.couponExpireTime, String.format(UIUtils.getString(R.string.coupon_expire_time), DateUtil.getMillon(item.getExpireTime())))
                .setText(R.id.couponStatus, String.format(UIUtils.getString(R.string.coupon_status), statusName));
    }
}
