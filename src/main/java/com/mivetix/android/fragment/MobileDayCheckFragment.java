/*
 * Fetches the mobile day status from the network when the fragment resumes, saves a successful
 * result to the local Realm store and broadcasts a menu refresh. onResume enqueues the request
 * with this fragment as its callback. Every path through onFailure and onResponse ends in
 * detachSelf, so the fragment removes itself after the first answer.
 */
package com.mivetix.android.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivetix.android.framework.network.Services;
import com.mivetix.android.manager.MobileDayManager;
import com.mivetix.android.model.MobileDay;
import com.mivetix.android.network.MobileDayServices;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that checks the mobile day status and stores it.
 */
public class MobileDayCheckFragment extends Fragment implements Callback<MobileDay> {

    public MobileDayCheckFragment() {
        // Keeps this instance across configuration changes, so the pending Retrofit callback still
        // reaches a live fragment.
        setRetainInstance(true);
    }

    @Override
    public void onFailure(@NonNull Call<MobileDay> call, @NonNull Throwable t) {
        t.printStackTrace();
        detachSelf();
    }

    @Override
    public void onResponse(@NonNull Call<MobileDay> call, @NonNull Response<MobileDay> response) {
        Context context = getContext();
        // A detached fragment has no context to open Realm or broadcast with, and a failed HTTP
        // response has no body to save; both cases only detach.
        if (context == null || !response.isSuccessful()) {
            detachSelf();
            return;
        }
        // The Realm is opened just for this save and closed right after, so no instance outlives
        // the callback.
        Realm realm = Realm.getInstance(MobileDayManager.getRealmConfiguration(context));
        new MobileDayManager(realm).saveMobileDay(response.body());
        realm.close();
        // Local broadcast only; receivers in this process rebuild the menu from the newly saved
        // data.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.mivetix.android.intent.refresh_menu"));
        detachSelf();
    }

    @Override
    public void onResume() {
        super.onResume();
        Services.info(MobileDayServices.class).getMobileDayStatus().enqueue(this);
    }

    private void detachSelf() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            // The answer can arrive after the activity saved its state, where a plain commit would
            // throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
