package com.lanlazo.facialcapture.science.params

/**
 * APIKeys comprising input options for the FacialCaptureExtension camera controller
 */
class FacialCaptureScienceApi private constructor() {
    /**
     * Holds key names only; the ranges and defaults behind the example values are in
     * FacialCaptureScienceApiConstants, where MaxTilt's default equals its upper bound.
     */
    companion object {
        /**
         * Integer within range 0 to 1000, e.g. 600
         */
        const val FacialCaptureMinSmileConfidence = "FacialCaptureMinSmileConfidence"

        /**
         * Integer within range 0 to 1000, e.g. 500
         */
        const val FacialCaptureMinHorizontalFill = "FacialCaptureMinHorizontalFill"

        /**
         * Integer within range 0 to 18, e.g. 18
         */
        const val FacialCaptureMaxTilt = "FacialCaptureMaxTilt"

        /**
         * Integer within range 0 to 90, e.g. 25
         */
        const val FacialCaptureMinPadding = "FacialCaptureMinPadding"
    }
}
