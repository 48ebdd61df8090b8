/*
 * Converts stored preferences into the 5.0 helpers. The disclaimer flag, the comma-separated news
 * language codes and the integer sort method are read from the passed preferences and saved
 * through the Preferences, NewsPreferences and QuotesPreferences singletons. Widgets are found by
 * scanning the QuotesWidgets file for color-<id> keys, and each widget's keys are read, removed
 * and saved through Preferences.saveWidget. The widget step runs even when the passed preferences
 * are null, since it reads only from the context.
 */
package com.mivetix.android.migration;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.extension.IntArrayExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.news.helper.NewsPreferences;
import com.mivetix.android.framework.news.model.NewsLang;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.model.QuotesListSort;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.model.WidgetColor;
import com.mivetix.android.model.WidgetDisplay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MigrationTo500 {

    public MigrationTo500(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        updateDisclaimerField(oldPrefs);
        updateNewsLang(context, oldPrefs);
        updatePreferences(oldPrefs);
        updateWidgets(context);
    }

    /**
     * Collects widget ids from keys shaped color-<id>, e.g. color-12 gives 12, while a key such as
     * color-abc is skipped. A null map gives an empty array, so the caller can loop without
     * checks.
     */
    @NonNull
    private int[] getWidgetIds(@Nullable Map<String, ?> oldData) {
        int[] widgetIds;

        if (oldData == null) {
            widgetIds = new int[0];

        } else {
            List<Integer> widgets = new ArrayList<>();

            //Gather all keys
            for (Map.Entry<String, ?> entry : oldData.entrySet()) {
                String key = entry.getKey();

                if (key.startsWith("color-")) {
                    String id = key.replaceFirst("color-", "");
                    try {
                        widgets.add(Integer.valueOf(id));

                    } catch (NumberFormatException e) {
                        //Skip keys without a numeric widget id
                        e.printStackTrace();
                    }
                }
            }

            // The boxed list is turned into the int array that the caller loops over.
            widgetIds = IntArrayExtensionKt.toPrimitive(widgets.toArray(new Integer[widgets.size()]));
        }

        return widgetIds;
    }

    /**
     * The value read is saved unchanged, falling back to false when the key is missing; the old
     * key is removed before the save.
     */
    private void updateDisclaimerField(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {

            //Old disclaimer was here
            final String ACCEPT_CROSS_BORDER_DISCLAIMER = "ACCEPT_CROSS_BORDER_DISCLAIMER";

            //Retrieve disclaimer display
            boolean shouldShowDisclaimer = oldPrefs.getBoolean(ACCEPT_CROSS_BORDER_DISCLAIMER, false);

            //Clear old pref
            oldPrefs.edit()
                    .remove(ACCEPT_CROSS_BORDER_DISCLAIMER)
                    .apply();

            //Finally save into new preferences
            Preferences.getInstance().saveHasAcceptedDisclaimer(shouldShowDisclaimer);
        }
    }

    /**
     * Splits the stored codes on commas, uppercases each with the device locale and looks up its
     * NewsLang id, e.g. en,fr gives EN and FR. Blank parts and codes that forLocale rejects are
     * skipped. A missing key splits into one empty string, so an empty set is saved.
     */
    private void updateNewsLang(@NonNull Context context, @Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {

            //Language for news was here
            final String NEWS_LANG = "NEWS_LANG";

            String rawLangIds = oldPrefs.getString(NEWS_LANG, "");
            //Clear old prefs
            oldPrefs.edit().remove(NEWS_LANG).apply();

            String[] langIds = rawLangIds.split(",");

            Set<Integer> newsLangIds = new HashSet<>();

            //Init device with current context to make sure we have the preferred languages
            Device.getInstance().init(context);

            for (String value : langIds) {
                //Ignore blank entries
                if (!TextUtils.isEmpty(value)) {
                    //Uppercase language, then retrieve its ID and finally save into the Set
                    value = value.toUpperCase(Device.getInstance().getLocale());
                    try {
                        newsLangIds.add(NewsLang.forLocale(new Locale(value)).getId());
                    } catch (IllegalArgumentException exception) {
                        //Skip unknown languages
                        exception.printStackTrace();
                    }
                }
            }

            //Finally save into new preferences
            NewsPreferences.getInstance().saveNewsLangIds(newsLangIds);
        }
    }

    /**
     * Translates the stored integers 0 to 3 into MANUAL, SYMBOL, NAME and DAILY_CHANGE in that
     * order. A missing key (-1) or any other number saves null, and if the key holds a non-integer
     * nothing is saved.
     */
    private void updatePreferences(@Nullable SharedPreferences oldPrefs) {
        if (oldPrefs != null) {
            //Retrieve old quotes sorting method
            int oldSortingMethod;
            try {
                oldSortingMethod = oldPrefs.getInt(QuotesPreferences.Field.SORTING_METHOD.name(), -1);
            } catch (ClassCastException e) {
                //Avoid crash
                return;
            }

            //Convert old ID to field
            QuotesListSort sortingMethod = null;
            switch (oldSortingMethod) {
                case 0: sortingMethod = QuotesListSort.MANUAL; break;
                case 1: sortingMethod = QuotesListSort.SYMBOL; break;
                case 2: sortingMethod = QuotesListSort.NAME; break;
                case 3: sortingMethod = QuotesListSort.DAILY_CHANGE; break;
                default: break;
            }
            //No need to remove anything, the preference will be overwritten

            //Finally save into new preferences
            QuotesPreferences.getInstance().saveSortingMethod(sortingMethod);
        }
    }

    /**
     * For each widget id, missing values default to 0 or the empty string. Colour 1 becomes BLACK
     * and anything else WHITE; switch position 1 becomes PERCENT and anything else ABSOLUTE. The
     * lastRefresh key is removed but not carried over.
     */
    private void updateWidgets(@NonNull Context context) {
        SharedPreferences oldWidgetPrefs = context.getSharedPreferences("QuotesWidgets", Context.MODE_PRIVATE);
        int[] oldData = getWidgetIds(oldWidgetPrefs.getAll());

        for (int widgetId : oldData) {
            //Retrieve old values
            int color = oldWidgetPrefs.getInt("color-" + widgetId, 0);
            int refreshInterval = oldWidgetPrefs.getInt("refreshInterval-" + widgetId, 0);
            String requestParam = oldWidgetPrefs.getString("requestParam-" + widgetId, "");
            int isDisplayingPercentage = oldWidgetPrefs.getInt("switchPosition-" + widgetId, 0);

            //Remove widget's content
            oldWidgetPrefs.edit()
                    .remove("color-" + widgetId)
                    .remove("lastRefresh-" + widgetId)
                    .remove("refreshInterval-" + widgetId)
                    .remove("requestParam-" + widgetId)
                    .remove("switchPosition-" + widgetId)
                    .apply();

            //Convert color
            WidgetColor widgetColor = (color == 1 ? WidgetColor.BLACK : WidgetColor.WHITE);
            //Convert display
            WidgetDisplay display = (isDisplayingPercentage == 1 ? WidgetDisplay.PERCENT : WidgetDisplay.ABSOLUTE);

            //Save the new value
            Preferences.getInstance().saveWidget(widgetId, widgetColor, refreshInterval, display, requestParam);
        }
    }

}
