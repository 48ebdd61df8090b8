/*
 * Gives each of the four integer capture thresholds a lower bound, an upper bound and a default
 * inside that range, and adds two fixed fractional thresholds.
 */
package com.lanlazo.facialcapture.science.params

object FacialCaptureScienceApiConstants {
    const val MIN_SMILE_CONFIDENCE_LOWER_BOUND = 0
    const val MIN_SMILE_CONFIDENCE_UPPER_BOUND = 1000
    const val MIN_SMILE_CONFIDENCE_DEFAULT = 600

    const val MIN_HORIZONTAL_FILL_LOWER_BOUND = 0
    const val MIN_HORIZONTAL_FILL_UPPER_BOUND = 1000
    const val MIN_HORIZONTAL_FILL_DEFAULT = 500

    const val MAX_TILT_LOWER_BOUND = 0
    const val MAX_TILT_UPPER_BOUND = 18
    /**
     * The default tilt sits at the upper bound of its range.
     */
    const val MAX_TILT_DEFAULT = 18

    const val MIN_PADDING_LOWER_BOUND = 0
    const val MIN_PADDING_UPPER_BOUND = 90
    const val MIN_PADDING_DEFAULT = 25

    const val MIN_FACE_WIDTH_ON_FRAME = 0.5f

    const val MIN_EYES_OPEN_CONFIDENCE_THRESHOLD = .6f
}
