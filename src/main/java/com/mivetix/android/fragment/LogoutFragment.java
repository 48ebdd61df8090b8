/*
 * Shows a two-item logout dialog and, once the user picks an item, clears the stored credentials,
 * drops the session cookie and sends the user back to a quotes list. onCreateDialog registers this
 * fragment as the item listener, so onClick gets the tapped item's position as which.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.mivetix.android.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;

public class LogoutFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Positions in the item array built in onCreateDialog: index 0 is the bank-and-real-time
     * entry, index 1 the bank-only entry; reordering that array changes which clear runs.
     */
    private static final int LOGOUT_BANK_REAL_TIME = 0;
    private static final int LOGOUT_BANK = 1;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CredentialsHolder credentialsHolder = CredentialsHolder.getInstance();
        PersonalPage personalPage = Preferences.getInstance().getLastPersonalPage();
        switch (which) {
            case LOGOUT_BANK_REAL_TIME:
                credentialsHolder.clearBankAndPremium();
                break;
            case LOGOUT_BANK:
                credentialsHolder.clearBank();
                break;
            default:
                break;
        }
        // The session cookie is removed for either choice, and for any other value of which.
        credentialsHolder.removeCookie("sq.session");
        // A last page that is the favorites page, or public credentials, resets the personal pages
        // to null and opens favorites; any other last page is shown again.
        if (PersonalPage.isFavorite(personalPage) || CredentialsHolder.getInstance().isPublic()) {
            Mivetix.getInstance().setPersonalPages(null);
            Mivetix.getInstance().displayQuotesList(QuotesListAction.FAVORITES);
        } else {
            Mivetix.getInstance().displayQuotesList(personalPage);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.logout);
        builder.setItems(new String[]{getString(R.string.logout_bank_real_time), getString(R.string.logout_bank)}, this);
        return builder.show();
    }
}
