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

    public static Config getInstance() {
        return INSTANCE;
    }

    private Config() {
        final Properties properties = PropertiesHelper.loadProperties(SETTINGS_FILE, "");

        environment = properties.getProperty("sq.environment", "fake").trim();
        autoRefreshInterval = Long.parseLong(properties.getProperty("sq.auto_refresh_interval_ms", "10000").trim());
        frameworkVersion = properties.getProperty("sq.framework_version", "").trim();
    }
}
