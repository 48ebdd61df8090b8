/*
 * Moves data from the older preference layout into the 4.0 layout. Credentials are parsed from a
 * JSON string in the unsecuredPreferences file and rewritten into the Credentials file, and
 * several keys in the passed preferences are renamed or converted in place. The newline-separated
 * local stock list becomes Realm favorites, and per-widget entries from QuotesWidgetPrefs are
 * rewritten under new key prefixes. All work runs from the constructor in a fixed order. Every
 * step that touches oldPrefs does nothing when it is null, while the credentials step reads only
 * from the context.
 */
package com.mivetix.android.migration;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.alerts.helper.AlertsPreferences;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.quotes.model.QuotesListSort;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.model.WidgetColor;
import com.mivetix.android.model.WidgetDisplay;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MigrationTo400 {

    /**
     * Credentials are migrated first so that the init call below loads the rewritten Credentials
     * file. clearPreferences runs last because it reads the username from the initialized holder
     * to build the user-prefixed keys it removes.
     */
    public MigrationTo400(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        updateCredentials(context);

        updateDisclaimer(oldPrefs);
        updateLocalList(context, oldPrefs);
        updateMid(oldPrefs);
        updatePushNotifications(oldPrefs);
        updateSortingMethod(oldPrefs);
        updateWidget(context, oldPrefs);

        //Init the credentials holder before reading the username
        CredentialsHolder.getInstance().init(context);

        clearPreferences(oldPrefs);
    }

    /**
     * Removes leftover keys that no step converts, using three separate edits. Each user-dependent
     * key is the username followed directly by a suffix, e.g. username alice gives alicepage_list;
     * a null username concatenates as the text null.
     */
    private void clearPreferences(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            String username = CredentialsHolder.getInstance().getUsername();

            //Clear preferences
            oldPrefs.edit()
                    .remove("displayEarlyAdopter")
                    .remove("LAUNCH_MESSAGE")
                    .remove("LAUNCH_MESSAGE_COUNT")
                    .remove("pref_dynamic_charts")
                    .remove("pref_general_info")
                    .remove("pref_multilingual_news")
                    .remove("pref_sorting")
                    .remove("uid")
                    .apply();

            //Clear user-dependent preferences
            oldPrefs.edit()
                    .remove(username + "page_list")
                    .remove(username + "listType")
                    .remove(username + "selected_page")
                    .apply();

            //Clear refresh intervals
            oldPrefs.edit()
                    .remove("pref_refresh_interval_3G")
                    .remove("pref_refresh_interval_wifi")
                    .apply();
        }
    }

    /**
     * Parses the unsecuredData value as a flat JSON object of strings and copies each known key to
     * its new name in the Credentials file; unknown keys are only logged. The old file is cleared
     * and the new values applied only when parsing yields a map. A missing value defaults to the
     * empty string, which Gson parses to null, so both files are left untouched.
     */
    private void updateCredentials(@NonNull Context context) {
        SharedPreferences unsecuredPreferences = context.getSharedPreferences("unsecuredPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefs = context.getSharedPreferences("Credentials", Context.MODE_PRIVATE).edit();

        String unsecuredPreferencesValue = unsecuredPreferences.getString("unsecuredData", "");
        // Drops a trailing comma before the closing brace so Gson accepts the object, e.g.
        // {"sid":"x",} becomes {"sid":"x"}.
        unsecuredPreferencesValue = unsecuredPreferencesValue.replace("\",}", "\"}");

        Map<String, String> unsecuredPreferencesMap = Services.gson.fromJson(unsecuredPreferencesValue, new TypeToken<HashMap<String, String>>() {}.getType());
        //This check is here to avoid crash.
        if (unsecuredPreferencesMap != null) {

            for (Map.Entry<String, String> oldPref : unsecuredPreferencesMap.entrySet()) {
                if (oldPref.getKey() != null) {
                    switch (oldPref.getKey()) {
                        case "big5":
                            prefs.putString("BIG5", oldPref.getValue());
                            break;
                        case "lastLoginTime":
                            try {
                                // The timestamp text must parse as a long, e.g. "1500" becomes
                                // 1500L; anything else, including a null value, is logged and
                                // skipped.
                                prefs.putLong("LAST_LOGIN_TIME", Long.valueOf(oldPref.getValue()));
                            } catch (NumberFormatException e) {
                                Log.w("MigrationTo400", "Case to long impossible for " + oldPref.getValue());
                            }
                            break;
                        case "loginType":
                            try {
                                // The stored text must match a LoginType constant name exactly.
                                // The constant's ordinal, not its name, is what gets stored, so
                                // the position of constants in LoginType defines the saved value.
                                final CredentialsHolder.LoginType value = CredentialsHolder.LoginType.valueOf(oldPref.getValue());
                                prefs.putInt(CredentialsHolder.Field.LOGIN_TYPE.name(), value.ordinal());
                            } catch (IllegalArgumentException e) {
                                Log.w("MigrationTo400", "Unknown loginType " + oldPref.getValue());
                            }
                            break;
                        case "m2":
                            prefs.putString(CredentialsHolder.Field.M2.name(), oldPref.getValue());
                            break;
                        case "m2h":
                            prefs.putString(CredentialsHolder.Field.M2_HASH.name(), oldPref.getValue());
                            break;
                        case "rand":
                            prefs.putString(CredentialsHolder.Field.RAND.name(), oldPref.getValue());
                            break;
                        case "sid":
                            prefs.putString(CredentialsHolder.Field.SID.name(), oldPref.getValue());
                            break;
                        case "username":
                            prefs.putString(CredentialsHolder.Field.USERNAME.name(), oldPref.getValue());
                            break;
                        default:
                            Log.w("MigrationTo400", "Unknown preference value: " + oldPref.getKey());
                    }
                }
            }

            //Clear old unsecuredPreferences
            unsecuredPreferences.edit()
                    .clear()
                    .apply();

            //finally save the new preferences
            prefs.apply();
        }
    }

    /**
     * Copies the disclaimer flag to the ACCEPTED_DISCLAIMER key in the same file and removes the
     * old key in one edit; a missing flag is stored as false.
     */
    private void updateDisclaimer(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            //Save disclaimer display
            boolean hasAcceptedDisclaimer = oldPrefs.getBoolean("accept_cross_border_disclaimer", false);
            oldPrefs.edit()
                    .putBoolean(Preferences.Field.ACCEPTED_DISCLAIMER.name(), hasAcceptedDisclaimer)
                    .remove("accept_cross_border_disclaimer")
                    .apply();
        }
    }

    /**
     * The old key is removed before the list is examined, so it is dropped even when empty. The
     * value holds one stock key per line and blank lines are skipped, e.g. A, an empty line and B
     * yield quotes for A and B only.
     */
    private void updateLocalList(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            String localList = oldPrefs.getString("local_list_stock_keys", "");
            //Clear old prefs
            oldPrefs.edit().remove("local_list_stock_keys").apply();

            //migrate local list
            if (!TextUtils.isEmpty(localList)) {

                //Set Realm configuration
                Realm.setDefaultConfiguration(Mivetix.getInstance().getRealmConfiguration(context));

                String[] stocks = localList.split("\n");

                List<Quote> quotes = new ArrayList<>();
                for (String key : stocks) {
                    if (!TextUtils.isEmpty(key)) {
                        quotes.add(Quote.withKey(key));
                    }
                }

                // This instance opens with the default configuration set above and is closed right
                // after the favorites are written.
                Realm realm = Realm.getDefaultInstance();
                new FavoritesManager(realm).setQuotes(quotes);
                realm.close();
            }
        }
    }

    /**
     * Moves the numeric userID into MID as text; a missing userID becomes "0".
     */
    private void updateMid(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            long mid = oldPrefs.getLong("userID", 0);
            oldPrefs.edit()
                    .putString(Preferences.Field.MID.name(), String.valueOf(mid))
                    .remove("userID")
                    .apply();
        }
    }

    /**
     * Both push flags default to true when absent, so an unset old flag is stored as true under
     * its new key.
     */
    private void updatePushNotifications(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            boolean pushNews = oldPrefs.getBoolean("pref_news_alert", true);
            boolean pushPrice = oldPrefs.getBoolean("pref_price_alert", true);

            oldPrefs.edit()
                    .putBoolean(AlertsPreferences.Field.USE_PUSH_NEWS.name(), pushNews)
                    .putBoolean(AlertsPreferences.Field.USE_PUSH_PRICE.name(), pushPrice)
                    .remove("pref_news_alert")
                    .remove("pref_price_alert")
                    .apply();
        }
    }

    /**
     * Maps the old text value to a QuotesListSort ordinal under SORTING_METHOD, e.g. symbol
     * becomes SYMBOL.ordinal(). An unrecognised value writes nothing but still removes the old
     * key; an empty or missing value leaves the file unchanged.
     */
    private void updateSortingMethod(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            String sortingMethod = oldPrefs.getString("pref_sorting", "");
            if (!TextUtils.isEmpty(sortingMethod)) {
                SharedPreferences.Editor newPrefs = oldPrefs.edit();
                switch (sortingMethod) {
                    case "change":
                        newPrefs.putInt(QuotesPreferences.Field.SORTING_METHOD.name(), QuotesListSort.DAILY_CHANGE.ordinal());
                        break;
                    case "manual":
                        newPrefs.putInt(QuotesPreferences.Field.SORTING_METHOD.name(), QuotesListSort.MANUAL.ordinal());
                        break;
                    case "symbol":
                        newPrefs.putInt(QuotesPreferences.Field.SORTING_METHOD.name(), QuotesListSort.SYMBOL.ordinal());
                        break;
                    default:
                        break;
                }

                //Clear old pref
                newPrefs.remove("pref_sorting")
                        .apply();
            }
        }
    }

    /**
     * Reads every entry of QuotesWidgetPrefs and writes converted copies into oldPrefs under
     * renamed prefixes, keeping the widget id suffix, e.g. lastUpdated-7 becomes lastRefresh-7.
     * Entries whose prefix or value matches no case get no copy, and because the whole old file is
     * cleared afterwards they are not kept anywhere. Nothing is read or cleared when oldPrefs is
     * null.
     */
    private void updateWidget(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        SharedPreferences oldWidgetPreferences = context.getSharedPreferences("QuotesWidgetPrefs", Context.MODE_PRIVATE);

        if (oldPrefs != null) {

            Map<String, ?> oldData = oldWidgetPreferences.getAll();
            if (oldData != null) {

                SharedPreferences.Editor editor = oldPrefs.edit();

                for (Map.Entry<String, ?> entry : oldData.entrySet()) {

                    String key = entry.getKey();

                    // Switch refreshed time
                    if (!TextUtils.isEmpty(key)) {
                        if (key.startsWith("lastUpdated-")) {
                            editor.putLong(key.replace("lastUpdated", "lastRefresh"), (Long) entry.getValue());

                            // Switch Refresh interval from minutes to milliseconds
                        } else if (key.startsWith("updateInterval-")) {
                            long interval = (long) entry.getValue();

                            // Minutes become milliseconds, e.g. 15 gives 15 * 60 * 1000 = 900000,
                            // stored as an int.
                            editor.putInt(key.replace("updateInterval", "refreshInterval"), ((int) interval) * 60 * 1000);

                            // Switch colors
                        } else if (key.startsWith("widgetColor-")) {
                            // Only the exact texts black and white are converted; any other colour
                            // value produces no new key.
                            if ("black".equals(entry.getValue())) {
                                editor.putInt(key.replace("widgetColor", "color"), WidgetColor.BLACK.ordinal());
                            } else if ("white".equals(entry.getValue())) {
                                editor.putInt(key.replace("widgetColor", "color"), WidgetColor.WHITE.ordinal());
                            }

                            // Switch request
                        } else if (key.startsWith("widgetRequestParameter-")) {
                            String parameters = (String) entry.getValue();

                            if (!TextUtils.isEmpty(parameters)) {
                                // Turns a query fragment into a comma list: &s=A&s=B becomes ,A,B,
                                // and dropping the first character gives A,B.
                                parameters = parameters.replaceAll("&s=", ",");
                                parameters = parameters.substring(1);

                                editor.putString(key.replace("widgetRequestParameter", "requestParam"), parameters);
                            }

                            // Switch display
                        } else if (key.startsWith("widgetSwitchPosition-")) {
                            // onAbsolute and onPercent map to WidgetDisplay ordinals; other values
                            // produce no new key.
                            if ("onAbsolute".equals(entry.getValue())) {
                                editor.putInt(key.replace("widgetSwitchPosition", "switchPosition"), WidgetDisplay.ABSOLUTE.ordinal());
                            } else if ("onPercent".equals(entry.getValue())) {
                                editor.putInt(key.replace("widgetSwitchPosition", "switchPosition"), WidgetDisplay.PERCENT.ordinal());
                            }
                        }
                    }
                }

                //Clear old widget prefs
                oldWidgetPreferences.edit()
                        .clear()
                        .apply();

                //apply new ones
                editor.apply();
            }
        }
    }

}
