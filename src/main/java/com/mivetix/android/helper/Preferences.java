package com.mivetix.android.helper;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.mivetix.android.framework.common.InjectForLegacyHelper;
import com.mivetix.android.framework.migration.AppPreferences;
import com.mivetix.android.widget.presentation.model.QuotesWidgetDisplayModeItem;

/**
 * Singleton over the injected SharedPreferences. Every getter returns a default and every writer
 * does nothing when no preferences are available.
 */
public class Preferences implements AppPreferences {

    /**
     * Refresh interval for a widget with no stored interval: one day, 86,400,000 ms.
     */
    public static final long DEFAULT_WIDGET_REFRESH = DateUtils.DAY_IN_MILLIS;

    private static final Preferences INSTANCE = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return INSTANCE;
    }

    @Override
    public String getLastVersionCode() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString(Field.LAST_VERSION.name(), "");
    }

    @Override
    public String getLastVersionName() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString(Field.LAST_VERSION_NAME.name(), "");
    }

    public String getMid() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString("MID", "");
    }

    public String getSid() {
        final SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString("SID", "");
    }

    public QuotesWidgetDisplayModeItem getWidgetDisplay(final int widgetId) {
        QuotesWidgetDisplayModeItem result = QuotesWidgetDisplayModeItem.PERCENT;
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return result;
        }

        // Per-widget keys are the field name, "_" and the id, e.g. widget 42 ->
        // "WIDGET_DISPLAY_42". A missing, empty or unrecognized value keeps PERCENT.
        final String value = preferences.getString(Field.WIDGET_DISPLAY.name() + "_" + widgetId, null);
        if (value != null && !value.isEmpty()) {
            try {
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
        return preferences.getLong(Field.WIDGET_INTERVAL.name() + "_" + widgetId, DEFAULT_WIDGET_REFRESH);
    }

    public String[] getWidgetKeys(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return new String[0];
        }

        final String keys = preferences.getString(Field.WIDGET_KEYS.name() + "_" + widgetId, "");
        // This check is needed because "".split(",") returns one empty element, not an empty
        // array.
        if (keys.isEmpty()) {
            return new String[0];
        } else {
            // Keys are stored comma-separated, e.g. "A,B" -> ["A", "B"]. split drops trailing
            // empty strings, so "A,B," gives the same two keys.
            return keys.split(",");
        }
    }

    public boolean hasMid() {
        final String mid = getMid();
        // "0" counts as no MID, the same as empty.
        return !mid.isEmpty() && !"0".equals(mid);
    }

    public void removeWidget(final int widgetId) {
        final SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        // All three per-widget keys go in one editor. apply() writes asynchronously and reports no
        // failure.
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

        // A null version is stored as "", so it reads back the same as a version that was never
        // saved.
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

        // Only ABSOLUTE and PERCENT swap. Any other mode is written back unchanged.
        QuotesWidgetDisplayModeItem type = getWidgetDisplay(widgetId);
        if (type == QuotesWidgetDisplayModeItem.ABSOLUTE) {
            type = QuotesWidgetDisplayModeItem.PERCENT;
        } else if (type == QuotesWidgetDisplayModeItem.PERCENT) {
            type = QuotesWidgetDisplayModeItem.ABSOLUTE;
        }

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Field.WIDGET_DISPLAY.name() + "_" + widgetId, type.name());
        editor.apply();
    }

    /**
     * May return null. Every caller in this class checks for that.
     */
    SharedPreferences getPreferences() {
        return InjectForLegacyHelper.INSTANCE.getSharedPreferences();
    }

    public enum Field {LAST_VERSION, LAST_VERSION_NAME, WIDGET_DISPLAY, WIDGET_INTERVAL, WIDGET_KEYS}

}
