/*
 * Describes the fixed set of news languages as shared constants and maps between them and their
 * forms. Locales map to a language by matching the language code against each constant's short
 * name, and languages or view ids map to short-name arrays. Each constant carries a view id, a
 * text resource and a flag saying whether it can be selected. The static block fills a map from
 * view id to language that the id-based conversion reads.
 */
package com.mivetix.android.framework.news.model;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.mivetix.android.framework.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The available news languages.
 */
public final class NewsLang {

    /**
     * Unlike the other constants, ANY is not selectable and has no view id or text resource.
     */
    public static final NewsLang ANY = new NewsLang(false, "any", 0, 0);
    public static final NewsLang DE = new NewsLang(true, "de", R.id.sq_news_lang_de, R.string.sq_news_de);
    public static final NewsLang EN = new NewsLang(true, "en", R.id.sq_news_lang_en, R.string.sq_news_en);
    public static final NewsLang FR = new NewsLang(true, "fr", R.id.sq_news_lang_fr, R.string.sq_news_fr);
    public static final NewsLang IT = new NewsLang(true, "it", R.id.sq_news_lang_it, R.string.sq_news_it);
    public static final NewsLang[] ALL = {ANY, DE, EN, FR, IT};
    /**
     * ANY is not added to this map, so its zero id never resolves to a language.
     */
    private static Map<Integer, NewsLang> idToLang = new HashMap<>(ALL.length);

    static {
        idToLang.put(R.id.sq_news_lang_de, DE);
        idToLang.put(R.id.sq_news_lang_en, EN);
        idToLang.put(R.id.sq_news_lang_fr, FR);
        idToLang.put(R.id.sq_news_lang_it, IT);
    }

    @IdRes
    private int id;
    private boolean selectable;
    @NonNull
    private String shortName = "";
    @StringRes
    private int textId;

    private NewsLang(boolean selectable, String shortName, @IdRes int id, @StringRes int textId) {
        this.id = id;
        this.selectable = selectable;
        // A null short name becomes empty, which keeps the non-null contract on the field.
        this.shortName = shortName == null ? "" : shortName;
        this.textId = textId;
    }

    @NonNull
    public static NewsLang forLocale(Locale locale) {
        // English is the fallback for a null locale or an unmatched language.
        NewsLang defaultLang = EN;
        if (locale != null) {
            // Lower-cases the language code before comparing it with the short names. For example,
            // a German locale gives "de" and returns DE, while "ja" matches nothing and returns
            // EN.
            String lang = locale.getLanguage().toLowerCase(locale);
            for (NewsLang newsLang : ALL) {
                if (newsLang.shortName.equals(lang)) {
                    return newsLang;
                }
            }
        }
        return defaultLang;
    }

    @NonNull
    public static String[] toShortNames(NewsLang... newsLangs) {
        List<String> langs = new ArrayList<>();
        if (newsLangs != null) {
            for (NewsLang newsLang : newsLangs) {
                if (newsLang != null) {
                    langs.add(newsLang.shortName);
                }
            }
        }
        return langs.toArray(new String[langs.size()]);
    }

    @NonNull
    public static String[] toShortNames(Set<Integer> ids) {
        List<String> langs = new ArrayList<>();
        if (ids != null) {
            for (Integer id : ids) {
                if (idToLang.get(id) != null) {
                    langs.add(idToLang.get(id).shortName);
                }
            }
        }
        return langs.toArray(new String[langs.size()]);
    }

    @IdRes
    public int getId() {
        return id;
    }

    @StringRes
    public int getTextId() {
        return textId;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public String toString() {
        // Returns the short name, such as "en".
        return shortName;
    }
}
