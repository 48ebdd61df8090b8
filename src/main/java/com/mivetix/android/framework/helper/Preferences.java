package com.mivetix.android.framework.helper;

import com.mivetix.android.framework.common.InjectForLegacyHelper;
import com.mivetix.android.framework.view.VariationView;

/**
 * Helper class to manage the preferences for login process stuff.
 */
public class Preferences {

    /**
     * 2 × 60 × 1000 = 120000 ms.
     */
    public static final long LOGOUT_TIMEOUT = 2 * 60 * 1000; // 2 min

    /**
     * Singleton pattern
     */
    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    /*
        Use getInstance() instead.
     */

    protected Preferences() {
    }

    /**
     * @return whether the first bank push subscription has been done
     */
    public boolean didFirstBankPushSubscription() {
        // Keys are the Field constant names, so renaming a constant loses the stored value.
        return InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .getBoolean(Field.DID_FIRST_BANK_PUSH_SUBSCRIPTION.name(), false);
    }

    /**
     * @return whether the first premium push subscription has been done
     */
    public boolean didFirstPremiumPushSubscription() {
        return InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .getBoolean(Field.DID_FIRST_PREMIUM_PUSH_SUBSCRIPTION.name(), false);
    }

    /**
     * @return Determines if it has been more than [LOGOUT_TIMEOUT] since the last user request
     */
    public boolean isBankLoginExpired() {
        // 0 is the default, meaning no request time was ever saved.
        final long lastRequestTimeMs = InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .getLong(Field.LAST_BANK_REQUEST_TIME.name(), 0L);

        // A never-saved time counts as not expired. Saved at 1000000, it expires at 1120001
        // (120001 > 120000); at exactly 1120000 it has not.
        return (lastRequestTimeMs > 0)
            && System.currentTimeMillis() - lastRequestTimeMs > LOGOUT_TIMEOUT;
    }

    /**
     * apply() writes to disk asynchronously, but reads see the new value at once.
     */
    public void saveLastBankRequestTime(final long timestampMs) {
        InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .edit()
            .putLong(Field.LAST_BANK_REQUEST_TIME.name(), timestampMs)
            .apply();
    }

    /**
     * Set whether the first bank push subscription has been done
     *
     * @param value true or false
     */
    public void setDidFirstBankPushSubscription(final boolean value) {
        InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .edit()
            .putBoolean(Field.DID_FIRST_BANK_PUSH_SUBSCRIPTION.name(), value)
            .apply();
    }

    /**
     * Set whether the first premium push subscription has been done
     *
     * @param value true or false
     */
    public void setDidFirstPremiumPushSubscription(final boolean value) {
        InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .edit()
            .putBoolean(Field.DID_FIRST_PREMIUM_PUSH_SUBSCRIPTION.name(), value)
            .apply();
    }

    /**
     * Constant names are the stored keys; see didFirstBankPushSubscription.
     */
    /**
     * How quote changes are shown (the older framework's variation views); PERCENT until one is
     * chosen or when the stored value is unknown.
     */
    public VariationView.DisplayMode getVariationDisplayMode() {
        final String value = InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .getString(Field.VARIATION_DISPLAY_MODE.name(), null);
        try {
            return value == null ? VariationView.DisplayMode.PERCENT : VariationView.DisplayMode.valueOf(value);
        } catch (IllegalArgumentException e) {
            return VariationView.DisplayMode.PERCENT;
        }
    }

    public void saveVariationDisplayMode(final VariationView.DisplayMode displayMode) {
        InjectForLegacyHelper.INSTANCE.getSharedPreferences()
            .edit()
            .putString(Field.VARIATION_DISPLAY_MODE.name(), displayMode.name())
            .apply();
    }

    private enum Field {
        DID_FIRST_BANK_PUSH_SUBSCRIPTION,
        DID_FIRST_PREMIUM_PUSH_SUBSCRIPTION,
        LAST_BANK_REQUEST_TIME,
        VARIATION_DISPLAY_MODE,
    }
}
