/*
 * Retrofit callback that ignores the body: every response, whatever its status, and every failure
 * is only written to the debug log with the request URL.
 */
package com.mivetix.android.framework.helper;

import androidx.annotation.NonNull;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For requests whose answer nobody reads (subscriptions, deletions): the outcome is only logged.
 */
public class EmptyCallback<T> implements Callback<T> {

    private static final String TAG = "EmptyCallback";

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // Error codes also arrive here rather than in onFailure; only the code is logged.
        Log.d(TAG, call.request().url() + " answered " + response.code());
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        Log.d(TAG, call.request().url() + " failed", t);
    }
}
