// Stand-in for the MiSnap SDK's MiSnapAnalyzerResult (the SDK is not served by any registry).
package com.lanlazo.misnap.analyzer;

import java.util.Collections;
import java.util.Set;

/** The checks one analyzed document frame failed. Posted on the EventBus. */
public class MiSnapAnalyzerResult {

    public enum FrameChecks {
        GLARE,
        WRONG_DOCUMENT,
        LOW_CONTRAST,
        BUSY_BACKGROUND,
        MAX_SKEW_ANGLE,
        ROTATION_ANGLE,
        HORIZONTAL_MINFILL,
        MIN_PADDING,
        MAX_BRIGHTNESS,
        MIN_BRIGHTNESS,
        SHARPNESS,
        BAD_ORIENTATION
    }

    private final Set<FrameChecks> failedChecks;

    public MiSnapAnalyzerResult(Set<FrameChecks> failedChecks) {
        this.failedChecks = Collections.unmodifiableSet(failedChecks);
    }

    public Set<FrameChecks> getFailedChecks() {
        return failedChecks;
    }
}
