/*
 * Dialog that asks for a name and creates a personal page from the stock keys held by
 * FavoritesManager. onStart opens a Realm and attaches onClick to the positive button; onClick
 * trims and checks the name, shows any error on the input layout and, when there is none,
 * sendRequest sends the name with the comma-joined keys. onResponse opens the new page's quote
 * list and dismisses the dialog when the body reports success, or shows the returned cause on the
 * name field otherwise. The Realm lives from onStart to onStop, so sendRequest depends on being
 * called within that span.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.IterableExtensionKt;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalPageCreateFragment extends DialogFragment implements View.OnClickListener,
                                                                          Callback<PersonalPage> {

    /**
     * Input layout around the name field, used to show the empty-name error.
     */
    @Nullable
    private TextInputLayout error;
    @Nullable
    private EditText nameView;

    private Realm realm;
    private FavoritesManager favoritesManager;

    @Override
    public void onClick(View v) {
        if (nameView != null) {
            final String name;
            // Left null when the name is valid, so setError below clears any message from an
            // earlier attempt.
            String error = null;

            Editable nameEditable = nameView.getText();
            // A name of only whitespace trims to empty and is rejected like a missing one.
            if (TextUtils.isEmpty(nameEditable)) {
                name = "";
            } else {
                name = nameEditable.toString().trim();
            }

            if (TextUtils.isEmpty(name)) {
                error = getString(R.string.sq_error_empty_personal_page_name);
                nameView.requestFocus();
            }

            if (this.error != null) {
                this.error.setError(error);
            }

            if (TextUtils.isEmpty(error)) {
                sendRequest(name);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final View view = View.inflate(activity, R.layout.sq_fragment_save_favorites, null);

        if (view != null) {
            error = view.findViewById(R.id.personal_page_name_layout);
            nameView = view.findViewById(R.id.personal_page_name);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setNegativeButton(R.string.sq_cancel, null);
        // No listener is given here; the click is handled through the listener attached in
        // onStart.
        builder.setPositiveButton(R.string.sq_save_favorites, null);
        builder.setTitle(R.string.sq_save_favorites);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view references are dropped with the view; onClick and onResponse check for null
        // before using them.
        error = null;
        nameView = null;
    }

    @Override
    public void onFailure(@NonNull Call<PersonalPage> call, @NonNull Throwable t) {
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<PersonalPage> call, @NonNull Response<PersonalPage> response) {
        if (!response.isSuccessful()) {
            // No resume action is passed, so nothing extra runs after the common error handling.
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, null);
        } else {
            final PersonalPage result = response.body();
            if (result != null) {
                if (result.isSuccess()) {
                    Mivetix.getInstance().displayQuotesList(result);
                    dismiss();
                } else if (nameView != null) {
                    nameView.setError(result.getCause());
                    nameView.requestFocus();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        realm = Realm.getDefaultInstance();
        favoritesManager = new FavoritesManager(realm);

        // the positive button is wired here so the dialog stays open when validation fails
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            if (btnPositive != null) {
                btnPositive.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        realm.close();

        super.onStop();
    }

    private void sendRequest(String name) {
        // The favorite stock keys are joined with commas, for example keys A, B and C become
        // "A,B,C".
        final String stockKeys = IterableExtensionKt.join(Arrays.asList(favoritesManager.getStockKeys()), ",");
        Services.info(QuotesServices.class)
                .createPersonalPage(name, stockKeys)
                .enqueue(this);
    }
}
