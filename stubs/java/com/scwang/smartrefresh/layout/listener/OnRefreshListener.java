/*
 * Small working replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, the "Loadmore" API):
 * called when a refresh starts (pull released past the header, or autoRefresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
