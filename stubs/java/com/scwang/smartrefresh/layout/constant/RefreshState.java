/** Stand-in for SmartRefreshLayout's state enum (com.scwang.smartrefresh.layout.constant.RefreshState). */
package com.scwang.smartrefresh.layout.constant;

/**
 * Three of the library's states; its pull, release and finish states are absent.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
