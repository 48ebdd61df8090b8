/*
 * Stores three news settings in the app's SharedPreferences: a daily top news id, a set of news
 * language ids and a news layout. Each getter starts from a default and replaces it with the
 * stored value when the key holds one. Each save method removes the key for an "empty" input, so
 * the next read falls back to the default. The default daily id is derived from the language set,
 * so getDailyTopNewsId calls getNewsLangIds on every read, and saved languages shift that default.
 */
package com.mivetix.android.framework.news.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.news.R;
import com.mivetix.android.framework.news.model.NewsLang;
import com.mivetix.android.framework.news.model.NewsLayout;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * Singleton over the shared preferences from Mivetix. When those are null, every getter returns
 * its default and every save method does nothing.
 */
public class NewsPreferences extends Preferences {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    @NonNull
    private static final NewsPreferences INSTANCE = new NewsPreferences();

    @NonNull
    public static NewsPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * Constant names are the preference keys through name(), so renaming a constant makes values
     * saved under the old name unreadable.
     */
    private enum Field {
        DAILY_TOP_NEWS_ID,
        NEWS_LANG_IDS,
        NEWS_LAYOUT
    }

    private NewsPreferences() {
    }

    public int getDailyTopNewsId() {
        // The default is computed before the stored value is checked, so the language lookup runs
        // even when an id is saved.
        int id = getDefaultDailyTopNewsId();

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            id = sharedPreferences.getInt(Field.DAILY_TOP_NEWS_ID.name(), id);
        }

        return id;
    }

    @NonNull
    public Set<Integer> getNewsLangIds() {
        // The default is a one-element set holding the id of the language matched to the device
        // locale; Collections.singleton cannot be modified.
        Set<Integer> ids = Collections.singleton(NewsLang.forLocale(Device.getInstance().getLocale()).getId());

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            String jsonIds = sharedPreferences.getString(Field.NEWS_LANG_IDS.name(), "");

            if (!TextUtils.isEmpty(jsonIds)) {
                // The anonymous TypeToken subclass keeps the generic type Set<Integer>, so Gson
                // builds Integer elements instead of its default number type.
                TypeToken<Set<Integer>> token = new TypeToken<Set<Integer>>() {
                };
                ids = Services.gson.fromJson(jsonIds, token.getType());
            }
        }

        return ids;
    }

    @NonNull
    public NewsLayout getNewsLayout() {
        NewsLayout layout = NewsLayout.LARGE;

        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            String layoutName = sharedPreferences.getString(Field.NEWS_LAYOUT.name(), null);

            // TextUtils.isEmpty covers both a missing key (null default above) and an empty
            // string.
            if (!TextUtils.isEmpty(layoutName)) {
                try {
                    // valueOf needs the exact constant name, which saveNewsLayout writes with
                    // name(); an unknown name throws and leaves LARGE in place.
                    layout = NewsLayout.valueOf(layoutName);
                } catch (IllegalArgumentException e) {
                    // invalid layout, ignore and keep large
                }
            }
        }

        return layout;
    }

    public void saveDailyTopNewsLangId(int id) {
        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Zero means "unset": the key is removed so getDailyTopNewsId returns the derived
            // default instead of 0.
            if (id == 0) {
                editor.remove(Field.DAILY_TOP_NEWS_ID.name());
            } else {
                editor.putInt(Field.DAILY_TOP_NEWS_ID.name(), id);
            }

            editor.apply();
        }
    }

    public void saveNewsLangIds(@Nullable Set<Integer> newsLangIds) {
        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // A null or empty set removes the key, so a later read returns the locale-based
            // singleton and never an empty set.
            if (newsLangIds == null || newsLangIds.isEmpty()) {
                editor.remove(Field.NEWS_LANG_IDS.name());
            } else {
                // Stored as a JSON array string, because SharedPreferences has no integer-set
                // type.
                editor.putString(Field.NEWS_LANG_IDS.name(), Services.gson.toJson(newsLangIds));
            }

            editor.apply();
        }
    }

    public void saveNewsLayout(@Nullable NewsLayout newsLayout) {
        SharedPreferences sharedPreferences = Mivetix.getInstance().getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (newsLayout == null) {
                editor.remove(Field.NEWS_LAYOUT.name());
            } else {
                editor.putString(Field.NEWS_LAYOUT.name(), newsLayout.name());
            }

            editor.apply();
        }
    }

    /**
     * With both French and German selected, the device language decides: "de" gives German, "fr"
     * gives French, any other language falls to German at the end. With one of them selected, that
     * one wins; with neither, German is returned.
     */
    int getDefaultDailyTopNewsId() {
        Set<Integer> langIds = getNewsLangIds();

        boolean containsFr = langIds.contains(R.id.sq_news_lang_fr);
        boolean containsDe = langIds.contains(R.id.sq_news_lang_de);

        if (containsFr && containsDe) {
            final Locale locale = Device.getInstance().getLocale();

            if ("de".equalsIgnoreCase(locale.getLanguage())) {
                return R.id.sq_news_lang_de;
            }

            if ("fr".equalsIgnoreCase(locale.getLanguage())) {
                return R.id.sq_news_lang_fr;
            }
        } else {
            if (containsFr) {
                return R.id.sq_news_lang_fr;
            }

            if (containsDe) {
                return R.id.sq_news_lang_de;
            }
        }

        return R.id.sq_news_lang_de;
    }
}
