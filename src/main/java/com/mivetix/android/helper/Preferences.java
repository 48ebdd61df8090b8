/*
 * Stores the app's settings in one SharedPreferences store obtained through getPreferences, behind
 * a single eagerly created instance. Each getter reads one key and returns a fixed default when
 * the store is null or the key is absent. Each setter writes its keys and commits them with apply.
 * Most keys are the name of a Field constant, and widget settings append an underscore and the
 * widget id, so saveWidget, the widget getters, toggleWidgetDisplay and removeWidget must all
 * build the same key strings. The launch answer is kept as Gson JSON, and the hidden menu items
 * are kept as a set of decimal strings.
 */
package com.mivetix.android.helper;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.mivetix.android.framework.common.InjectForLegacyHelper;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.model.Launch;
import com.mivetix.android.model.WidgetColor;
import com.mivetix.android.model.WidgetDisplay;

import java.util.HashSet;
import java.util.Set;
import com.mivetix.android.framework.migration.AppPreferences;
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem;

public class Preferences implements AppPreferences {

    /**
     * Fallback refresh interval in milliseconds for a widget with no saved interval: one day,
     * which is 86,400,000 ms.
     */
    public static final long DEFAULT_WIDGET_REFRESH = DateUtils.DAY_IN_MILLIS;

    /**
     * Created when the class loads; the private constructor leaves getInstance as the way to reach
     * it, so every caller shares this one object.
     */
    private static final Preferences INSTANCE = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return INSTANCE;
    }

    @Override
    public String getLastVersionCode() {
        final SharedPreferences preferences = getPreferences();
        // Returns "" both when the store is unavailable and when no version was ever saved, so
        // callers cannot tell the two cases apart.
        return preferences == null ? "" : preferences.getString(Field.LAST_VERSION.name(), "");
    }

    @Override
    public String getLastVersionName() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString(Field.LAST_VERSION_NAME.name(), "");
    }

    public String getMid() {
        final SharedPreferences preferences = getPreferences();
        // Reads the literal key "MID", which is the same string as Field.MID.name() used by
        // saveMid.
        return preferences == null ? "" : preferences.getString("MID", "");
    }

    public String getSid() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString("SID", "");
    }

    /**
     * Returns PERCENT when the store is null, when the key is missing or empty, or when the stored
     * text is not a QuotesWidgetDisplayModeItem constant name; for widget 7 the key read is
     * WIDGET_DISPLAY_7.
     */
    public QuotesWidgetDisplayModeItem getWidgetDisplay(final int widgetId) {
        QuotesWidgetDisplayModeItem result = QuotesWidgetDisplayModeItem.PERCENT;
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return result;
        }

        final String value = preferences.getString(Field.WIDGET_DISPLAY.name() + "_" + widgetId, null);
        if (value != null && !value.isEmpty()) {
            try {
                // valueOf is case-sensitive and throws IllegalArgumentException for text that
                // names no constant, so such text leaves result at PERCENT.
                result = QuotesWidgetDisplayModeItem.valueOf(value);
            } catch (IllegalArgumentException e) {
                // Mode not recognized, keep the default display mode.
            }
        }
        return result;
    }

    public long getWidgetInterval(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return DEFAULT_WIDGET_REFRESH;
        }
        // The key is WIDGET_INTERVAL_ plus the id, and the default applies when that key is
        // absent.
        return preferences.getLong(Field.WIDGET_INTERVAL.name() + "_" + widgetId, DEFAULT_WIDGET_REFRESH);
    }

    public String[] getWidgetKeys(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            // An unavailable store reads as no keys, and the widget then skips fetching.
            return new String[0];
        }

        final String keys = preferences.getString(Field.WIDGET_KEYS.name() + "_" + widgetId, "");
        if (keys.isEmpty()) {
            return new String[0];
        } else {
            // Splits on commas in the stored order and does not trim entries. For example "A,B,C"
            // gives three keys, and because String.split drops trailing empty strings, "A,B,"
            // gives two.
            return keys.split(",");
        }
    }

    public boolean hasMid() {
        final String mid = getMid();
        // A stored "0" counts as no id, the same as an empty string.
        return !mid.isEmpty() && !"0".equals(mid);
    }

    public void removeWidget(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        // The three removals share one editor, so they are applied together by the single apply
        // call.
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Field.WIDGET_DISPLAY.name() + "_" + widgetId);
        editor.remove(Field.WIDGET_INTERVAL.name() + "_" + widgetId);
        editor.remove(Field.WIDGET_KEYS.name() + "_" + widgetId);
        editor.apply();
    }

    @Override
    public void saveLastVersionCode(final String version) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        // A null version is stored as "", which matches the getter's default, so a saved null
        // reads back exactly like a value that was never saved.
        final String checkedVersion = version == null ? "" : version;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Field.LAST_VERSION.name(), checkedVersion);
        editor.apply();
    }

    @Override
    public void saveLastVersionName(final String version) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        final String checkedVersion = version == null ? "" : version;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Field.LAST_VERSION_NAME.name(), checkedVersion);
        editor.apply();
    }

    public void toggleWidgetDisplay(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        // Reads through getWidgetDisplay, so an unset or unreadable mode counts as PERCENT and the
        // first toggle stores ABSOLUTE. Only ABSOLUTE and PERCENT are swapped; any other mode is
        // written back unchanged.
        QuotesWidgetDisplayModeItem type = getWidgetDisplay(widgetId);
        if (type == QuotesWidgetDisplayModeItem.ABSOLUTE) {
            type = QuotesWidgetDisplayModeItem.PERCENT;
        } else if (type == QuotesWidgetDisplayModeItem.PERCENT) {
            type = QuotesWidgetDisplayModeItem.ABSOLUTE;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        // The mode's constant name is stored, which is the form getWidgetDisplay parses with
        // valueOf.
        editor.putString(Field.WIDGET_DISPLAY.name() + "_" + widgetId, type.name());
        editor.apply();
    }

    // ---------------------------------------------------------------------------------------
    // The older app's settings.

    /** The personal page shown last (the quotes module keeps it). */
    public PersonalPage getLastPersonalPage() {
        return QuotesPreferences.getInstance().getLastPersonalPage();
    }

    public void saveHasAcceptedDisclaimer(final boolean accepted) {
        putBoolean(Field.ACCEPTED_DISCLAIMER, accepted);
    }

    /** The last launch answer, or null when none was kept or it cannot be read. */
    @Nullable
    public Launch getLaunch() {
        final SharedPreferences preferences = getPreferences();
        // A null store is handled like a missing key and gives null.
        final String json = preferences == null ? null : preferences.getString(Field.LAUNCH.name(), null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw JsonParseException, and the catch maps that to null
            // while leaving the stored text in place.
            return Services.gson.fromJson(json, Launch.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void saveLaunch(@Nullable final Launch launch) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Passing a null string to putString removes the key, so saving null makes getLaunch
            // return null afterwards.
            preferences.edit().putString(Field.LAUNCH.name(), launch == null ? null : Services.gson.toJson(launch)).apply();
        }
    }

    /**
     * How many more times the launch message is shown: the count kept for the same message, or
     * the count the new launch brings for another message.
     */
    public int getLaunchCount(final Launch launch) {
        final Launch saved = getLaunch();
        // launch must not be null, since its message is read. The saved count is used only when
        // both messages are equal and non-null. Example: a saved message "Hi" with count 2 and a
        // new launch "Hi" with count 5 gives 2, while a new launch with message "Bye" gives 5.
        if (saved != null && saved.getMessage() != null && saved.getMessage().equals(launch.getMessage())) {
            return saved.getCount();
        }
        return launch.getCount();
    }

    public void saveMid(final String mid) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Writes the key Field.MID.name(), which is the same "MID" string that getMid reads.
            preferences.edit().putString(Field.MID.name(), mid).apply();
        }
    }

    public long getLastThemesTradingCheckTime() {
        final SharedPreferences preferences = getPreferences();
        // 0 means that no check time has been saved or the store is unavailable.
        return preferences == null ? 0L : preferences.getLong(Field.LAST_THEMES_TRADING_CHECK_TIME.name(), 0L);
    }

    public void saveLastThemesTradingCheckTime(final long time) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putLong(Field.LAST_THEMES_TRADING_CHECK_TIME.name(), time).apply();
        }
    }

    /** How many trading themes are new since the user last looked. */
    public int getNewThemesTradingCount() {
        final SharedPreferences preferences = getPreferences();
        // 0 when the store is unavailable or no count was saved.
        return preferences == null ? 0 : preferences.getInt(Field.NEW_THEMES_TRADING_COUNT.name(), 0);
    }

    public void saveNewThemesTradingCount(final int count) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putInt(Field.NEW_THEMES_TRADING_COUNT.name(), count).apply();
        }
    }

    public boolean didInitializePersonalPageMenu() {
        final SharedPreferences preferences = getPreferences();
        // false when the store is unavailable, so callers then see the menu as not yet
        // initialized.
        return preferences != null && preferences.getBoolean(Field.DID_INITIALIZE_PERSONAL_PAGE_MENU.name(), false);
    }

    public void saveDidInitializePersonalPageMenu(final boolean initialized) {
        putBoolean(Field.DID_INITIALIZE_PERSONAL_PAGE_MENU, initialized);
    }

    /** The ids of the menu items the user hid. */
    public Set<Integer> getHiddenMenuItems() {
        final Set<Integer> result = new HashSet<>();
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // The stored set is only iterated here; its values are copied into the new result set
            // rather than returned.
            for (String id : preferences.getStringSet(Field.HIDDEN_MENU_ITEMS.name(), new HashSet<String>())) {
                try {
                    // For example, a stored set {"3","x","12"} yields {3, 12}.
                    result.add(Integer.valueOf(id));
                } catch (NumberFormatException e) {
                    // Not an item id; skipped.
                }
            }
        }
        return result;
    }

    public void saveHiddenMenuItems(final Set<Integer> items) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Ids become decimal strings, the form that getHiddenMenuItems parses back; a null
            // items set throws when the loop iterates it.
            final Set<String> ids = new HashSet<>();
            for (Integer item : items) {
                ids.add(String.valueOf(item));
            }
            preferences.edit().putStringSet(Field.HIDDEN_MENU_ITEMS.name(), ids).apply();
        }
    }

    /** The encoded key KeyHelper keeps; "" when none. */
    public String getKey() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString(Field.KEY.name(), "");
    }

    public void saveKey(final String key) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(Field.KEY.name(), key).apply();
        }
    }

    /** A widget's settings, in the per-widget keys the widget reads (keys comma-separated). */
    public void saveWidget(final int widgetId, final WidgetColor color, final long interval,
                           final WidgetDisplay display, final String keys) {
        // Keys are written as the field name, an underscore and the widget id, for example
        // WIDGET_KEYS_5, which are the same strings the widget getters read. A null color or
        // display removes that entry. Null keys are stored as "", which getWidgetKeys reads as no
        // keys. The display entry is read back through QuotesWidgetDisplayModeItem.valueOf, so a
        // stored name that is not one of its constants reads as PERCENT.
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Field.WIDGET_COLOR.name() + "_" + widgetId, color == null ? null : color.name());
        editor.putLong(Field.WIDGET_INTERVAL.name() + "_" + widgetId, interval);
        editor.putString(Field.WIDGET_DISPLAY.name() + "_" + widgetId, display == null ? null : display.name());
        editor.putString(Field.WIDGET_KEYS.name() + "_" + widgetId, keys == null ? "" : keys);
        editor.apply();
    }

    /**
     * Shared by the boolean setters; the write is dropped when the store is null.
     */
    private void putBoolean(final Field field, final boolean value) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(field.name(), value).apply();
        }
    }

    /**
     * Package-private, and the single source of the store for this class. Every method here that
     * calls it treats a null result as no storage, returning defaults and skipping writes.
     */
    SharedPreferences getPreferences() {
        return InjectForLegacyHelper.INSTANCE.getSharedPreferences();
    }

    /**
     * Each constant's name is a stored key or key prefix. Renaming a constant changes its key and
     * leaves values under the old name unread; declaration order does not matter, because only
     * names are stored.
     */
    public enum Field {LAST_VERSION, LAST_VERSION_NAME, WIDGET_DISPLAY, WIDGET_INTERVAL, WIDGET_KEYS,
        // The older app's settings.
        ACCEPTED_DISCLAIMER, DID_INITIALIZE_PERSONAL_PAGE_MENU, HIDDEN_MENU_ITEMS, KEY,
        LAST_THEMES_TRADING_CHECK_TIME, LAUNCH, MID, NEW_THEMES_TRADING_COUNT, WIDGET_COLOR}

}
