// Stand-in for the Piwik PRO SDK's entry point (pro.piwik.sdk, served by no registry here).
package pro.piwik.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One per process; hands out trackers and keeps, in memory, every hit they track. */
public class Piwik {

    private static Piwik instance;

    private final Context context;
    private final List<TrackMe> trackedHits = new ArrayList<>();

    private Piwik(Context context) {
        this.context = context;
    }

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    Context getContext() {
        return context;
    }

    public Tracker newTracker(TrackerConfig config) {
        return new Tracker(this, config);
    }

    void record(TrackMe trackMe) {
        synchronized (trackedHits) {
            trackedHits.add(trackMe);
        }
    }

    /** Every hit tracked by this process's trackers so far, oldest first. */
    public List<TrackMe> getTrackedHits() {
        synchronized (trackedHits) {
            return Collections.unmodifiableList(new ArrayList<>(trackedHits));
        }
    }
}
