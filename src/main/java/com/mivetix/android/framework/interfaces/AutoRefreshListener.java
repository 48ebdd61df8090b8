/*
 * A swipe-to-refresh listener that can also be told to refresh automatically.
 */
package com.mivetix.android.framework.interfaces;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface AutoRefreshListener extends SwipeRefreshLayout.OnRefreshListener
{
	void onAutoRefresh();
}
