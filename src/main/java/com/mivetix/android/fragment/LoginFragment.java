/*
 * Runs the sign-in screen, embedded in the activity or, with two panes, as a dialog, and sends the
 * entered login and password to a new LoginController. Both modes wire the same layout through
 * setupViews, which stores the views in fields, restores the save-password and fingerprint
 * switches from stored settings and starts a fingerprint read when that option is on. The two
 * switches exclude each other: saveLoginPreferences writes both settings, resets stored
 * credentials and updates both switches without firing their listeners. Outside callers drive the
 * screen through toggleProgress and cancelLogin, and a local login-changed broadcast closes the
 * dialog once the user is signed in to the bank.
 */
package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.os.CancellationSignal;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.activity.StartActivity;
import com.mivetix.android.controller.LoginController;
import com.mivetix.android.extension.SharedPreferencesExtensionKt;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.pulse.MivetixPulse;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.FingerprintHelper;
import com.mivetix.android.helper.LoginAuthenticationCallback;

@SuppressWarnings("ConstantConditions")
public class LoginFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Signal for the running fingerprint read; replaced on each read and cancelled when the view
     * is destroyed or the fingerprint option changes.
     */
    @Nullable
    private CancellationSignal cancellationSignal;
    @Nullable
    private TextView error;
    @Nullable
    private Button facebookLoginButton;
    @Nullable
    private SwitchCompat fingerprint;
    @Nullable
    private TextView fingerprintHelp;
    @Nullable
    private EditText login;
    @Nullable
    private Button loginButton;
    @Nullable
    private TextInputLayout loginLayout;
    @Nullable
    private EditText password;
    @Nullable
    private TextInputLayout passwordLayout;
    @Nullable
    private ProgressBar progress;
    @Nullable
    private Button registerButton;
    @Nullable
    private SwitchCompat savePassword;

    public LoginFragment() {
        setHasOptionsMenu(true);
        setShowsDialog(Mivetix.getInstance().hasTwoPanes());
        // Field initializers run before this body, so facebookLoginEnabled already holds the
        // shared flag; clearing it afterwards makes later instances read false while this one
        // keeps its own value.
        if (facebookLoginEnabled) {
            MivetixPulse.setShowFacebookLogin(false);
        }
    }

    /**
     * Called from outside when an attempt ends without success; a null or empty message hides the
     * error line, and the buttons come back in place of the progress bar.
     */
    public void cancelLogin(@Nullable String message) {
        if (error != null) {
            error.setText(message);
            error.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        }
        toggleProgress(false);
    }

    /**
     * Lets other classes show fingerprint status text in this screen; null once the view is
     * destroyed.
     */
    @Nullable
    public TextView getFingerprintHelp() {
        return fingerprintHelp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A user already signed in to the bank skips this screen and goes to the account overview.
        if (CredentialsHolder.getInstance().isBank()) {
            Mivetix.getInstance().displayAccountOverview();
        } else if (!Mivetix.getInstance().hasTwoPanes()) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
            if (actionBar != null) {
                actionBar.setTitle(R.string.login);
            }

            // A short-lived manager is attached to the activity only to hide the status bar, then
            // detached at once.
            StatusBarManager statusBarManager = new StatusBarManager();
            statusBarManager.onCreateView(getActivity());
            statusBarManager.hide();
            statusBarManager.onDestroyView();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch passes false for the other option, so turning one on turns the other off,
        // and turning either off leaves both off.
        switch (compoundButton.getId()) {
            case R.id.fingerprint:
                saveLoginPreferences(false, isChecked);
                break;
            case R.id.save_password:
                saveLoginPreferences(isChecked, false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored, so a call without a source view does nothing.
        if (view != null) {
            switch (view.getId()) {
                case R.id.login_submit:
                    login();
                    break;
                case R.id.register:
                    displayRegisterOptions();
                    break;
                case R.id.facebook_login_button:
                    displayFacebookLogin();
                    break;
                case R.id.logout:
                    logout();
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_login, null);

        setupViews(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        // create() returns the dialog without showing it; the DialogFragment shows it itself.
        return builder.create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With two panes the menu sits in the view's own toolbar instead, set up in setupViews.
        if (!Mivetix.getInstance().hasTwoPanes()) {
            menu.clear();

            inflater.inflate(R.menu.login, menu);

            MenuColorHelper.colorMenu(getActivity(), menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In dialog mode onCreateDialog has already built the views, so nothing is returned for
        // the activity.
        if (getShowsDialog()) {
            return null;
        } else {
            View view = inflater.inflate(R.layout.fragment_login, container, false);

            setupViews(view);

            return view;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any pending fingerprint read before the views its callback may touch are released.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        error = null;
        facebookLoginButton = null;
        fingerprint = null;
        fingerprintHelp = null;
        login = null;
        loginButton = null;
        loginLayout = null;
        password = null;
        passwordLayout = null;
        progress = null;
        registerButton = null;

        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items from the two-pane toolbar go through the same handling as options menu items.
        return onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;

        switch (item.getItemId()) {
            case R.id.menu_info:
                displayLoginInformation();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void onPause() {
        // The receiver is registered only while the fragment is resumed, matching onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.mivetix.android.intent.login_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * true shows the progress bar and hides the login, register and Facebook buttons; false
     * restores them, and the Facebook button is touched only when this instance read the option as
     * enabled.
     */
    public void toggleProgress(boolean toggle) {
        if (facebookLoginEnabled && facebookLoginButton != null) {
            facebookLoginButton.setVisibility(toggle ? View.GONE : View.VISIBLE);
        }
        if (loginButton != null) {
            loginButton.setVisibility(toggle ? View.GONE : View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(toggle ? View.VISIBLE : View.GONE);
        }
        if (registerButton != null) {
            registerButton.setVisibility(!toggle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read once per instance, before the constructor body clears the shared flag.
     */
    @NonNull
    private final Boolean facebookLoginEnabled = MivetixPulse.getShowFacebookLogin();
    @NonNull
    private final FingerprintHelper fingerprintHelper = new FingerprintHelper();

    /**
     * Built with this fragment so fingerprint results can reach it, for example through
     * getFingerprintHelp.
     */
    @NonNull
    private final LoginAuthenticationCallback authenticationCallback = new LoginAuthenticationCallback(this);

    private void displayFacebookLogin() {
        FacebookLoginFragment facebookLoginFragment = FacebookLoginFragment.newInstance();
        facebookLoginFragment.setLoginFragment(this);
        Mivetix.getInstance().displayContextualFragment(facebookLoginFragment, "login", "login");
    }

    private void displayLoginInformation() {
        if (getActivity() != null) {
            // Skipped when the fragment is detached, since the builder needs the activity.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.sq_information)
                    .setMessage(Html.fromHtml(getResources().getString(R.string.login_information)))
                    .setPositiveButton(R.string.sq_ok, null)
                    .show();
        }
    }

    private void displayRegisterOptions() {
        // Shown through the child fragment manager, so the options dialog belongs to this
        // fragment.
        RegisterOptionsFragment.newInstance().show(getChildFragmentManager(), "register_options");
    }

    @NonNull
    static String getLogin(@Nullable EditText login) {
        if (login == null) {
            return "";
        }
        final Editable value = login.getText();
        return value == null ? "" : value.toString().trim();
    }

    @NonNull
    static String getPassword(@Nullable EditText password) {
        if (password == null) {
            return "";
        }
        final Editable value = password.getText();
        return value == null ? "" : value.toString();
    }

    private void login() {
        // Does nothing until setupViews has found both input layouts.
        if (loginLayout != null && passwordLayout != null) {
            // Progress is shown before validation and turned off again only when a field is empty;
            // on a valid attempt it stays on until the result comes back, for example through
            // cancelLogin.
            toggleProgress(true);

            boolean hasError = false;

            String loginValue = getLogin(login);
            String passwordValue = getPassword(password);

            // Both fields are checked before deciding, so both errors can show at once, and a
            // field that passes has its earlier error cleared.
            if (loginValue.isEmpty()) {
                hasError = true;
                if (loginLayout != null) {
                    loginLayout.setError(getString(R.string.empty_login));
                }
            } else {
                if (loginLayout != null) {
                    loginLayout.setError(null);
                }
            }

            if (passwordValue.isEmpty()) {
                hasError = true;
                if (passwordLayout != null) {
                    passwordLayout.setError(getString(R.string.empty_password));
                }
            } else {
                if (passwordLayout != null) {
                    passwordLayout.setError(null);
                }
            }

            if (hasError) {
                toggleProgress(false);
            } else {
                if (password != null) {
                    // The password field is emptied before the attempt, so after a failure it must
                    // be typed again.
                    password.setText("");
                }
                // A new controller is made for each attempt and given this fragment to report back
                // to.
                new LoginController(this).login(loginValue, passwordValue);
            }
        }
    }

    private void logout() {
        // Drops the bank and premium state and the session cookie, then shows login again with
        // StartActivity.accountOverviewAction.
        CredentialsHolder.getInstance().clearBankAndPremium();
        CredentialsHolder.getInstance().removeCookie("sq.session");

        Mivetix.getInstance().displayLogin(StartActivity.accountOverviewAction);
    }

    @NonNull
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mivetix.android.intent.login_changed".equals(intent.getAction())) {
                // Only the dialog is closed; in embedded mode the broadcast changes nothing here.
                if (getShowsDialog() && CredentialsHolder.getInstance().isBank()) {
                    dismiss();
                }
            }
        }
    };

    private void readFingerprintSensor() {
        // A read already running is cancelled first, so the old read does not keep running beside
        // the new one.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        fingerprintHelper.readFingerprint(getContext(), cancellationSignal, authenticationCallback);
    }

    private void saveLoginPreferences(boolean savePasswordChecked, boolean fingerprintChecked) {
        // Changing either option resets the stored credentials to none with no values.
        CredentialsHolder.getInstance().setCredentials(CredentialsHolder.LoginType.NONE, null, null);
        CredentialsHolder.getInstance().setSavePassword(savePasswordChecked);

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferencesExtensionKt.useFingerprintAuthentication(sharedPreferences, fingerprintChecked);
        }

        if (fingerprint != null) {
            // The listener is removed around setChecked so updating the switch does not call
            // onCheckedChanged again and recurse.
            fingerprint.setOnCheckedChangeListener(null);
            fingerprint.setChecked(fingerprintChecked);
            fingerprint.setOnCheckedChangeListener(this);
        }

        if (fingerprintHelp != null) {
            if (fingerprintChecked) {
                fingerprintHelp.setVisibility(View.VISIBLE);
            } else {
                fingerprintHelp.setVisibility(View.GONE);
            }
        }

        if (savePassword != null) {
            savePassword.setOnCheckedChangeListener(null);
            savePassword.setChecked(savePasswordChecked);
            savePassword.setOnCheckedChangeListener(this);
        }

        // Any current read is stopped; a new one starts only when the fingerprint option is now
        // on.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }

        if (fingerprintChecked) {
            readFingerprintSensor();
        }
    }

    private void setupViews(@Nullable View view) {
        if (view != null) {
            SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
            // Fingerprint use counts as on only when the preferences exist and the stored flag is
            // set.
            boolean fingerprintChecked = sharedPreferences != null && SharedPreferencesExtensionKt.useFingerprintAuthentication(sharedPreferences);

            error = (TextView) view.findViewById(R.id.login_error);
            facebookLoginButton = (Button) view.findViewById(R.id.facebook_login_button);
            fingerprint = (SwitchCompat) view.findViewById(R.id.fingerprint);
            fingerprintHelp = (TextView) view.findViewById(R.id.fingerprint_help);
            login = (EditText) view.findViewById(R.id.login);
            loginButton = (Button) view.findViewById(R.id.login_submit);
            loginLayout = (TextInputLayout) view.findViewById(R.id.login_layout);
            password = (EditText) view.findViewById(R.id.password);
            passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            registerButton = (Button) view.findViewById(R.id.register);
            savePassword = (SwitchCompat) view.findViewById(R.id.save_password);

            if (facebookLoginButton != null) {
                if (facebookLoginEnabled) {
                    facebookLoginButton.setOnClickListener(this);
                    facebookLoginButton.setVisibility(View.VISIBLE);
                } else {
                    facebookLoginButton.setVisibility(View.GONE);
                }
            }

            if (fingerprint != null) {
                // The switch is shown and wired only when the device can use fingerprints.
                if (fingerprintHelper.canUseFingerprint(getContext())) {
                    fingerprint.setChecked(fingerprintChecked);
                    fingerprint.setOnCheckedChangeListener(this);
                    fingerprint.setVisibility(View.VISIBLE);
                } else {
                    fingerprint.setVisibility(View.GONE);
                }
            }

            // With the option stored as on, the sensor read starts as soon as the screen is built,
            // before the user touches anything.
            if (fingerprintChecked) {
                readFingerprintSensor();

                if (fingerprintHelp != null) {
                    fingerprintHelp.setVisibility(View.VISIBLE);
                }
            }

            if (loginButton != null) {
                loginButton.setOnClickListener(this);
            }

            if (password != null) {
                password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        boolean handled = false;
                        if (i == EditorInfo.IME_ACTION_GO) {
                            // Go on the password keyboard acts as a tap on the login button and so
                            // reaches onClick.
                            if (loginButton != null) {
                                loginButton.performClick();
                                handled = true;
                            }
                        }
                        return handled;
                    }
                });
            }

            if (registerButton != null) {
                registerButton.setOnClickListener(this);
            }

            if (savePassword != null) {
                savePassword.setChecked(CredentialsHolder.getInstance().hasSavePasswordEnabled());
                savePassword.setOnCheckedChangeListener(this);
            }

            Button logout = (Button) view.findViewById(R.id.logout);
            TextView logoutMessage = (TextView) view.findViewById(R.id.logout_message);
            // The logout button and its message are shown only to premium users.
            if (CredentialsHolder.getInstance().isPremium()) {
                if (logout != null) {
                    logout.setOnClickListener(this);
                    logout.setVisibility(View.VISIBLE);
                }
                if (logoutMessage != null) {
                    logoutMessage.setVisibility(View.VISIBLE);
                }
            } else {
                if (logout != null) {
                    logout.setVisibility(View.GONE);
                }
                if (logoutMessage != null) {
                    logoutMessage.setVisibility(View.GONE);
                }
            }

            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Two-pane layouts put the info menu in this toolbar, since onCreateOptionsMenu
                // adds nothing then.
                if (Mivetix.getInstance().hasTwoPanes()) {
                    toolbar.inflateMenu(R.menu.login);
                    toolbar.setOnMenuItemClickListener(this);
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
        }
    }
}
