/*
 * Turns an account response into a /RESPONSE_ACCOUNT data item for the watch. Retrofit calls the
 * single enum instance with the result, and a successful reply is flattened into flat string and
 * int keys, then handed to DataMapSender. Failed calls and unsuccessful replies both go to
 * MessageSender.handleCommonErrors, with a null response for transport failures.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.AccountOverview;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum AccountOverviewRequestListener implements Callback<AccountData> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<AccountData> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<AccountData> call, @NonNull Response<AccountData> response) {
        // A success with a null body still sends the item, only without any values or timestamp.
        if (response.isSuccessful()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/RESPONSE_ACCOUNT");
            fillAccountOverviewDataMap(putDataMapRequest.getDataMap(), response.body());
            DataMapSender.getInstance().sendDataItemResponse(putDataMapRequest);
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    /**
     * Writes nothing when the body or its overview is missing, which leaves the map empty.
     */
    private static void fillAccountOverviewDataMap(DataMap dataMap, @Nullable AccountData accountData) {
        if (accountData != null && dataMap != null) {
            AccountOverview accountOverview = accountData.getAccountOverview();
            if (accountOverview != null) {
                dataMap.putString("assetsValue", accountOverview.getSecurities());
                // Buying power feeds three keys: this total, the margin string and the integer
                // used for the margin bar.
                dataMap.putString("buyingPower", accountOverview.getBuyingPower().getTotal());
                dataMap.putString("cash", accountOverview.getCash());
                dataMap.putString("clientNumber", accountOverview.getClient());
                dataMap.putString("currency", accountOverview.getCurrency());
                // The colour entries are stored as ints taken from the variation getters, next to
                // the formatted text they describe.
                dataMap.putInt("dailyVarColor", accountOverview.getDailyChangeVariation());
                dataMap.putString("dailyVariation", accountOverview.getDailyChange());
                dataMap.putString("margin", accountOverview.getBuyingPower().getTotalMargins());
                dataMap.putInt("marginBarValue", accountOverview.getBuyingPower().getMarginPerBuyingPowerAsInt());
                dataMap.putInt("perfColor", accountOverview.getPerformanceVariation());
                dataMap.putString("performance", accountOverview.getPerformance());
                dataMap.putString("totalValue", accountOverview.getTotal());
                // A fresh timestamp makes each item's content differ from the last one even when
                // all the account values are unchanged.
                dataMap.putLong("timestamp", System.currentTimeMillis());
            }
        }
    }
}
