/*
 * A one-shot timer that tells an optional listener to refresh automatically once the interval runs
 * out. Each start() gives a single onAutoRefresh call, and onDestroy stops it and drops the
 * listener.
 */
package com.mivetix.android.network.autorefresh;

import android.os.CountDownTimer;
import androidx.annotation.Nullable;

public class AutoRefreshManager extends CountDownTimer {

    private static final long AUTO_REFRESH_INTERVAL = 7000;

    private @Nullable AutoRefreshListener refreshListener;

    public AutoRefreshManager(@Nullable AutoRefreshListener refreshListener) {
        // Countdown and tick interval are both 7000 ms, so onFinish fires 7 s after start() and
        // onTick does nothing.
        super(AUTO_REFRESH_INTERVAL, AUTO_REFRESH_INTERVAL);
        this.refreshListener = refreshListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(refreshListener != null) {
            refreshListener.onAutoRefresh();
        }
    }

    public void onDestroy() {
        cancel();
        // Cleared after cancel so the timer no longer holds the listener.
        refreshListener = null;
    }
}
