package com.lanlazo.facialcapture.controller.api;

// Maps IqaCheck constants to switch case indices.
public final class IqaCheckMapping {
    /**
     * Indexed by IqaCheck ordinal. Case numbers start at 1, so any constant not assigned below
     * keeps 0 and matches no numbered case.
     */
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
