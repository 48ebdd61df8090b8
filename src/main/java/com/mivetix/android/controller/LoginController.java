/*
 * Runs the login flow for the login fragment, picking a bank login for 8-character usernames and a
 * premium login otherwise. The controller is itself the callback for the bank call, so every bank
 * response comes back through onResponse. That method maps status codes to the next step: a
 * contract dialog, a level 3 code prompt, M2 regeneration, a retry, or failure. The login and
 * password fields keep the entered values so retries and challenge steps can resend the request.
 * m2Challenge holds the latest challenge, whose session id is attached to later bank calls. Errors
 * end in cancelLogin on the fragment.
 */
package com.mivetix.android.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.mivetix.android.R;
import com.mivetix.android.extension.ContextHelper;
import com.mivetix.android.fragment.ClientListFragment;
import com.mivetix.android.fragment.Level3Fragment;
import com.mivetix.android.fragment.LoginFragment;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.model.Client;
import com.mivetix.android.framework.account.model.ClientList;
import com.mivetix.android.framework.model.M2Challenge;
import com.mivetix.android.framework.alerts.helper.AlertsHelper;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.ErrorMessage;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.account.Logout;
import com.mivetix.android.framework.model.account.M2;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.helper.Security;
import com.mivetix.android.model.LoginInfo;
import com.mivetix.android.network.LoginServices;

import java.util.List;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginController implements Callback<ClientList> {

    /**
     * handleLoginBank repeats this length as the literal 8 when choosing the stored login type.
     */
    private static final int BANK_USERNAME_LENGTH = 8;
    @NonNull
    private final LoginFragment loginFragment;
    @Nullable
    private M2Challenge m2Challenge;
    @Nullable
    private String login;
    @Nullable
    private String password;

    public LoginController(@NonNull LoginFragment fragment) {
        loginFragment = fragment;
    }

    public void cancelLogin(String error) {
        loginFragment.cancelLogin(error);
    }

    /**
     * Empty input returns without calling cancelLogin, so the fragment gets no callback. The saved
     * fields are reused later by the 401 and 442 retries.
     */
    public void login(String login, String password) {
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            return;
        }
        this.login = login;
        this.password = password;

        // Bank usernames have a fixed length; anything else goes through the premium login
        if (this.login.length() == BANK_USERNAME_LENGTH) {
            // Sends an empty level 3 code; the auth string is only built once a challenge with a
            // session id is stored.
            loginBank("");
        } else {
            loginPremium(login);
        }
    }

    @Override
    public void onFailure(@NonNull Call<ClientList> call, @NonNull Throwable t) {
        t.printStackTrace();
        cancelLogin(t.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call<ClientList> call, @NonNull Response<ClientList> response) {
        // A successful bank call hides the progress indicator before the client list is processed.
        if (response.isSuccessful()) {
            loginFragment.toggleProgress(false);
            handleLoginBank(response.body());
        } else {
            ResponseBody errorBody = response.errorBody();
            final NetworkRequestHelper helper = NetworkRequestHelper.getInstance();
            // 441 carries a challenge, 442 carries M2 data, and 450 opens a follow-up page. A 401
            // from the bank call falls back to the premium login with the same saved login.
            switch (response.code()) {
                case 440:
                    handleLogoutMessage(helper.convertResponse(errorBody, Logout.class));
                    break;
                case 441:
                    final M2Challenge challenge = helper.convertResponse(errorBody, M2Challenge.class);
                    // If the error body cannot be converted to a challenge, it is reported like
                    // any unknown status.
                    if (challenge != null) {
                        handleM2ChallengeAndContract(challenge);
                    } else {
                        handleGenericError(response);
                    }
                    break;
                case 442:
                    handleM2HashNonce(helper.convertResponse(errorBody, M2.class));
                    break;
                case 401:
                    loginPremium(login);
                    break;
                case 403:
                    cancelLogin(R.string.sq_account_blocked);
                    break;
                case 450:
                    handleDAOLogin(response);
                    break;
                default:
                    handleGenericError(response);
                    break;
            }
        }
    }

    /**
     * Runs only when a challenge is stored. For example, with code "1234" and M2 value "abc", the
     * unencoded hash is sha1("1234abc") and the encoded hash is sha1 of that result followed by
     * "abc". Both hashes are stored before the bank call is retried with the code.
     */
    public void setLevel3AndLogin(@NonNull String l3Code) {
        if (m2Challenge != null) {
            final String invertedNonce = m2Challenge.getM2();

            final String unencodedHash = Security.sha1(l3Code + invertedNonce);
            final String encodedHash = Security.sha1(unencodedHash + invertedNonce);

            CredentialsHolder.getInstance().setM2(unencodedHash, encodedHash);

            loginBank(l3Code);
        }
    }

    /**
     * 0 means a cancel with no message. A string resource is resolved only while the fragment is
     * attached, because getString needs it; when the fragment is detached, nothing is called at
     * all.
     */
    private void cancelLogin(@StringRes int errorResource) {
        if (errorResource != 0) {
            if (loginFragment.isAdded()) {
                cancelLogin(loginFragment.getString(errorResource));
            }
        } else {
            cancelLogin(null);
        }
    }

    /**
     * Shows the HTML contract text: accepting continues with the stored challenge and refusing
     * cancels the login. Without a context, no dialog is shown and the flow stops here.
     */
    private void handleContract(@NonNull String contract) {
        if (loginFragment.getContext() != null) {
            final DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    handleM2Challenge();
                }
            };

            final DialogInterface.OnClickListener refuse = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    cancelLogin(null);
                }
            };

            new AlertDialog.Builder(loginFragment.getContext())
                    .setMessage(Html.fromHtml(contract))
                    .setPositiveButton(R.string.sq_accept, accept)
                    .setNegativeButton(R.string.refuse, refuse)
                    .show();
        }
    }

    /**
     * Handles status 450: the dialog is closed and a follow-up page opens in custom tabs, with the
     * device language code (for example "fr") inserted into the URL. When the fragment is
     * detached, the response is reported as a generic error instead.
     */
    private void handleDAOLogin(Response<ClientList> response) {
        final Context context = loginFragment.isAdded() ? loginFragment.getContext() : null;
        if (context != null) {
            if (loginFragment.getShowsDialog()) {
                loginFragment.dismiss();
            }
            final String locale = Device.getInstance().getLocale().getLanguage();
            final String url = context.getString(R.string.follow_up_url, locale);
            ContextHelper.displayCustomTabs(context, url);
        } else {
            handleGenericError(response);
        }
    }

    /**
     * Prefers the message from the error body and otherwise uses the HTTP reason phrase. For
     * example, status 500 with a body message "Server busy" produces "#500: Server busy".
     */
    private <T> void handleGenericError(Response<T> response) {
        ErrorMessage errorMessage = NetworkRequestHelper.getInstance().convertResponse(response.errorBody(), ErrorMessage.class);
        final String message;
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
            message = errorMessage.getMessage();
        } else {
            message = response.message();
        }
        cancelLogin(String.format(Device.getInstance().getLocale(), "#%d: %s", response.code(), message));
    }

    private void handleLoginBank(@Nullable ClientList clientList) {
        CredentialsHolder.LoginType type = CredentialsHolder.LoginType.PREMIUM;
        if (!TextUtils.isEmpty(login) && login.length() == 8) {
            type = CredentialsHolder.LoginType.BANK;
        }

        // Push registration is requested before the credentials are stored; the login type is BANK
        // only for an 8-character login.
        AlertsHelper.registerForPushServicesIfNecessary(loginFragment.getActivity(), false);

        CredentialsHolder.getInstance().setCredentials(type, login, password);

        // A single client is selected automatically; otherwise the user picks one
        if (clientList != null) {
            final List<Client> clients = clientList.getClients();
            if (clients.size() == 1) {
                Client client = clients.get(0);
                if (client != null) {
                    CredentialsHolder.getInstance().setClient(client.getId());
                    Mivetix.getInstance().resume();
                    return;
                }
            }
        }

        if (loginFragment.isAdded()) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("model:client_list", clientList);
            ClientListFragment clientListFragment = new ClientListFragment();
            clientListFragment.setArguments(arguments);
            // The chooser gets this controller, so the user's choice can continue through it.
            clientListFragment.setLoginController(this);
            try {
                clientListFragment.show(loginFragment.getFragmentManager(), "client_list");
            } catch (IllegalStateException exception) {
                // show throws IllegalStateException when the fragment manager can no longer
                // commit, for example after state was saved; the chooser is then skipped and only
                // logged.
                Log.d("LoginController", "Unable to display the list of clients", exception);
            }
        }
    }

    /**
     * Handles status 440: stored credentials are cleared when the callbacks support it, the login
     * is cancelled without a message, and any server message is shown in a dialog that can't be
     * dismissed by tapping outside it.
     */
    private void handleLogoutMessage(@Nullable Logout logout) {
        if (logout != null) {
            final Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
            final String message = logout.getMessage();
            if (callbacks instanceof Mivetix.Callbacks2) {
                ((Mivetix.Callbacks2) callbacks).clearCredentials(true);
            }
            cancelLogin(null);
            if (!TextUtils.isEmpty(message) && loginFragment.getContext() != null) {
                new AlertDialog.Builder(loginFragment.getContext())
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(R.string.sq_ok, null)
                        .show();
            }
        }
    }

    /**
     * A level 3 challenge opens a code prompt that later calls setLevel3AndLogin. A password
     * challenge hashes the M2 value alone and retries the bank call at once. Any other challenge
     * kind does nothing.
     */
    private void handleM2Challenge() {
        if (m2Challenge != null) {
            if (m2Challenge.isLevel3Challenge()) {
                if (loginFragment.isAdded()) {
                    final Bundle arguments = new Bundle();
                    arguments.putParcelable("model:m2_challenge", m2Challenge);
                    final Level3Fragment level3Fragment = new Level3Fragment();
                    level3Fragment.setArguments(arguments);
                    level3Fragment.setLoginController(this);
                    level3Fragment.show(loginFragment.getChildFragmentManager(), "level3");
                }
            } else if (m2Challenge.isPasswordChallenge()) {
                final String invertedNonce = m2Challenge.getM2();
                final String unencodedHash = Security.sha1(invertedNonce);
                final String encodedHash = Security.sha1(unencodedHash + invertedNonce);

                CredentialsHolder.getInstance().setM2(unencodedHash, encodedHash);

                loginBank("");
            }
        }
    }

    private void handleM2ChallengeAndContract(M2Challenge challenge) {
        // The field is assigned first because handleM2Challenge and loginBank read it; the local
        // variable below holds the contract text and hides the field.
        m2Challenge = challenge;

        final String m2Challenge = this.m2Challenge.getContract();
        if (!TextUtils.isEmpty(m2Challenge)) {
            handleContract(m2Challenge);
        } else {
            handleM2Challenge();
        }
    }

    /**
     * Handles status 442: the M2 data goes to the callbacks and the whole login restarts with the
     * saved credentials. Without Callbacks2, nothing happens and the login is not cancelled.
     */
    private void handleM2HashNonce(M2 m2) {
        final Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
        if (callbacks instanceof Mivetix.Callbacks2) {
            ((Mivetix.Callbacks2) callbacks).regenerateM2(m2);
            login(login, password);
        }
    }

    private void loginBank(@NonNull String l3Code) {
        String sessionID = null;
        if (m2Challenge != null) {
            sessionID = m2Challenge.getSessionId();
        }
        // The level 3 code is only sent once a challenge session exists
        String auth = null;
        if (!TextUtils.isEmpty(sessionID)) {
            // Example: code "1234" and session "S1" give "&l3Code=1234&l3Sess=S1"; without a
            // session, auth stays null.
            auth = "&l3Code=" + l3Code + "&l3Sess=" + sessionID;
        }
        if (login != null && password != null) {
            // Credentials.basic builds the HTTP Basic authorization value from the saved login and
            // password, and the response returns to this controller.
            Services.account(LoginServices.class).loginBank(Credentials.basic(login, password), auth).enqueue(this);
        }
    }

    /**
     * The parameter is used only for the signature, while the request itself sends the saved
     * fields. On success, the credentials are stored as PREMIUM with empty strings. The quotes
     * list then opens on the last personal page, or on favorites when that page is a favorite or
     * the account is public.
     */
    private void loginPremium(final String login) {
        Services.premium(LoginServices.class)
                .loginInfo(this.login, this.password, Security.signatureBig8(login))
                .enqueue(new Callback<LoginInfo>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginInfo> call, @NonNull Response<LoginInfo> response) {
                        if (response.isSuccessful()) {
                            final LoginInfo info = response.body();
                            if (info != null) {
                                Mivetix.getInstance().setUnavailableServices(info.getUnavailableServices());
                            }
                            CredentialsHolder.getInstance().setCredentials(CredentialsHolder.LoginType.PREMIUM, "", "");
                            final PersonalPage lastPersonalPage = Preferences.getInstance().getLastPersonalPage();
                            if (!PersonalPage.isFavorite(lastPersonalPage) && !CredentialsHolder.getInstance().isPublic()) {
                                Mivetix.getInstance().displayQuotesList(lastPersonalPage);
                            } else {
                                Mivetix.getInstance().displayQuotesList(QuotesListAction.FAVORITES);
                            }
                            if (loginFragment.getShowsDialog()) {
                                loginFragment.dismiss();
                            }
                        } else {
                            // On an error response, the unavailable-services list is cleared
                            // before the status is mapped to a message.
                            Mivetix.getInstance().setUnavailableServices(null);
                            switch (response.code()) {
                                case 401:
                                    cancelLogin(R.string.wrong_login_password);
                                    break;
                                case 403:
                                    cancelLogin(R.string.sq_account_blocked);
                                    break;
                                default:
                                    handleGenericError(response);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginInfo> call, @NonNull Throwable t) {
                        Mivetix.getInstance().setUnavailableServices(null);
                        t.printStackTrace();
                        cancelLogin(t.getMessage());
                    }
                });
    }
}
