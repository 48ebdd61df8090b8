/*
 * Persists two theme-trading settings in the app's shared preferences: a set of new theme IDs and
 * the chosen sorting strategy. One shared instance is exposed through getInstance. Every read and
 * write fetches the SharedPreferences from Mivetix each time; when that is null, reads return
 * defaults and writes do nothing. Keys are the names of the Field constants. Writers remove the
 * key rather than storing an empty set or the default strategy, so readers fall back to the same
 * defaults.
 */
package com.mivetix.android.framework.themes_trading.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.themes_trading.fragment.TradingThemesFragment;

import java.util.Collections;
import java.util.Set;

public final class ThemesTradingPreferences extends Preferences {
    /**
     * Returned by getSortingStrategy when nothing, or an unrecognised name, is stored; saving this
     * value removes the stored key instead.
     */
    @NonNull
    public static final TradingThemesFragment.SortingStrategy DEFAULT_SORTING_STRATEGY = TradingThemesFragment.SortingStrategy.SELECTION;
    @NonNull
    private static final ThemesTradingPreferences INSTANCE = new ThemesTradingPreferences();

    @NonNull
    public static ThemesTradingPreferences getInstance() {
        return INSTANCE;
    }

    private ThemesTradingPreferences() {
    }

    @NonNull
    public Set<String> getNewThemesTradingIds() {
        // Fallback when the preferences are unavailable or hold no set under this key; emptySet is
        // immutable, so callers must not add to the result.
        Set<String> newThemesTradingIds = Collections.emptySet();

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();

        if (sharedPreferences != null) {
            newThemesTradingIds = sharedPreferences.getStringSet(Field.NEW_THEMES_TRADING_IDS.name(), newThemesTradingIds);
        }

        return newThemesTradingIds;
    }

    @NonNull
    public TradingThemesFragment.SortingStrategy getSortingStrategy() {
        TradingThemesFragment.SortingStrategy sortingStrategy = DEFAULT_SORTING_STRATEGY;

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();

        if (sharedPreferences != null) {
            try {
                String sortingStrategyName = sharedPreferences.getString(Field.SORTING_STRATEGY.name(), sortingStrategy.name());
                if (sortingStrategyName != null) {
                    // valueOf throws IllegalArgumentException for a stored name that matches no
                    // constant; the catch below then keeps the default.
                    sortingStrategy = TradingThemesFragment.SortingStrategy.valueOf(sortingStrategyName);
                }
            } catch (IllegalArgumentException e) {
                Log.d("ThemesTradingPreference", "Unknown sorting strategy", e);
            }
        }

        return sortingStrategy;
    }

    public void saveNewThemesTradingIds(@Nullable Set<String> newThemesTradingIds) {
        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // A null or empty set removes the key, which getNewThemesTradingIds reads back as an
            // empty set anyway.
            if (newThemesTradingIds != null && !newThemesTradingIds.isEmpty()) {
                editor.putStringSet(Field.NEW_THEMES_TRADING_IDS.name(), newThemesTradingIds);
            } else {
                editor.remove(Field.NEW_THEMES_TRADING_IDS.name());
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following read sees the new value.
            editor.apply();
        }
    }

    public void saveSortingStrategy(@Nullable TradingThemesFragment.SortingStrategy sortingStrategy) {
        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Storing nothing for the default keeps the key absent; a later read of the absent key
            // yields DEFAULT_SORTING_STRATEGY, and so does saving null.
            if (sortingStrategy != null && sortingStrategy != DEFAULT_SORTING_STRATEGY) {
                editor.putString(Field.SORTING_STRATEGY.name(), sortingStrategy.name());
            } else {
                editor.remove(Field.SORTING_STRATEGY.name());
            }
            editor.apply();
        }
    }

    /**
     * Constant names double as the preference keys, so renaming a constant leaves the value saved
     * under the old name unread.
     */
    public enum Field {
        NEW_THEMES_TRADING_IDS,
        SORTING_STRATEGY
    }
}
