/*
 * A switch on an IqaCheck value can index this table by ordinal. The six listed checks get case
 * numbers 1 to 6, and any constant not assigned keeps the default 0, which matches no numbered
 * case.
 */
package com.lanlazo.facialcapture.controller.api;

// Maps IqaCheck constants to switch case indices.
public final class IqaCheckMapping {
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
