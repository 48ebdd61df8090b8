/*
 * A countdown whose length and tick interval are both the configured auto-refresh interval. When
 * it finishes, it asks the listener to refresh if auto refresh is enabled at that moment. Each
 * start() fires once, and onDestroy() cancels the countdown and drops the listener.
 */
package com.mivetix.android.framework.manager;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.network.SQInterceptor;

public class AutoRefreshManager extends CountDownTimer
{
	public static final String BUNDLE_KEY = "auto_refresh:is_auto_refresh";

	@Nullable
	private AutoRefreshListener refreshListener;

	public AutoRefreshManager(@Nullable AutoRefreshListener listener)
	{
		super(Config.getInstance().autoRefreshInterval, Config.getInstance().autoRefreshInterval);

		this.refreshListener = listener;
	}

	/**
	 * The context is only checked for null; the flag itself is kept by SQInterceptor.
	 */
	public void notifyRequestOfAutoRefresh(Context context, boolean isAutoRefresh)
	{
		if (context != null)
		{
			SQInterceptor.setAutoRefreshedRequest(isAutoRefresh);
		}
	}

	public void onDestroy()
	{
		cancel();
		refreshListener = null;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// Only the end of the countdown is handled
	}

	@Override
	public void onFinish()
	{
		if (Config.getInstance().autoRefresh && refreshListener != null)
		{
			refreshListener.onAutoRefresh();
		}
	}
}
