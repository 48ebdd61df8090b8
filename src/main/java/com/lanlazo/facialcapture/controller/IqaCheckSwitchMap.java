/*
 * Maps the ordinal of each of six IqaCheck constants to a case number from 1 to 6, set once when
 * the class loads; any other constant reads 0.
 */
package com.lanlazo.facialcapture.controller;

import com.lanlazo.facialcapture.controller.api.IqaCheck;

public final class IqaCheckSwitchMap {
    public static final int[] IQA_CHECK_CASES = new int[IqaCheck.values().length];

    static {
        IQA_CHECK_CASES[IqaCheck.FACE_PRESENT.ordinal()] = 1;
        IQA_CHECK_CASES[IqaCheck.SINGLE_FACE.ordinal()] = 2;
        IQA_CHECK_CASES[IqaCheck.STRAIGHT_FACE.ordinal()] = 3;
        IQA_CHECK_CASES[IqaCheck.FACE_CLOSE_ENOUGH.ordinal()] = 4;
        IQA_CHECK_CASES[IqaCheck.FACE_WITHIN_BOUNDS.ordinal()] = 5;
        IQA_CHECK_CASES[IqaCheck.EYES_OPEN.ordinal()] = 6;
    }
}
