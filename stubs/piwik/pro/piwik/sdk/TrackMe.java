// Stand-in for the Piwik PRO SDK's TrackMe (pro.piwik.sdk, served by no registry here).
package pro.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of one hit, by Piwik query parameter name (url, action_name, e_c, e_a, e_n, dimensionN). */
public class TrackMe {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public TrackMe set(String name, String value) {
        if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, value);
        }
        return this;
    }

    /** Takes up each of defaults' parameters that this hit does not set. */
    void setDefaults(TrackMe defaults) {
        defaults.parameters.forEach(parameters::putIfAbsent);
    }

    public String get(String name) {
        return parameters.get(name);
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
