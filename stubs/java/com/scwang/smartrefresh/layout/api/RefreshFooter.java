// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served here:
// a load-more footer (a child of the layout that implements this).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Returns true when the footer shows the "no more data" state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
