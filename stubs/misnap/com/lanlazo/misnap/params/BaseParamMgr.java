// Stand-in for the MiSnap SDK's BaseParamMgr (the SDK is not served by any registry).
package com.lanlazo.misnap.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads capture parameters from the job settings JSON; values that had to be replaced by a default
 * are recorded for the session data.
 */
public class BaseParamMgr {

    private static final JSONObject CHANGED_VALUES = new JSONObject();

    protected final JSONObject params;

    public BaseParamMgr(JSONObject params) {
        this.params = params;
    }

    public static synchronized JSONObject getChangedValues() {
        try {
            return new JSONObject(CHANGED_VALUES.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected static synchronized void addToChangedValues(String key, Object value) {
        try {
            CHANGED_VALUES.put(key, value);
        } catch (JSONException ignored) {
            // key is never null
        }
    }

    /** The integer under key when it lies within [lower, upper], else the default (recorded). */
    protected int getIntParameterValueInRange(String key, int lower, int upper, int defaultValue) {
        int value = params.optInt(key, defaultValue);
        if (value < lower || value > upper) {
            addToChangedValues(key, defaultValue);
            return defaultValue;
        }
        return value;
    }
}
