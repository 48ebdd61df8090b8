/*
 * Only SMILE gets a case number (1). Any other trigger constant keeps the default 0 and matches no
 * numbered case.
 */
package com.lanlazo.facialcapture.controller.params;

import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger;

// Maps AutoCaptureTrigger constants to switch case indices.
public final class AutoCaptureTriggerMap {
    public static final int[] AUTO_CAPTURE_TRIGGER_CASES = new int[AutoCaptureTrigger.values().length];

    static {
        AUTO_CAPTURE_TRIGGER_CASES[AutoCaptureTrigger.SMILE.ordinal()] = 1;
    }
}
