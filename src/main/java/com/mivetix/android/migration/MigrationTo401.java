/*
 * Moves the favorites list stored as a string set under LOCAL_LIST into Realm through
 * FavoritesManager, then removes the key. Nothing happens when the preferences are null, the key
 * is absent or the stored value has another type.
 */
package com.mivetix.android.migration;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MigrationTo401 {

    public MigrationTo401(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        updateLocalList(context, oldPrefs);
    }

    private void updateLocalList(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            final String LOCAL_LIST = "LOCAL_LIST";
            Set<String> localList;
            try {
                localList = oldPrefs.getStringSet(LOCAL_LIST, null);
            } catch (ClassCastException ignored) {
                //Stored value is not a string set, skip the migration
                return;
            }

            //Don't do anything if there is no list
            if (localList == null) {
                return;
            }

            //Set Realm configuration
            Realm.setDefaultConfiguration(Mivetix.getInstance().getRealmConfiguration(context));

            // The set is copied into an array before the key is removed, so the loop below reads
            // only the copy after the edit; blank keys are skipped.
            String[] stocks = localList.toArray(new String[localList.size()]);

            //Clear old value
            oldPrefs.edit().remove(LOCAL_LIST).apply();

            //Save new value
            List<Quote> quotes = new ArrayList<>();
            for (String key : stocks) {
                if (!TextUtils.isEmpty(key)) {
                    quotes.add(Quote.withKey(key));
                }
            }

            // Realm's default configuration must already be set, as done above, before this
            // instance is opened.
            Realm realm = Realm.getDefaultInstance();
            new FavoritesManager(realm).setQuotes(quotes);
            realm.close();

        }
    }
}
