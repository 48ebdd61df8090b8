/*
 * Converts the assets part of an account response into a /RESPONSE_ASSETS data item for the watch.
 * On success each non-null asset becomes its own DataMap in an assetsList array; errors go to
 * MessageSender.handleCommonErrors. The price shown for each asset is chosen by the user's asset
 * display preference, read anew for every asset.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.account.helper.AccountPreferences;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.AssetDisplay;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum AssetsListRequestListener implements Callback<AccountData> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<AccountData> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<AccountData> call, @NonNull Response<AccountData> response) {
        // The item is sent even when the body is null, in which case it holds no list and no
        // timestamp.
        if (response.isSuccessful()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/RESPONSE_ASSETS");
            fillAssetsListDataMap(putDataMapRequest.getDataMap(), response.body());
            DataMapSender.getInstance().sendDataItemResponse(putDataMapRequest);
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillAssetsListDataMap(DataMap dataMap, @Nullable AccountData accountData) {
        if (accountData != null && dataMap != null) {
            List<Asset> assetsList = accountData.getAssets();
            // A null list sends no assetsList key, while an empty list sends an empty array with a
            // timestamp, so the watch can tell the two apart.
            if (assetsList != null) {
                ArrayList<DataMap> assetListDataMap = new ArrayList<>();
                for (Asset asset : assetsList) {
                    // Null entries are dropped, so the array may be shorter than the source list.
                    if (asset != null) {
                        assetListDataMap.add(getAssetDataMap(asset));
                    }
                }
                dataMap.putDataMapArrayList("assetsList", assetListDataMap);
                dataMap.putLong("timestamp", System.currentTimeMillis());
            }
        }
    }

    private static DataMap getAssetDataMap(Asset asset) {
        DataMap dataMap = new DataMap();
        dataMap.putString("amount", asset.getQuantity());
        dataMap.putInt("color", asset.getGainVariation());
        dataMap.putString("currency", asset.getCurrency());
        dataMap.putString("key", asset.getKey());
        dataMap.putString("percentageVariation", asset.getGainPercent());
        dataMap.putString("symbol", asset.getSymbol());
        // Only a tradable code of exactly 2 gives true; every other value, including 0 and 1,
        // gives false.
        dataMap.putBoolean("tradable", asset.getTradable() == 2);
        // The price key is left out when the display mode yields an empty string, so the watch
        // must treat it as optional.
        if (!getAssetDisplayString(asset).isEmpty()) {
            dataMap.putString("price", getAssetDisplayString(asset));
        }
        return dataMap;
    }

    /**
     * Maps the stored display mode to one asset field, for example TOTAL_VALUE returns the asset's
     * value string.
     */
    private static String getAssetDisplayString(Asset asset) {
        AssetDisplay assetDisplay = AccountPreferences.getInstance().getAssetsDisplay();
        String assetDisplayString;
        switch (assetDisplay) {
            // Any mode other than the four listed yields an empty string, which drops the price
            // key.
            default:
                assetDisplayString = "";
                break;
            case LAST:
                assetDisplayString = asset.getLast();
                break;
            case TOTAL_VALUE:
                assetDisplayString = asset.getValue();
                break;
            case DAILY_CHANGE:
                assetDisplayString = asset.getDailyChange();
                break;
            case UNIT_COST:
                assetDisplayString = asset.getUnitPrice();
                break;
        }


        return assetDisplayString;
    }
}
