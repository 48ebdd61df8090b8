/*
 * Calls the rescue service from onResume, but only when the white-label rescueMode flag is on.
 * Otherwise it removes itself straight away. A successful body is handled in two steps that both
 * read it: first an optional notice in the device language, then storing or clearing the rescue
 * data. Every response and failure path ends with the fragment removing itself from its manager.
 */
package com.mivetix.android.framework.fragment;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.model.RescueMode;
import com.mivetix.android.framework.network.RescueServices;
import com.mivetix.android.framework.network.Services;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A headless fragment that fetches rescue data when resumed and then removes itself. The result is
 * stored on the Mivetix instance, and any failure, error response or empty body clears it to
 * null.
 */
public class RescueModeFragment extends Fragment implements Callback<RescueMode> {

    @NonNull
    private final RescueServices services = Services.rescue(RescueServices.class);

    public RescueModeFragment() {
        super();
        // Keeping the instance across configuration changes means the pending call still reports
        // back to this same object.
        setRetainInstance(true);
    }

    @Override
    public void onFailure(@NonNull final Call<RescueMode> call, @NonNull final Throwable t) {
        t.printStackTrace();
        Mivetix.getInstance().setRescueData(null);
        detachSelf();
    }

    @Override
    public void onResponse(@NonNull final Call<RescueMode> call, @NonNull final Response<RescueMode> response) {
        if (!response.isSuccessful()) {
            Mivetix.getInstance().setRescueData(null);
        } else {
            final RescueMode body = response.body();

            if (body != null) {
                // The message dialog is shown before the rescue data is set. A body can both show
                // a message and enable rescue mode.
                handleMessageMode(body);
                handleRescueMode(body);
            } else {
                Mivetix.getInstance().setRescueData(null);
            }
        }

        detachSelf();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (WhiteLabel.getInstance().rescueMode) {
            // Each resume starts a new call, whose result arrives later on the callbacks above.
            services.getRescueData()
                    .enqueue(this);
        } else {
            detachSelf();
        }
    }

    private void detachSelf() {
        // When the fragment is no longer attached there is no manager, so nothing is removed.
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            // The result can arrive after the activity has saved its state, and a plain commit
            // would throw in that case.
            ft.commitAllowingStateLoss();
        }
    }

    private void handleMessageMode(@NonNull final RescueMode body) {
        if (body.isMessageModeEnabled()) {
            final Context context = getContext();
            // Messages are looked up by the bare language code of the device locale, such as "de",
            // and there is no fallback to another language.
            final String currentLanguage = Device.getInstance().getLocale().getLanguage();
            final Map<String, String> messages = body.getMessages();

            if (context != null && messages != null && messages.containsKey(currentLanguage)) {
                final String message = messages.get(currentLanguage);
                // An empty message for the current language shows no dialog.
                if (!TextUtils.isEmpty(message)) {
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(R.string.sq_ok, null)
                            .show();
                }
            }
        }
    }

    private void handleRescueMode(@NonNull final RescueMode body) {
        // A body that does not enable rescue mode clears any data stored by an earlier response.
        if (body.isRescueModeEnabled()) {
            Mivetix.getInstance().setRescueData(body);
        } else {
            Mivetix.getInstance().setRescueData(null);
        }
    }
}
