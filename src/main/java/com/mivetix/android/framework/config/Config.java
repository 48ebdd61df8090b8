package com.mivetix.android.framework.config;

import com.mivetix.android.framework.helper.PropertiesHelper;

import java.util.Properties;

/**
 * App settings read once from config/settings.properties on the class path (shipped in
 * src/main/resources): the environment and the refresh and version values.
 */
public final class Config {

    public static final String SETTINGS_FILE = "config/settings";

    private static final Config INSTANCE = new Config();

    /**
     * "fake" serves every feature from bundled JSON files; any other value calls the hosts of
     * {@link Urls}.
     */
    public final String environment;
    public final long autoRefreshInterval;
    public final String frameworkVersion;

    // Values of the older framework's screens (list sizes, identities sent with requests). The
    // launch answer may change dynamicCharts and autoRefresh.

    /** "0" turns the interactive charts off. */
    public String dynamicCharts;
    public boolean autoRefresh;
    public final String application;
    public final String platform;
    /** The platform as the trading web page expects it in its URL. */
    public final String platformFormatted;
    /** The Pulse user id of the chat bot. */
    public final int chatBotId;
    public final int privateMessageMaxLength;
    /** How many items one page asks for. */
    public final int newsCount;
    public final int quoteNewsCount;
    public final int paidPricesCount;
    public final int orderBookDepth;
    public final int moversCount;

    public static Config getInstance() {
        return INSTANCE;
    }

    private Config() {
        final Properties properties = PropertiesHelper.loadProperties(SETTINGS_FILE, "");

        environment = properties.getProperty("sq.environment", "fake").trim();
        autoRefreshInterval = Long.parseLong(properties.getProperty("sq.auto_refresh_interval_ms", "10000").trim());
        frameworkVersion = properties.getProperty("sq.framework_version", "").trim();
        dynamicCharts = properties.getProperty("sq.dynamic_charts", "1").trim();
        autoRefresh = Boolean.parseBoolean(properties.getProperty("sq.auto_refresh", "true").trim());
        application = properties.getProperty("sq.application", "app").trim();
        platform = properties.getProperty("sq.platform", "android").trim();
        platformFormatted = properties.getProperty("sq.platform_formatted", "Android").trim();
        chatBotId = intProperty(properties, "sq.chat_bot_id", 0);
        privateMessageMaxLength = intProperty(properties, "sq.private_message_max_length", 1000);
        newsCount = intProperty(properties, "sq.news_count", 20);
        quoteNewsCount = intProperty(properties, "sq.quote_news_count", 5);
        paidPricesCount = intProperty(properties, "sq.paid_prices_count", 20);
        orderBookDepth = intProperty(properties, "sq.order_book_depth", 5);
        moversCount = intProperty(properties, "sq.movers_count", 10);
    }

    private static int intProperty(Properties properties, String key, int defaultValue) {
        return Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)).trim());
    }
}
