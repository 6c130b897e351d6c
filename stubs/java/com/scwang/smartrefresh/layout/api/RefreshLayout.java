/*
 * Stand-in for SmartRefreshLayout 1.1's RefreshLayout (not served by any registry): what the
 * listeners may call on the layout that called them.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh, so a new pull at the top can start another. */
    RefreshLayout finishRefresh();

    /** Ends the load, so a new pull at the bottom can start another. */
    RefreshLayout finishLoadMore();
}
