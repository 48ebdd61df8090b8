/*
 * Answers a login request from the watch with the user's personal pages and the login type, as a
 * /RESPONSE_LOGIN_CHANGED data item. Each non-null page becomes a map holding its raw label, and
 * the login type is read from CredentialsHolder when the item is filled. Errors go to
 * MessageSender.handleCommonErrors.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public enum LoginRequestListener implements Callback<List<PersonalPage>> {
    INSTANCE;

    @Override
    public void onFailure(@NonNull Call<List<PersonalPage>> call, @NonNull Throwable t) {
        MessageSender.getInstance().handleCommonErrors(null, call, this);
    }

    @Override
    public void onResponse(@NonNull Call<List<PersonalPage>> call, @NonNull Response<List<PersonalPage>> response) {
        if (response.isSuccessful()) {
            List<PersonalPage> personalPages = response.body();
            // Unlike the account listeners, a null body sends no item at all.
            if (personalPages != null) {
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/RESPONSE_LOGIN_CHANGED");
                fillPersonalPagesListDataMap(putDataMapRequest.getDataMap(), personalPages);
                DataMapSender.getInstance().sendDataItemResponse(putDataMapRequest);
            }
        } else {
            MessageSender.getInstance().handleCommonErrors(response, call, this);
        }
    }

    private static void fillPersonalPagesListDataMap(DataMap dataMap, List<PersonalPage> personalPageList) {
        if (dataMap != null && personalPageList != null) {
            ArrayList<DataMap> personalPageListDataMap = new ArrayList<>();
            for (PersonalPage personalPage : personalPageList) {
                if (personalPage != null) {
                    personalPageListDataMap.add(getPersonalPageDataMap(personalPage));
                }
            }
            // The login type is computed as the item is built, so it reflects the credentials held
            // at that moment.
            dataMap.putString("login", getLoginTypeRequest());
            dataMap.putDataMapArrayList("personalPagesList", personalPageListDataMap);
            dataMap.putLong("timestamp", System.currentTimeMillis());
        }
    }

    private static DataMap getPersonalPageDataMap(PersonalPage personalPage) {
        DataMap dataMap = new DataMap();
        // The label is the page's raw form from toRaw, so the watch has to interpret that format.
        dataMap.putString("label", personalPage.toRaw());
        return dataMap;
    }

    /**
     * A BANK login with an empty password is reported as PREMIUM; every other case reports the
     * stored type, so BANK with a password stays BANK.
     */
    private static String getLoginTypeRequest() {
        return CredentialsHolder.getInstance().getPassword().isEmpty() && CredentialsHolder.LoginType.BANK.equals(CredentialsHolder.getInstance().getLoginType())
                ? CredentialsHolder.LoginType.PREMIUM.toString() : CredentialsHolder.getInstance().getLoginType().toString();
    }
}
