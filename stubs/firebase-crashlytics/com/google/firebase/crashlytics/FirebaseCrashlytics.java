// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Crash and non-fatal error reporting. With no Crashlytics backend, the stand-in keeps what would
 * be reported in memory, only while collection is enabled.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private boolean collectionEnabled = false;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) {
            recordedExceptions.add(throwable);
        }
    }

    public synchronized void log(String message) {
        if (collectionEnabled && message != null) {
            logs.add(message);
        }
    }

    /** The non-fatal exceptions recorded so far, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recordedExceptions));
    }

    /** The log lines recorded so far, oldest first. */
    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }
}
