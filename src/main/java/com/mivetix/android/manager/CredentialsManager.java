/*
 * Remembers which kind of login is active and persists it in private shared preferences so it
 * survives restarts. init must run first: it opens the preferences and restores the saved type,
 * defaulting to NONE. Every other method asserts that init has run. loginChanged updates memory
 * and storage together.
 */
package com.mivetix.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import junit.framework.Assert;

public enum CredentialsManager {

    INSTANCE;

    private boolean initialized;
    private LoginType loginType;
    private SharedPreferences sharedPreferences;
    private static final String TAG = "CredentialsManager";
    private static final String PREF_LOGGING_STATE = "credentials_filename";
    private static final String KEY_LOGGING_STATE = "logging_state_value";

    public enum LoginType {
        BANK, PREMIUM, NONE
    }

    public void init(Context context) {
        initialized = true;

        sharedPreferences = context.getSharedPreferences(PREF_LOGGING_STATE, Context.MODE_PRIVATE);
        loginType = getPreviousLoggingStatus();

        Log.d(TAG, "Initialization");
    }

    public boolean isBank() {
        Assert.assertTrue(initialized);
        return LoginType.BANK.equals(loginType);
    }

    public boolean isPremium() {
        Assert.assertTrue(initialized);
        // BANK counts as premium too, so this is true for BANK and PREMIUM, and isPublic is true
        // only for NONE.
        return LoginType.BANK.equals(loginType) || LoginType.PREMIUM.equals(loginType);
    }

    public boolean isPublic() {
        Assert.assertTrue(initialized);
        return !isBank() && !isPremium();
    }

    public void loginChanged(LoginType newLoggingState) {
        Assert.assertTrue(initialized);
        loginType = newLoggingState;
        saveLoggingStatus(newLoggingState);
    }

    private void saveLoggingStatus(LoginType newLogging) {
        Assert.assertTrue(initialized);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            // The type is stored as the constant's name, the form valueOf reads back in
            // getPreviousLoggingStatus; apply writes in the background.
            editor.putString(KEY_LOGGING_STATE, newLogging.toString());
            editor.apply();
        }
    }

    private LoginType getPreviousLoggingStatus() {
        Assert.assertTrue(initialized);
        return LoginType.valueOf(sharedPreferences.getString(KEY_LOGGING_STATE, LoginType.NONE.name()));
    }

}
