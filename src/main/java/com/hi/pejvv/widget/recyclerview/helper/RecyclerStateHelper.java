/*
 * Chooses which of the three hint texts held by a RecyclerPageHelper is visible after a request,
 * based on the result code and on whether the adapter holds any data.
 */
package com.hi.pejvv.widget.recyclerview.helper;

import android.content.Context;
import android.view.View;

/**
 * 按请求结果显示列表的空数据 / 网络错误 / 超时提示
 */
public class RecyclerStateHelper {
    //没有网络
    public static final int CODE_NO_NETWORK = 5;
    //请求失败或超时
    public static final int CODE_OVERTIME = 404;

    private RecyclerPageHelper pageHelper;

    public RecyclerStateHelper(Context context, RecyclerPageHelper pageHelper) {
        this.pageHelper = pageHelper;
    }

    /**
     * @param code 请求结果码：1 成功，5 没有网络，404 超时；其他失败在没有数据时显示空提示
     */
    public void showState(int code) {
        boolean empty = pageHelper.getAdapter().getData().isEmpty();
        // The network and timeout hints appear whatever data exists, and the empty hint only when
        // neither applies: code 1 with no data shows the empty hint, and code 5 with data shows
        // only the network hint.
        pageHelper.getNetworkErrorText().setVisibility(code == CODE_NO_NETWORK ? View.VISIBLE : View.GONE);
        pageHelper.getOvertimeText().setVisibility(code == CODE_OVERTIME ? View.VISIBLE : View.GONE);
        boolean showEmpty = empty && code != CODE_NO_NETWORK && code != CODE_OVERTIME;
        pageHelper.getEmptyText().setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }
}
