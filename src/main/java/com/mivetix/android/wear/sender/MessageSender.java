/*
 * Sends plain messages to the watch and maps error outcomes onto them. send pushes a path with an
 * optional UTF-8 payload through the Wearable MessageApi to the node from getWearNodeId.
 * handleCommonErrors and handleChartErrors turn failed network or chart results into fixed paths
 * such as /NO_NETWORK, /UNAUTHORIZED or /CHART_ERROR. The request listeners call
 * handleCommonErrors from both their failure and unsuccessful-response paths, passing themselves
 * so that a request can be retried.
 */
package com.mivetix.android.wear.sender;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.account.M2;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.MivetixCallbacks;

import java.nio.charset.Charset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.mivetix.android.framework.common.ConstantsKt.HTTP_CODE_LOGOUT;
import static com.mivetix.android.framework.common.ConstantsKt.HTTP_CODE_REGENERATE_M2_CHALLENGE;
import static com.mivetix.android.framework.common.ConstantsKt.HTTP_CODE_UNAUTHORIZED;

public class MessageSender extends Sender {
    private static final String TAG = "MessageSender";
    private static final MessageSender INSTANCE = new MessageSender();

    @NonNull
    public static MessageSender getInstance() {
        return INSTANCE;
    }

    @Override
    public void send(final String responsePath, String messageToBeSent) {
        super.send(responsePath, messageToBeSent);
        Log.d(TAG, "Message response path received: " + responsePath + ", message to be sent: " + (messageToBeSent == null ? "empty" : messageToBeSent));

        // A null message is sent with a null payload, so the watch receives the path alone.
        PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(getGoogleApiClient(), getWearNodeId(), responsePath, messageToBeSent == null ? null : messageToBeSent.getBytes(Charset.forName("UTF-8")));

        // Delivery is only logged; a failed send is not retried.
        messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(@NonNull
                                         MessageApi.SendMessageResult sendMessageResult) {
                Status status = sendMessageResult.getStatus();
                if (status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    Log.d(TAG, "Message not sent");
                } else {
                    Log.d(TAG, "Message sent");
                }
            }
        });
    }

    /**
     * A null response stands for a transport failure and becomes /NO_NETWORK; a successful
     * response, or an unsuccessful one with a code other than the three handled below, sends
     * nothing.
     */
    public <T> void handleCommonErrors(@Nullable Response<T> response, Call<T> call, Callback<T> listener) {
        if (response != null) {
            if(!response.isSuccessful()) {
                if(response.code() == HTTP_CODE_UNAUTHORIZED){
                    send("/UNAUTHORIZED", null);
                } else if(response.code() == HTTP_CODE_LOGOUT){
                    // A logout code tells the watch the login changed, sending the string form of
                    // LoginType.NONE as payload.
                    send("/LOGIN_CHANGED", CredentialsHolder.LoginType.NONE.toString());
                } else if(response.code() == HTTP_CODE_REGENERATE_M2_CHALLENGE){
                    // Regenerate M2 from the error body, then retry the same request
                    M2 m2 = NetworkRequestHelper.getInstance().convertResponse(response.errorBody(), M2.class);
                    MivetixCallbacks.getInstance().regenerateM2(m2);
                    // A Retrofit call can run only once, so a clone is enqueued with the same
                    // listener, and the retried result reaches that listener again.
                    call.clone().enqueue(listener);
                }
            }
        } else {
            send("/NO_NETWORK", null);
        }
    }

    /**
     * NETWORK becomes /NO_NETWORK and CANCEL, PARSING and TIMEOUT become /CHART_ERROR; null or any
     * other value sends nothing.
     */
    public void handleChartErrors(@Nullable ChartModelListener.ErrorType errorType) {
        if (errorType != null) {
            switch (errorType) {
                case CANCEL:
                    send("/CHART_ERROR", null);
                    break;
                case NETWORK:
                    send("/NO_NETWORK", null);
                    break;
                case PARSING:
                    send("/CHART_ERROR", null);
                    break;
                case TIMEOUT:
                    send("/CHART_ERROR", null);
                    break;
            }
        }
    }
}
