package com.lanlazo.facialcapture.controller;

import com.lanlazo.facialcapture.controller.api.IqaCheck;

/**
 * Maps IqaCheck ordinals to case numbers 1 to 6; any constant not listed stays 0 and falls to a
 * switch's default branch.
 */
public final class IqaCheckSwitchMap {
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck = new int[IqaCheck.values().length];

    static {
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.FACE_PRESENT.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.SINGLE_FACE.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.STRAIGHT_FACE.ordinal()] = 3;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.FACE_CLOSE_ENOUGH.ordinal()] = 4;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.FACE_WITHIN_BOUNDS.ordinal()] = 5;
        $SwitchMap$com$lanlazo$facialcapture$controller$api$IqaCheck[IqaCheck.EYES_OPEN.ordinal()] = 6;
    }
}
