/*
 * Holds the defaults and bounds that FacialCaptureControllerParamMgr falls back to when a setting
 * is missing or unusable.
 */
package com.lanlazo.facialcapture.controller.params

import com.lanlazo.facialcapture.controller.api.IqaCheck

internal object FacialCaptureControllerApiConstants {

    /**
     * Used only when the trigger is SMILE.
     */
    const val SMILE_TRIGGER_DELAY_DEFAULT = 1500
    const val TRIGGER_DELAY_DEFAULT = 3000

    const val TRIGGER_DELAY_LOWER_BOUND = 0
    const val TRIGGER_DELAY_UPPER_BOUND = 90000

    /**
     * getIqaChecks returns this list when the checks setting is absent or cannot be decoded.
     */
    @JvmStatic
    val DEFAULT_RANKED_IQA_CHECKS = listOf(
        IqaCheck.FACE_PRESENT,
        IqaCheck.SINGLE_FACE,
        IqaCheck.STRAIGHT_FACE,
        IqaCheck.FACE_CLOSE_ENOUGH,
        IqaCheck.FACE_WITHIN_BOUNDS
    )
}
