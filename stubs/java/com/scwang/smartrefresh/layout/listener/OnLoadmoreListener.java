/*
 * Small working replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, the "Loadmore" API):
 * called when a load-more starts (pull-up released past the footer).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
