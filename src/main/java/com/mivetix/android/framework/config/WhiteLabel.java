/*
 * Holds the per-brand feature switches as a process-wide singleton that is filled once, when the
 * class is first used, from properties loaded through PropertiesHelper. Each boolean field is
 * parsed from one property key. A missing key, or any value other than "true" (the case does not
 * matter), turns the feature off, and a missing id becomes an empty string. All fields are final,
 * so changing the properties file has no effect until the process restarts. Code elsewhere reads
 * these flags through getInstance, for example to decide whether news images or rescue mode are
 * active.
 */
package com.mivetix.android.framework.config;

import com.mivetix.android.framework.helper.PropertiesHelper;

import java.util.Properties;

@SuppressWarnings({"PMD.ImmutableField"})
public final class WhiteLabel {

    // This is created eagerly, so the properties load the first time the class is touched, on
    // whatever thread touches it.
    private static final WhiteLabel INSTANCE = new WhiteLabel();

    public final boolean cryptoCurrencies;
    public final boolean dailyTopNews;
    public final boolean exportFavorites;
    public final boolean flatFeeTrades;
    public final String id;
    public final boolean lombardLoan;
    public final boolean mailbox;
    public final boolean margin;
    public final boolean newsAlerts;
    public final boolean newsImages;
    public final boolean newsRoom;
    public final boolean priceAlerts;
    public final boolean promotions;
    public final boolean rescueMode;
    public final boolean sponsorNumber;
    public final boolean mivetixGo;
    public final boolean themesTrading;
    public final boolean useSmartLevel3;

    public static WhiteLabel getInstance() {
        return INSTANCE;
    }

    private WhiteLabel() {
        // Every lookup below reads this single Properties object. Default values apply key by key,
        // so a partial file only switches off the features it leaves out.
        final Properties properties = PropertiesHelper.loadProperties("mivetix", "");

        cryptoCurrencies = Boolean.parseBoolean(properties.getProperty("sq.white_label.crypto_currencies", "false"));
        dailyTopNews = Boolean.parseBoolean(properties.getProperty("sq.white_label.daily_top_news", "false"));
        exportFavorites = Boolean.parseBoolean(properties.getProperty("sq.white_label.export_favorites", "false"));
        // Unlike the other keys, this key is written in camel case, so the properties file has to
        // use exactly this spelling.
        flatFeeTrades = Boolean.parseBoolean(properties.getProperty("sq.white_label.flatFeeTrades", "false"));
        id = properties.getProperty("sq.white_label.id", "");
        lombardLoan = Boolean.parseBoolean(properties.getProperty("sq.white_label.lombard_loan", "false"));
        mailbox = Boolean.parseBoolean(properties.getProperty("sq.white_label.mailbox", "false"));
        margin = Boolean.parseBoolean(properties.getProperty("sq.white_label.margin", "false"));
        newsAlerts = Boolean.parseBoolean(properties.getProperty("sq.white_label.news_alerts", "false"));
        newsImages = Boolean.parseBoolean(properties.getProperty("sq.white_label.news_images", "false"));
        newsRoom = Boolean.parseBoolean(properties.getProperty("sq.white_label.news_room", "false"));
        priceAlerts = Boolean.parseBoolean(properties.getProperty("sq.white_label.price_alerts", "false"));
        promotions = Boolean.parseBoolean(properties.getProperty("sq.white_label.promotions", "false"));
        rescueMode = Boolean.parseBoolean(properties.getProperty("sq.white_label.rescue_mode", "false"));
        sponsorNumber = Boolean.parseBoolean(properties.getProperty("sq.white_label.sponsor_number", "false"));
        mivetixGo = Boolean.parseBoolean(properties.getProperty("sq.white_label.mivetix_go", "false"));
        themesTrading = Boolean.parseBoolean(properties.getProperty("sq.white_label.themes_trading", "false"));
        useSmartLevel3 = Boolean.parseBoolean(properties.getProperty("sq.white_label.use_smart_level3", "false"));
    }
}
