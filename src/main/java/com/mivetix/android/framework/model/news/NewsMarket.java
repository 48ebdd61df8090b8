/*
 * News market categories, each tied to a display string resource.
 */
package com.mivetix.android.framework.model.news;

import androidx.annotation.StringRes;

import com.mivetix.android.framework.R;

import java.util.Locale;

public enum NewsMarket {

    AGENDA(R.string.sq_market_agenda),
    ANY(R.string.sq_market_any),
    DAILY_TOP_NEWS(R.string.sq_market_daily_top_news),
    FR(R.string.sq_market_fr),
    GE(R.string.sq_market_de),
    SK(R.string.sq_market_sk),
    SW(R.string.sq_market_ch),
    US(R.string.sq_market_us_long),
    RUMOR(R.string.sq_market_rumors),
    ;

    public static final String BUNDLE_KEY = "model:news:market";

    @StringRes
    private int textId;

    NewsMarket(@StringRes int textId) {
        this.textId = textId;
    }

    @StringRes
    public int getTextId() {
        return textId;
    }

    /**
     * Gives the lowercase constant name, for example DAILY_TOP_NEWS becomes "daily_top_news".
     * Using Locale.US keeps the result the same on devices with locales such as Turkish.
     */
    @Override
    public String toString() {
        return super.toString().toLowerCase(Locale.US);
    }
}
