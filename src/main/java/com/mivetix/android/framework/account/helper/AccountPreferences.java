/*
 * Saves three account screen choices (the asset display mode and the asset and order sort orders)
 * as strings in the application-wide SharedPreferences, and reads them back as enum constants.
 * Each getter and saver fetches the preferences afresh. While the preferences are unavailable, a
 * saver does nothing and a getter returns its fallback. A saved value round-trips because the
 * shown enums do not override toString, so the stored text equals the constant name that valueOf
 * expects.
 */
package com.mivetix.android.framework.account.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.model.AssetDisplay;
import com.mivetix.android.framework.account.model.AssetSort;
import com.mivetix.android.framework.account.model.OrderSort;
import com.mivetix.android.framework.helper.Preferences;

/**
 * Process-wide singleton over the shared preferences from Mivetix. Each choice is stored as the
 * enum constant's text under its Field name as key.
 */
public final class AccountPreferences extends Preferences {

    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    @NonNull
    private static final AccountPreferences INSTANCE;

    static {
        INSTANCE = new AccountPreferences();
    }

    @NonNull
    public static AccountPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so the only instance is the one held in INSTANCE.
     */
    private AccountPreferences() {

    }

    @NonNull
    public AssetDisplay getAssetsDisplay() {
        // Stays TOTAL_VALUE when the preferences are unavailable, nothing is saved, or the saved
        // text names no current constant.
        AssetDisplay display = AssetDisplay.TOTAL_VALUE;

        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            String savedChoice = preferences.getString(Field.ASSETS_DISPLAY.name(), null);
            if (!TextUtils.isEmpty(savedChoice)) {
                try {
                    // valueOf throws IllegalArgumentException for text that names no constant, for
                    // example a constant that was later renamed; the catch then keeps the
                    // fallback.
                    display = AssetDisplay.valueOf(savedChoice);
                } catch (IllegalArgumentException ignored) {

                }
            }
        }

        return display;
    }

    @Nullable
    public AssetSort getAssetsSort() {
        // Unlike the display getter, this returns null rather than a default when nothing usable
        // is saved, so callers must pick their own sort.
        AssetSort assetSort = null;

        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            String savedChoice = preferences.getString(Field.ASSETS_SORT.name(), null);
            if (!TextUtils.isEmpty(savedChoice)) {
                try {
                    assetSort = AssetSort.valueOf(savedChoice);
                } catch (IllegalArgumentException ignored) {

                }
            }
        }

        return assetSort;
    }

    @Nullable
    public OrderSort getOrdersSort() {
        // Same null fallback as getAssetsSort, applied to the order list.
        OrderSort orderSort = null;

        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            String savedChoice = preferences.getString(Field.ORDERS_SORT.name(), null);
            if (!TextUtils.isEmpty(savedChoice)) {
                try {
                    orderSort = OrderSort.valueOf(savedChoice);
                } catch (IllegalArgumentException ignored) {

                }
            }
        }

        return orderSort;
    }

    public void saveAssetsDisplay(@Nullable AssetDisplay display) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // A null choice removes the key, so the next read gets the getter's fallback instead
            // of stale text.
            if (display == null) {
                editor.remove(Field.ASSETS_DISPLAY.name());
            }
            else {
                editor.putString(Field.ASSETS_DISPLAY.name(), display.toString());
            }
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read straight after sees the new value.
            editor.apply();
        }
    }

    public void saveAssetsSort(@Nullable AssetSort info) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (info == null) {
                editor.remove(Field.ASSETS_SORT.name());
            }
            else {
                editor.putString(Field.ASSETS_SORT.name(), info.toString());
            }
            editor.apply();
        }
    }

    public void saveOrdersSort(@Nullable OrderSort info) {
        SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (info == null) {
                editor.remove(Field.ORDERS_SORT.name());
            }
            else {
                editor.putString(Field.ORDERS_SORT.name(), info.toString());
            }
            editor.apply();
        }
    }

    /**
     * The constant names are the storage keys; renaming one orphans the value saved under the old
     * name.
     */
    private enum Field {
        ASSETS_DISPLAY,
        ASSETS_SORT,
        ORDERS_SORT,
    }

}
