package com.lanlazo.facialcapture.controller.params;

import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger;

// Maps AutoCaptureTrigger constants to switch case indices.
public final class AutoCaptureTriggerMap {
    /**
     * Only SMILE gets a case number (1). Every other trigger stays 0 and matches no numbered case.
     */
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$api$AutoCaptureTrigger = new int[AutoCaptureTrigger.values().length];

    static {
        $SwitchMap$com$lanlazo$facialcapture$controller$api$AutoCaptureTrigger[AutoCaptureTrigger.SMILE.ordinal()] = 1;
    }
}
