package com.mivetix.android.framework.helper;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static-only; the private constructor blocks instances and subclasses.
 */
public abstract class PropertiesHelper {
    private PropertiesHelper() {
    }

    /**
     * Load a properties file and its overriding. Loading is done by combining the default and the given extra properties file.
     * If no extra has been provided, loading is done only by using the default properties file.
     *
     * @param properties The properties file to load, trough its path without the '.properties' extension (i.e. 'api' to match the file 'api.properties')
     *                   The file has to be located inside a folder declared as source in the application/library
     * @param extra      The optional extra part of the properties file (i.e. 'alpha' res result in the file 'api_alpha.properties')
     * @return A {@link Properties} instance containing all properties from all loaded files, using the given {@link properties}
     */
    public static Properties loadProperties(@NonNull final String properties, @Nullable final String extra) {
        Properties params = new Properties();
        // The base file is loaded first. The extra file is loaded into the same Properties, so its
        // keys override. For example, "api" with "alpha" reads api.properties, then
        // api_alpha.properties.
        loadProperties(params, String.format("%s.properties", properties));
        if (extra != null && !extra.isEmpty()) {
            loadProperties(params, String.format("%s_%s.properties", properties, extra));
        }
        return params;
    }

    private static void loadProperties(Properties properties, String source) {
        // A missing resource yields a null stream and load() throws NullPointerException. That is
        // only logged, and earlier values stay.
        try (InputStream in = PropertiesHelper.class.getClassLoader().getResourceAsStream(source)) {
            properties.load(in);
        } catch (IOException | NullPointerException e) {
            Log.d("PropertiesHelper", String.format("Unable to load properties file '%s'", source));
        }
    }
}
