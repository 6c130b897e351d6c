/*
 * Stand-in for SmartRefreshLayout 1.1's OnLoadMoreListener (not served by any registry): called
 * on a pull up at the bottom of the content.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
