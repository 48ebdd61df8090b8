/*
 * Obtains a GCM push token on a background worker, sends it with a signature to the registration
 * endpoint and, once that succeeds, subscribes the account to push alerts. onHandleIntent fetches
 * the token and calls sendTokenToServer, which enqueues the request with this service as its
 * callback. onResponse then records the outcome in AlertsPreferences and, on success, calls
 * subscribeToServices. Every failure path, including a token fetch error, stores false for the
 * has-token flag.
 */
package com.mivetix.android.framework.account_alerts.gcm;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.iid.InstanceID;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account_alerts.R;
import com.mivetix.android.framework.account_alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.account_alerts.network.AlertsServices;
import com.mivetix.android.framework.account_alerts.network.TradingServices;
import com.mivetix.android.framework.helper.EmptyCallback;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.network.Services;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenService extends IntentService implements Callback<ResponseBody>
{
	/**
	 * Serves both as the worker thread name and as the lock object in onHandleIntent.
	 */
	private static final String SERVICE_NAME = TokenService.class.getSimpleName();

	@NonNull
	private final TradingServices tradingServices;

	public TokenService()
	{
		super(SERVICE_NAME);
		tradingServices = Services.account(TradingServices.class);
	}

	@Override
	public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t)
	{
		t.printStackTrace();
		AlertsPreferences.getInstance().saveHasPushToken(false);
	}

	@Override
	public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response)
	{
		if(response.isSuccessful())
		{
			AlertsPreferences.getInstance().saveHasPushToken(true);
			subscribeToServices();
		}
		else
		{
			AlertsPreferences.getInstance().saveHasPushToken(false);
			// Only the registration call reaches this branch, because the subscribe call uses an
			// EmptyCallback, so the subscribe outcome is never recorded.
			NetworkRequestHelper.getInstance().handleCommonErrors(this, response, call, this, null);
		}
	}

	@Override
	protected void onHandleIntent(@Nullable final Intent intent)
	{
		try
		{
			// The lock covers only fetching the token and queuing the request; the response
			// arrives later through enqueue, outside this block.
			synchronized(SERVICE_NAME)
			{
				final InstanceID instanceID = InstanceID.getInstance(this);
				final String token = instanceID.getToken(getString(R.string.sq_alert_sender_id), "GCM", null);
				sendTokenToServer(token);
			}
		}
		catch(final IOException e)
		{
			e.printStackTrace();
			AlertsPreferences.getInstance().saveHasPushToken(false);
		}
	}

	private void sendTokenToServer(final String token)
	{
		final Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
		final String signature;
		// Only a Callbacks2 implementation supplies a signature; a plain Callbacks yields an empty
		// signature.
		if(callbacks instanceof Mivetix.Callbacks2)
		{
			signature = ((Mivetix.Callbacks2)callbacks).getPushSignature("", token);
		}
		else
		{
			signature = "";
		}

		final AlertsServices alertsServices = Services.info(AlertsServices.class);
		alertsServices.registerToken(token, signature).enqueue(this);
	}

	private void subscribeToServices()
	{
		final Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
		final String signature;
		if(callbacks instanceof Mivetix.Callbacks2)
		{
			signature = ((Mivetix.Callbacks2)callbacks).getPushSignature("subscribe", "");
		}
		else
		{
			signature = "";
		}

		tradingServices.subscribeToPush(signature).enqueue(new EmptyCallback<ResponseBody>());
	}
}
