package com.mivetix.android.framework.config;

import com.mivetix.android.framework.helper.PropertiesHelper;

import java.util.Properties;

/**
 * Base URLs and root folders of the backend, read once from the settings file of {@link Config}.
 * A base is "scheme://host[:port]/"; the matching path fills the {root_folder} segment of the
 * service calls. Requests whose base is accountBase, lendingBase or tradingBase count as bank
 * requests (they carry the login), so those hosts must differ from the public ones.
 */
public final class Urls {

    private static final Urls INSTANCE = new Urls();

    public final String accountBase;
    public final String accountPath;
    public final String loginPath;
    public final String infoBase;
    public final String infoPath;
    public final String infoPremiumBase;
    public final String infoPremiumPath;
    public final String lendingBase;
    public final String lendingPath;
    public final String newsPath;
    public final String newsPremiumPath;
    public final String rescue;
    public final String secure;
    public final String tradingBase;
    public final String tradingPath;
    public final String tradeBase;
    public final String wsBase;
    public final String wsPath;
    public final String wsPremiumBase;
    public final String wsPremiumPath;
    /** The Pulse community server and its root folder. */
    public final String pulseBase;
    public final String pulsePath;
    /**
     * The trading web page, a format with the ISIN, currency, exchange id and platform (in this
     * order); "" when the app has none.
     */
    public final String tradingWeb;

    public static Urls getInstance() {
        return INSTANCE;
    }

    private Urls() {
        final Properties properties = PropertiesHelper.loadProperties(Config.SETTINGS_FILE, "");

        accountBase = get(properties, "account_base");
        accountPath = get(properties, "account_path");
        loginPath = get(properties, "login_path");
        infoBase = get(properties, "info_base");
        infoPath = get(properties, "info_path");
        infoPremiumBase = get(properties, "info_premium_base");
        infoPremiumPath = get(properties, "info_premium_path");
        lendingBase = get(properties, "lending_base");
        lendingPath = get(properties, "lending_path");
        newsPath = get(properties, "news_path");
        newsPremiumPath = get(properties, "news_premium_path");
        rescue = get(properties, "rescue");
        secure = get(properties, "secure");
        tradingBase = get(properties, "trading_base");
        tradingPath = get(properties, "trading_path");
        tradeBase = get(properties, "trade_base");
        wsBase = get(properties, "ws_base");
        wsPath = get(properties, "ws_path");
        wsPremiumBase = get(properties, "ws_premium_base");
        wsPremiumPath = get(properties, "ws_premium_path");
        pulseBase = get(properties, "pulse_base");
        pulsePath = get(properties, "pulse_path");
        tradingWeb = get(properties, "trading_web");
    }

    /**
     * A missing key reads as "" (Services then falls back to the local host).
     */
    private static String get(Properties properties, String key) {
        return properties.getProperty("sq.url." + key, "").trim();
    }
}
