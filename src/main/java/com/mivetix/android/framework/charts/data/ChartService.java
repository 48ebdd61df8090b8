/*
 * Turns chart HTTP responses into parsing work. newCallback returns a Retrofit callback that, on
 * success, builds a ChartHeader from the response headers and starts a ParsingTask on the response
 * stream in the thread pool. Each started task is kept in tasks so that cancel can stop them all
 * and mark them CANCEL, which keeps them from reporting errors. Network failures go straight to
 * the listener as NETWORK errors; unsuccessful responses are handed to NetworkRequestHelper.
 */
package com.mivetix.android.framework.charts.data;

import android.content.Context;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.charts.data.server.ParsingTask;
import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.model.ChartHeader;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.framework.charts.model.time.Frequency;
import com.mivetix.android.framework.charts.model.time.Period;
import com.mivetix.android.framework.helper.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChartService {

    /**
     * Holds the tasks started by callbacks; only cancel clears it, so finished tasks stay listed
     * until then.
     */
    @NonNull
    private final List<ParsingTask> tasks = new ArrayList<>();

    @NonNull
    private final ChartModelListener listener;

    public ChartService(@NonNull ChartModelListener listener) {
        this.listener = listener;
    }

    /**
     * Marking CANCEL before stopping makes ParsingTask.onCancelled skip listener.onError, so a
     * deliberate cancel is not reported as an error.
     */
    public void cancel() {
        ParsingTask parsingTask;
        for (ParsingTask task : tasks) {
            parsingTask = task;
            parsingTask.setErrorType(ChartModelListener.ErrorType.CANCEL);
            parsingTask.stop();
        }
        tasks.clear();
    }

    public Callback<ResponseBody> newCallback(@Nullable final Context context, @NonNull final String request,
                                              @NonNull final Period periodRequest, @NonNull final Frequency frequencyRequest) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // The helper receives the call and this callback together with the context.
                    NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null);
                } else {
                    Headers headers = response.headers();

                    // A response with no headers, or with a null body, is dropped without
                    // notifying the listener.
                    if (headers != null && headers.size() > 0) {
                        // The key header name is built from the request; for example, request
                        // "ABC" reads header "key_ABC".
                        ChartHeader header = ChartHeader.with(request, headers.get("key_" + request), headers.get("open_period"), headers.get("volumeMultiplier"));
                        // The id is derived from request, period and frequency through
                        // ChartModel.serializeId.
                        header.setId(ChartModel.serializeId(request, periodRequest, frequencyRequest));

                        ResponseBody body = response.body();
                        if (body != null) {
                            ParsingTask task = new ParsingTask(listener, body.byteStream(), header);
                            // THREAD_POOL_EXECUTOR lets several responses parse in parallel
                            // instead of queuing on AsyncTask's default serial executor.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                            tasks.add(task);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(ChartModelListener.ErrorType.NETWORK);
            }
        };
    }
}
