// Stand-in for the MiSnap SDK's MibiData (the SDK is not served by any registry).
package com.lanlazo.misnap.mibidata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session data ("MIBI") a capture carries: document, capture mode, parameters that were changed,
 * warnings and UX events, kept as one JSON object.
 */
public final class MibiData {

    private static final MibiData INSTANCE = new MibiData();

    private JSONObject data = new JSONObject();
    private JSONArray uxpEvents = new JSONArray();
    private JSONArray warnings = new JSONArray();

    private MibiData() {
    }

    public static MibiData getInstance() {
        return INSTANCE;
    }

    public synchronized void resetMibi() {
        data = new JSONObject();
        uxpEvents = new JSONArray();
        warnings = new JSONArray();
    }

    public synchronized void addUXPEvent(String name) {
        addUXPEvent(name, null);
    }

    public synchronized void addUXPEvent(String name, String value) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            event.put("time", System.currentTimeMillis());
            if (value != null) event.put("value", value);
        } catch (JSONException ignored) {
            // keys and values are plain strings and numbers
        }
        uxpEvents.put(event);
    }

    public synchronized MibiData setDocument(String document) throws JSONException {
        data.put("Document", document);
        return this;
    }

    public synchronized MibiData setAutocapture(String autocapture) throws JSONException {
        data.put("Autocapture", autocapture);
        return this;
    }

    public synchronized void addChangedParameters(JSONObject changedParameters) throws JSONException {
        data.put("ChangedParameters", changedParameters);
    }

    public synchronized void addParameter(String key, String value) throws JSONException {
        data.put(key, value);
    }

    public synchronized JSONArray getWarnings() {
        return warnings;
    }

    public synchronized void setWarnings(JSONArray warnings) {
        this.warnings = warnings;
    }

    /** The session data as a JSON string. */
    public synchronized String getMibiData() throws MibiDataException {
        try {
            JSONObject result = new JSONObject(data.toString());
            result.put("UXP", uxpEvents);
            result.put("Warnings", warnings);
            return result.toString();
        } catch (JSONException e) {
            throw new MibiDataException(e.getMessage());
        }
    }
}
