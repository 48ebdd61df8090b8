package com.mivetix.android.framework.interfaces;

/**
 * Lets callers ask a fragment to resync its pull-to-refresh view.
 */
public interface ContainerFragment
{
	/**
	 * Updates the state of the pull-to-refresh view.
	 */
	void updateRefreshLayoutState();
}
