// Stand-in for OnRefreshListener of SmartRefreshLayout (com.scwang.smartrefresh), which is not in Maven.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
