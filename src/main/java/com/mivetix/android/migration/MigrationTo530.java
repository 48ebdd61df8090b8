/*
 * Moves the favorites list stored as one comma-separated string under LOCAL_LIST into Realm
 * through FavoritesManager. The old key is removed only after the favorites are written, and only
 * when it was present.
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

public class MigrationTo530 {

    public MigrationTo530(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        migrateFavorites(context, oldPrefs);
    }

    /**
     * Separates an absent key, which returns null and means nothing to migrate, from an empty one.
     * An empty key returns an empty array, so an empty favorites list is still written and the key
     * removed. Otherwise the value is split on commas, e.g. A,,B gives A, an empty string and B.
     */
    @Nullable
    private String[] getFavoritesStockKeysFromPreferences(@NonNull SharedPreferences oldPrefs) {
        String localList = oldPrefs.getString("LOCAL_LIST", null);

        //Favorites preference is not set, nothing to migrate
        if (localList == null) {
            return null;

        } else {
            //Favorites preferences is empty, Stocks keys is an empty table
            if (localList.isEmpty()) {
                return new String[0];
            }

            //Return the stocks keys based on comma as separator
            return localList.split(",");
        }
    }

    private void migrateFavorites(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            //Set Realm configuration
            Realm.setDefaultConfiguration(Mivetix.getInstance().getRealmConfiguration(context));

            String[] localList = getFavoritesStockKeysFromPreferences(oldPrefs);

            if (localList != null) {
                //Migrate local list
                List<Quote> quotes = new ArrayList<>();
                // Empty parts from the split are dropped here, so A,,B saves two quotes.
                for (String key : localList) {
                    if (!TextUtils.isEmpty(key)) {
                        quotes.add(Quote.withKey(key));
                    }
                }

                Realm realm = Realm.getDefaultInstance();
                new FavoritesManager(realm).setQuotes(quotes);
                realm.close();

                //Clear old prefs
                oldPrefs.edit().remove("LOCAL_LIST").apply();
            }
        }
    }
}
