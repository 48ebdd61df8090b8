/*
 * Persists the user's chosen search type in the Mivetix shared preferences and reads it back
 * through one shared instance. Reads fall back to SearchType.ALL, and saving null clears the
 * stored choice.
 */
package com.mivetix.android.framework.search.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.model.search.SearchType;

public final class SearchPreferences extends Preferences {

    @NonNull
    private static final SearchPreferences INSTANCE = new SearchPreferences();

    @NonNull
    public static SearchPreferences getInstance() {
        return INSTANCE;
    }

    private SearchPreferences() {
    }

    @NonNull
    public SearchType getSearchType() {
        // ALL is returned when preferences are unavailable, the key is absent or empty, or the
        // stored name matches no current constant.
        SearchType searchType = SearchType.ALL;

        final SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            final String searchTypeName = preferences.getString(Field.SEARCH_TYPE.name(), null);
            if (!TextUtils.isEmpty(searchTypeName)) {
                try {
                    searchType = SearchType.valueOf(searchTypeName);
                } catch (IllegalArgumentException e) {
                    // Saved value is no longer part of the enum, keep the default
                }
            }
        }

        return searchType;
    }

    public void saveSearchType(@Nullable SearchType newSearchType) {
        final SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            if (newSearchType == null) {
                editor.remove(Field.SEARCH_TYPE.name());
            } else {
                // The text written here is parsed back with SearchType.valueOf in getSearchType.
                editor.putString(Field.SEARCH_TYPE.name(), newSearchType.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // an immediate getSearchType already sees the new choice.
            editor.apply();
        }
    }

    /**
     * Keys come from constant names, so renaming SEARCH_TYPE orphans any value already saved.
     */
    private enum Field {
        SEARCH_TYPE
    }
}
