// Stand-in for the Piwik PRO SDK's TrackerConfig (pro.piwik.sdk, served by no registry here).
package pro.piwik.sdk;

/** Where a tracker sends its hits: the analytics server and the site id. */
public class TrackerConfig {

    private final String apiUrl;
    private final String siteId;

    private TrackerConfig(String apiUrl, String siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerConfig createDefault(String apiUrl, String siteId) {
        return new TrackerConfig(apiUrl, siteId);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSiteId() {
        return siteId;
    }
}
