/*
 * Fetches a push token, registers it with the server and can then subscribe to news and price
 * alerts. onStartCommand reads the subscribe flag from the starting intent. onHandleIntent then
 * gets the token on the IntentService worker thread and enqueues the registration. The class is
 * its own Retrofit callback: the response records whether a token is held and, on success,
 * triggers the subscription request.
 */
package com.mivetix.android.framework.alerts.gcm;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.iid.InstanceID;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.alerts.network.AlertsServices;
import com.mivetix.android.framework.helper.EmptyCallback;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.network.Services;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenService extends IntentService implements Callback<ResponseBody> {

    public static final String SUBSCRIBE_TO_SERVICES = "bundle:subscribe_to_service";
    private static final String SERVICE_NAME = TokenService.class.getSimpleName();

    /**
     * Defaults to true, so starts without the extra, such as the one from InstanceIDService, also
     * subscribe.
     */
    private boolean subscribeToServices = true;

    public TokenService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        t.printStackTrace();
        // A network failure clears the token flag, and no subscription follows.
        AlertsPreferences.getInstance().saveHasPushToken(false);
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            AlertsPreferences.getInstance().saveHasPushToken(false);
            // Hands the failed response, the call and this callback on to shared error handling.
            NetworkRequestHelper.getInstance().handleCommonErrors(this, response, call, this, null);

        } else {
            AlertsPreferences.getInstance().saveHasPushToken(true);
            // Subscription is tried only after the server has accepted the token.
            subscribeToServices();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            // Each start with an intent overwrites the flag; a null intent keeps the previous
            // value.
            subscribeToServices = intent.getBooleanExtra(SUBSCRIBE_TO_SERVICES, true);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // Locking on the constant string lets only one thread at a time in this process fetch
            // and send a token.
            synchronized (SERVICE_NAME) {
                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken may block, so it runs here on the worker thread.
                String token = instanceID.getToken(getString(R.string.sq_alert_sender_id),
                        "GCM", null);
                sendTokenToServer(token);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If fetching the token fails, the flag records that no push token is held, and
            // nothing is sent.
            AlertsPreferences.getInstance().saveHasPushToken(false);
        }
    }

    private void sendTokenToServer(String token) {
        Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
        String signature = "";
        if (callbacks instanceof Mivetix.Callbacks2) {
            // A signature is made only when the host callbacks implement Callbacks2, signing the
            // token with an empty action name.
            signature = ((Mivetix.Callbacks2) callbacks).getPushSignature("", token);
        }
        Services.info(AlertsServices.class).registerToken(token, signature).enqueue(this);
    }

    private void subscribeToServices() {
        if (subscribeToServices) {
            Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
            String services = "NEWS_ALERT,PRICE_ALERT";
            String signature = "";
            if (callbacks instanceof Mivetix.Callbacks2) {
                signature = ((Mivetix.Callbacks2) callbacks).getPushSignature("subscribe", services);
            }
            // The subscription result goes to EmptyCallback, so its outcome leaves the stored
            // token flag unchanged.
            Services.info(AlertsServices.class).subscribeToServices(services, signature).enqueue(new EmptyCallback<>());
        }
    }
}
