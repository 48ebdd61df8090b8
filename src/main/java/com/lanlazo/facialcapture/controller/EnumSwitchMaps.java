/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number starting at 1,
 * filled once when the class loads; a constant given no number reads as 0, the default for a new
 * int array.
 */
package com.lanlazo.facialcapture.controller;

import com.lanlazo.facialcapture.controller.api.UserAction;

public final class EnumSwitchMaps {

    /**
     * Sized from values().length, so every ordinal is a valid index; FRAME_BAD, for example, maps
     * to 2 whatever its ordinal is.
     */
    public static final int[] FRAME_QUALITY_CASES = new int[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.values().length];
    public static final int[] TRIGGER_STATE_CASES;
    public static final int[] USER_ACTION_CASES;

    static {
        FRAME_QUALITY_CASES[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.FRAME_GOOD.ordinal()] = 1;
        FRAME_QUALITY_CASES[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.FRAME_BAD.ordinal()] = 2;
        TRIGGER_STATE_CASES = new int[FacialCaptureController.TriggerState.values().length];
        TRIGGER_STATE_CASES[FacialCaptureController.TriggerState.NONE.ordinal()] = 1;
        TRIGGER_STATE_CASES[FacialCaptureController.TriggerState.RUNNING.ordinal()] = 2;
        TRIGGER_STATE_CASES[FacialCaptureController.TriggerState.COMPLETE.ordinal()] = 3;
        USER_ACTION_CASES = new int[UserAction.values().length];
        // Only NONE gets a number, so every other UserAction constant reads 0 here.
        USER_ACTION_CASES[UserAction.NONE.ordinal()] = 1;
    }
}
