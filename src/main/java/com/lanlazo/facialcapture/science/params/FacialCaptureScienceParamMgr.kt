/*
 * Reads four face analysis thresholds from the capture job's JSON settings. Each goes through the
 * base class's ranged integer lookup with its own key, lower bound, upper bound and default from
 * the constants.
 */
package com.lanlazo.facialcapture.science.params

import com.lanlazo.misnap.params.BaseParamMgr
import org.json.JSONObject

/**
 * The face analysis thresholds of a capture job, each within its range or else its default.
 */
internal class FacialCaptureScienceParamMgr(jobSettings: JSONObject) : BaseParamMgr(jobSettings) {

    /**
     * The confidence level passed with the smile key, within its bounds.
     */
    fun getMinSmileConfidence(): Int = getIntParameterValueInRange(
        FacialCaptureScienceApi.FacialCaptureMinSmileConfidence,
        FacialCaptureScienceApiConstants.MIN_SMILE_CONFIDENCE_LOWER_BOUND,
        FacialCaptureScienceApiConstants.MIN_SMILE_CONFIDENCE_UPPER_BOUND,
        FacialCaptureScienceApiConstants.MIN_SMILE_CONFIDENCE_DEFAULT,
    )

    /**
     * Its name matches the IS_FACE_WITHIN_MIN_FILL face check, on which FACE_CLOSE_ENOUGH relies.
     */
    fun getMinHorizontalFill(): Int = getIntParameterValueInRange(
        FacialCaptureScienceApi.FacialCaptureMinHorizontalFill,
        FacialCaptureScienceApiConstants.MIN_HORIZONTAL_FILL_LOWER_BOUND,
        FacialCaptureScienceApiConstants.MIN_HORIZONTAL_FILL_UPPER_BOUND,
        FacialCaptureScienceApiConstants.MIN_HORIZONTAL_FILL_DEFAULT,
    )

    /**
     * Its name matches IS_FACE_WITHIN_MAX_TILT, which STRAIGHT_FACE relies on.
     */
    fun getMaxTilt(): Int = getIntParameterValueInRange(
        FacialCaptureScienceApi.FacialCaptureMaxTilt,
        FacialCaptureScienceApiConstants.MAX_TILT_LOWER_BOUND,
        FacialCaptureScienceApiConstants.MAX_TILT_UPPER_BOUND,
        FacialCaptureScienceApiConstants.MAX_TILT_DEFAULT,
    )

    /**
     * Its name matches IS_FACE_WITHIN_MIN_PADDING, which FACE_WITHIN_BOUNDS relies on.
     */
    fun getMinPadding(): Int = getIntParameterValueInRange(
        FacialCaptureScienceApi.FacialCaptureMinPadding,
        FacialCaptureScienceApiConstants.MIN_PADDING_LOWER_BOUND,
        FacialCaptureScienceApiConstants.MIN_PADDING_UPPER_BOUND,
        FacialCaptureScienceApiConstants.MIN_PADDING_DEFAULT,
    )
}
