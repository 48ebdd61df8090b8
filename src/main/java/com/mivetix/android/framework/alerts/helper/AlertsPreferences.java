/*
 * Stores push flags as booleans in Mivetix's shared preferences, with a save and a load method per
 * flag. Both paths fall back quietly when no shared preferences are available: saves are skipped
 * and loads return true.
 */
package com.mivetix.android.framework.alerts.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Preferences;

/**
 * Push settings live in the shared preferences from Mivetix, keyed by each Field's name().
 */
public final class AlertsPreferences extends Preferences {

    /**
     * Eager singleton; the private constructor keeps it the only instance.
     */
    @NonNull
    private static final AlertsPreferences INSTANCE = new AlertsPreferences();

    @NonNull
    public static AlertsPreferences getInstance() {
        return INSTANCE;
    }

    private AlertsPreferences() {
        super();
    }

    /**
     * The constant names are the preference keys, so renaming one orphans any value already saved
     * under it.
     */
    public enum Field {
        HAS_PUSH_TOKEN,
        USE_PUSH_BANK,
        USE_PUSH_NEWS,
        USE_PUSH_PRICE,
        USE_PUSH_PULSE,
    }

    // ----------------------------------------------------------------
    /* Save methods */
    // ----------------------------------------------------------------

    private void saveUsePush(@NonNull Field field, boolean save) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        // If Mivetix has no preferences yet, the value is dropped.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(field.name(), save);
            // apply() writes to disk asynchronously, but later reads in the same process already
            // see the new value.
            editor.apply();
        }
    }

    /**
     * Written by TokenService after each registration attempt.
     */
    public void saveHasPushToken(boolean save) {
        saveUsePush(Field.HAS_PUSH_TOKEN, save);
    }

    public void saveUsePushNews(boolean save) {
        saveUsePush(Field.USE_PUSH_NEWS, save);
    }

    public void saveUsePushPrice(boolean save) {
        saveUsePush(Field.USE_PUSH_PRICE, save);
    }

    public void saveUsePushPulse(boolean save) {
        saveUsePush(Field.USE_PUSH_PULSE, save);
    }

    // ----------------------------------------------------------------
    /* Loader methods */
    // ----------------------------------------------------------------

    private boolean usePush(@NonNull Field field) {
        // Everything is on by default: a missing key and unavailable preferences both read as
        // true, so a fresh install shows every alert type.
        boolean result = true;
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            result = preferences.getBoolean(field.name(), true);
        }
        return result;
    }

    public boolean usePushBank() {
        return usePush(Field.USE_PUSH_BANK);
    }

    public boolean usePushNews() {
        return usePush(Field.USE_PUSH_NEWS);
    }

    public boolean usePushPrice() {
        return usePush(Field.USE_PUSH_PRICE);
    }

    public boolean usePushPulse() {
        return usePush(Field.USE_PUSH_PULSE);
    }
}
