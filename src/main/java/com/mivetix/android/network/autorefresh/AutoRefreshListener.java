/*
 * Refresh callbacks: swipe-to-refresh plus a timer-driven automatic refresh.
 */
package com.mivetix.android.network.autorefresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface AutoRefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void onAutoRefresh();
}
