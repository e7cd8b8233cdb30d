// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served here:
// the layout's handle given to a header or footer in onInitialized (the app's views call nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
