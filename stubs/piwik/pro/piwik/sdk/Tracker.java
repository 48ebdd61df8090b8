// Stand-in for the Piwik PRO SDK's Tracker (pro.piwik.sdk, served by no registry here).
package pro.piwik.sdk;

/**
 * Receives hits. With no analytics service to send them to, the stand-in hands every hit to its
 * Piwik instance, which keeps them in memory.
 */
public class Tracker {

    private final Piwik piwik;
    private final TrackerConfig config;
    private boolean prefixing = true;
    private final TrackMe defaultTrackMe = new TrackMe();

    Tracker(Piwik piwik, TrackerConfig config) {
        this.piwik = piwik;
        this.config = config;
    }

    /** With prefixing, screen paths are sent as "http://<package name>/<path>". */
    public Tracker setPrefixing(boolean prefixing) {
        this.prefixing = prefixing;
        return this;
    }

    /** Parameters that every hit takes up unless it sets them itself. */
    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public Tracker track(TrackMe trackMe) {
        trackMe.setDefaults(defaultTrackMe);
        trackMe.set("idsite", config.getSiteId());
        String url = trackMe.get("url");
        if (url != null && prefixing && !url.startsWith("http")) {
            String path = url.startsWith("/") ? url.substring(1) : url;
            trackMe.set("url", "http://" + piwik.getContext().getPackageName() + "/" + path);
        }
        piwik.record(trackMe);
        return this;
    }
}
