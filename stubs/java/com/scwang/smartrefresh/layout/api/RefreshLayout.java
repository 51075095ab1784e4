/* Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, not served): the members the app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh indicator. */
    void finishRefresh(boolean success);

    /** Ends the refresh indicator after delayed milliseconds. */
    void finishRefresh(int delayed);

    void finishLoadMore(boolean success);

    void finishLoadMore(int delayed);
}
