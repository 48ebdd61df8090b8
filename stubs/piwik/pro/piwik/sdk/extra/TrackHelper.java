// Stand-in for the Piwik PRO SDK's TrackHelper (pro.piwik.sdk.extra, served by no registry here).
package pro.piwik.sdk.extra;

import pro.piwik.sdk.TrackMe;
import pro.piwik.sdk.Tracker;

/**
 * Builds one hit: custom dimensions on the helper, then a screen or an event, sent by with(tracker).
 * Nothing is tracked until with() is called.
 */
public class TrackHelper {

    protected final TrackMe baseTrackMe;

    private TrackHelper() {
        this(new TrackMe());
    }

    private TrackHelper(TrackMe baseTrackMe) {
        this.baseTrackMe = baseTrackMe;
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    /** Sets its dimensions on base, e.g. a tracker's default TrackMe that every hit takes up. */
    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    public TrackHelper dimension(int id, String value) {
        baseTrackMe.set("dimension" + id, value);
        return this;
    }

    public Screen screen(String path) {
        return new Screen(baseTrackMe, path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(baseTrackMe, category, action);
    }

    /** A screen view. */
    public static class Screen {
        private final TrackMe trackMe;

        Screen(TrackMe trackMe, String path) {
            this.trackMe = trackMe;
            trackMe.set("url", path);
            trackMe.set("action_name", path);
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }

    /** An event with its category and action, and optionally a name. */
    public static class EventBuilder {
        private final TrackMe trackMe;

        EventBuilder(TrackMe trackMe, String category, String action) {
            this.trackMe = trackMe;
            trackMe.set("e_c", category);
            trackMe.set("e_a", action);
        }

        public EventBuilder name(String name) {
            trackMe.set("e_n", name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }
}
