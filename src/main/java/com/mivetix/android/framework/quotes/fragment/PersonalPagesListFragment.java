/*
 * Fetches the user's personal pages each time the fragment resumes, stores them in Mivetix, passes
 * them to an optional listener and then removes itself. Each outcome reports to the listener
 * before detaching: a network failure, an error response once its resume action runs, and a
 * success. A failure passes null. The listener has to be set before the response arrives to be
 * told the result.
 */
package com.mivetix.android.framework.quotes.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.listener.OnPersonalPageReceivedListener;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalPagesListFragment extends Fragment implements Callback<List<PersonalPage>> {

    @Nullable
    private OnPersonalPageReceivedListener listener;

    @Override
    public void onFailure(@NonNull Call<List<PersonalPage>> call, @NonNull Throwable t) {
        t.printStackTrace();

        if (listener != null) {
            // Null tells the listener the pages could not be fetched.
            listener.onPersonalPageReceived(null);
        }

        detachSelf();
    }

    @Override
    public void onResponse(@NonNull Call<List<PersonalPage>> call, @NonNull Response<List<PersonalPage>> response) {
        if (!response.isSuccessful()) {
            NetworkRequestHelper.getInstance()
                    .handleCommonErrors(getContext(), response, call, this, new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPersonalPageReceived(null);
                            }

                            detachSelf();
                        }
                    });
        } else {
            final List<PersonalPage> result = response.body();
            // The body is stored as received and may be null.
            Mivetix.getInstance()
                    .setPersonalPages(result);

            if (listener != null) {
                listener.onPersonalPageReceived(result);
            }

            detachSelf();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is sent on every resume while the fragment stays attached.
        Services.info(QuotesServices.class)
                .getPersonalPages()
                .enqueue(this);
    }

    public void setListener(@Nullable OnPersonalPageReceivedListener listener) {
        this.listener = listener;
    }

    private void detachSelf() {
        final FragmentManager fm = getFragmentManager();

        if (fm != null) {
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            // The callback can arrive after the host has saved its state, so the removal is
            // committed allowing state loss.
            ft.commitAllowingStateLoss();
        }
    }
}
