// Stands in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served); SmartRefreshLayout hands it on to 2.x.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
