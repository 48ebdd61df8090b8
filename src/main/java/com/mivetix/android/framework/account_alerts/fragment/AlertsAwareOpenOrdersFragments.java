/*
 * An open-orders screen that adds a push-alert switch. When the bank-alerts ability is present,
 * onResume registers for push services and asks the server whether trade alerts are enabled. The
 * reply is stored in AlertsPreferences and then copied to the switch. When the user toggles the
 * switch, a subscribe or unsubscribe request is sent and the new state is saved locally. The
 * switch reference lives only between onCreateView and onDestroyView, and every use of it checks
 * for null.
 */
package com.mivetix.android.framework.account_alerts.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.fragment.OpenOrdersFragment;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.AlertTradeEnabled;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.account_alerts.R;
import com.mivetix.android.framework.account_alerts.helper.AlertsHelper;
import com.mivetix.android.framework.account_alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.account_alerts.network.TradingServices;
import com.mivetix.android.framework.helper.EmptyCallback;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.network.Services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsAwareOpenOrdersFragments extends OpenOrdersFragment implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Set in onCreateView and cleared in onDestroyView. Network callbacks can arrive after the
     * view is gone, so it may be null.
     */
    @Nullable
    private SwitchCompat pushSwitch;


    public AlertsAwareOpenOrdersFragments()
    {

    }

    /**
     * The id stays empty unless the host callbacks implement Callbacks2. With Callbacks2, the
     * signature is requested with the "subscribe" or "unsubscribe" action to match the new state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled)
    {
        String id = "";
        Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
        if (callbacks instanceof Mivetix.Callbacks2)
        {
            Mivetix.Callbacks2 callbacks2 = (Mivetix.Callbacks2) callbacks;
            id = callbacks2.getPushSignature(enabled ? "subscribe" : "unsubscribe", "");
        }

        // Requests are fire-and-forget with EmptyCallback. The preference below is saved at once,
        // whatever the server replies.
        if (enabled)
        {
            Services.account(TradingServices.class).subscribeToPush(id).enqueue(new EmptyCallback<>());
        }
        else
        {
            Services.account(TradingServices.class).unsubscribeToPush(id).enqueue(new EmptyCallback<>());
        }

        AlertsPreferences.getInstance().saveUsePushBank(enabled);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null)
        {
            // The switch is looked up in the layout inflated by the parent fragment. Its initial
            // state comes from the stored preference until the sync in onResume completes.
            pushSwitch = (SwitchCompat) view.findViewById(R.id.push_toggle);
            updatePushSwitchState();
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Dropped before super so that later callbacks from syncPushStatus find no switch and skip
        // the update.
        pushSwitch = null;

        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Without the bank-alerts ability, no push registration or server sync happens.
        if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_BANK_ALERTS))
        {
            AlertsHelper.registerForPushServicesIfNecessary(getActivity());
            syncPushStatus();
        }
    }

    private void syncPushStatus()
    {
        Services.account(AccountServices.class).queryResource(false, QueryName.alertTradeEnabled).enqueue(new Callback<AccountData>()
        {
            @Override
            public void onResponse(@NonNull Call<AccountData> call, @NonNull Response<AccountData> response)
            {
                if (!response.isSuccessful())
                {
                    // Unsuccessful responses go to the shared error handler, together with the
                    // call and this callback.
                    NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, null);
                }
                else
                {
                    AccountData body = response.body();
                    if (body != null)
                    {
                        AlertTradeEnabled alertTradeEnabled = body.getAlertTradeEnabled();
                        // A missing body or flag leaves the stored preference unchanged, but the
                        // switch is still refreshed from it.
                        if (alertTradeEnabled != null)
                        {
                            AlertsPreferences.getInstance().saveUsePushBank(alertTradeEnabled.getAlertTradeEnabled());
                        }
                    }
                    updatePushSwitchState();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AccountData> call, @NonNull Throwable throwable)
            {
                NetworkRequestHelper.getInstance().handleFailure(getContext(), throwable);
            }
        });
    }

    /**
     * Checks the ability again, so the switch is hidden when the module is not available.
     */
    private void updatePushSwitchState()
    {
        if (pushSwitch != null)
        {
            if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_BANK_ALERTS))
            {
                // The checked state is set before this fragment becomes the listener. On the first
                // call after onCreateView, the initial state therefore does not trigger
                // onCheckedChanged. On later calls the listener is already attached.
                pushSwitch.setChecked(AlertsPreferences.getInstance().usePushBank());
                pushSwitch.setOnCheckedChangeListener(this);
                pushSwitch.setVisibility(View.VISIBLE);
            }
            else
            {
                pushSwitch.setVisibility(View.GONE);
            }
        }
    }


}
