package com.mivetix.android.framework.charts.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.charts.model.ChartModel;

/**
 * Listener to be notified of chart model downloading or validation end.
 */
public interface ChartModelListener {
    /** Enum indicate chart downloading errors types. */
    enum ErrorType {
        /**
         * onError may receive any of these constants or null, so handlers must cover a null error
         * too.
         */
        CANCEL,
        NETWORK,
        PARSING,
        TIMEOUT,
    }

    /**
     * Called when the {@link ChartModel} was downloaded and validated.
     *
     * @param model The downloaded {@link ChartModel}.
     */
    void onReady(@NonNull ChartModel model);

    /**
     * Called when the operation does not succeed.
     *
     * @param error The error type, may be null.
     */
    void onError(@Nullable ErrorType error);
}
