package com.lanlazo.facialcapture.controller;

import com.lanlazo.facialcapture.controller.api.UserAction;

/**
 * Maps each enum constant's ordinal to a case number starting at 1, read at class load, so
 * reordering constants keeps switches correct; 0 means unmapped.
 */
public final class EnumSwitchMaps {

    /**
     * Runs before the static block, so this array exists when its entries are set.
     */
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$api$FrameEvaluation$FrameQuality = new int[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.values().length];
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$FacialCaptureController$CaptureState;
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$api$UserAction;

    static {
        $SwitchMap$com$lanlazo$facialcapture$controller$api$FrameEvaluation$FrameQuality[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.FRAME_GOOD.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$FrameEvaluation$FrameQuality[com.lanlazo.facialcapture.controller.api.FrameAssessment.FrameQuality.FRAME_BAD.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$FacialCaptureController$CaptureState = new int[FacialCaptureController.TriggerState.values().length];
        $SwitchMap$com$lanlazo$facialcapture$controller$FacialCaptureController$CaptureState[FacialCaptureController.TriggerState.NONE.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$FacialCaptureController$CaptureState[FacialCaptureController.TriggerState.RUNNING.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$FacialCaptureController$CaptureState[FacialCaptureController.TriggerState.COMPLETE.ordinal()] = 3;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$UserAction = new int[UserAction.values().length];
        // Only NONE is numbered; every other UserAction stays 0 and falls to a switch's default
        // branch.
        $SwitchMap$com$lanlazo$facialcapture$controller$api$UserAction[UserAction.NONE.ordinal()] = 1;
    }
}
