/*
 * Defines the short string keys and the string values that capture results are exchanged under.
 * These cover trigger modes (smile, an image-quality-only default and manual), face-detection
 * outcomes, integer measurements, error flags, frame bitmaps, a nested controller-results entry
 * and a good or bad image-quality status. Each key's doc names the FacialCaptureReturnKeys entry
 * it pairs with and the type stored under it, so whoever reads a key must read it with that type.
 * The constants hold no state and need no call order.
 */
package com.lanlazo.facialcapture.uxp

/**
 * The private constructor leaves the companion object as the only way to reach these values, and
 * nothing here creates an instance.
 */
class FacialCaptureUxpConstants private constructor() {
    /**
     * All twenty key codes are distinct three-letter strings, while the trigger and status values
     * are longer words. Keep any new key distinct, because entries stored under a repeated key in
     * a Bundle or map replace one another. The status key FIS takes one of the two IQA_ values
     * defined below.
     */
    companion object {
        /**
         * String
         */
        const val FACIAL_CAPTURE_UXP_AUTO_CAPTURE_TRIGGER_SMILE = "SMILE"

        /**
         * String
         */
        const val FACIAL_CAPTURE_UXP_AUTO_CAPTURE_TRIGGER_DEFAULT = "IQA_ONLY"

        /**
         * String
         */
        const val FACIAL_CAPTURE_UXP_MANUAL_CAPTURE_TRIGGER = "MANUAL"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultInvalidImageError
         * Boolean
         */
        const val FACIAL_CAPTURE_UXP_INVALID_IMAGE_ERROR = "FIE"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultNoFaceFound
         * Boolean
         */
        const val FACIAL_CAPTURE_UXP_FACE_NOT_FOUND = "FNF"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultMultipleFacesFound
         * Boolean
         */
        const val FACIAL_CAPTURE_UXP_MULTIPLE_FACES = "FMF"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultSingleFaceFound
         * Boolean
         */
        const val FACIAL_CAPTURE_UXP_SINGLE_FACE_FOUND = "FSF"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultSmileConfidence
         * Integer
         */
        const val FACIAL_CAPTURE_UXP_SMILE = "FSC"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultHorizontalFill
         * Integer
         */
        const val FACIAL_CAPTURE_UXP_MIN_HORIZONTAL_FILL = "FHF"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultTilt
         * Integer
         */
        const val FACIAL_CAPTURE_UXP_MAX_TILT = "FMT"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultPadding
         * Integer
         */
        const val FACIAL_CAPTURE_UXP_MIN_PADDING = "FMP"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultEyesOpen
         */
        const val FACIAL_CAPTURE_UXP_EYES_OPEN = "FEO"

        /**
         * FacialCaptureReturnKeys.AnalyzerExecutionErrorFlag
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_ANALYZER_EXECUTION_ERROR
         */
        const val FACIAL_CAPTURE_UXP_ANALYZER_EXECUTION_ERROR = "FEE"

        /**
         * FacialCaptureReturnKeys.AnalyzerNotInittedFlag
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_ANALYZER_INITIALIZATION_ERROR
         */
        const val FACIAL_CAPTURE_UXP_ANALYZER_INITIALIZATION_ERROR = "FNE"

        /**
         * FacialCaptureReturnKeys.AnalyzerProcessingErrorFlag
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_ANALYZER_PROCESSING_ERROR
         */
        const val FACIAL_CAPTURE_UXP_ANALYZER_PROCESSING_ERROR = "FPE"

        /**
         * FacialCaptureReturnKeys.AnalyzerInterruptedErrorFlag
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_ANALYZER_INTERRUPTION_ERROR
         */
        const val FACIAL_CAPTURE_UXP_ANALYZER_INTERRUPTION_ERROR = "FTE"

        /**
         * FacialCaptureReturnKeys.AnalyzedFrame
         * Bitmap
         */
        const val FACIAL_CAPTURE_UXP_ANALYZED_FRAME = "FAF"

        /**
         * CaptureConstants.UXPCaptureRetake
         * Boolean
         */
        const val FACIAL_CAPTURE_UXP_CAPTURE_RETAKE = "FRE"

        /**
         * FACIAL_CAPTURE_UXP_FINAL_FRAME
         * Bitmap
         */
        const val FACIAL_CAPTURE_UXP_FINAL_FRAME = "FFF"

        /**
         * FacialCaptureReturnKeys.AnalyzerResultControllerResults
         * Bundle
         */
        const val FACIAL_CAPTURE_UXP_CONTROLLER_RESULTS = "FCR"

        /**
         * FacialCaptureReturnKeys.ControllerGuideGoodStatus
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_FRAME_IQA_STATUS_GOOD -or-
         * FacialCaptureUxpConstants.FACIAL_CAPTURE_UXP_FRAME_IQA_STATUS_BAD
         */
        const val FACIAL_CAPTURE_UXP_FRAME_IQA_STATUS = "FIS"

        /**
         * FrameIQA status: "Good"
         * FacialCaptureReturnKeys.ControllerGuideGoodStatus
         */
        const val FACIAL_CAPTURE_UXP_FRAME_IQA_STATUS_GOOD = "IQA_GOOD"

        /**
         * FrameIQA status: "Bad"
         * FacialCaptureReturnKeys.ControllerGuideBadStatus
         */
        const val FACIAL_CAPTURE_UXP_FRAME_IQA_STATUS_BAD = "IQA_BAD"

        /**
         * FacialCaptureReturnKeys.UserActionNotification
         * Integer (actual enum type is com.lanlazo.facialcapture.controller.UserAction)
         */
        const val FACIAL_CAPTURE_UXP_CONTROLLER_USER_ACTION = "FUA"

        /**
         * FacialCaptureReturnKeys.TriggerType
         * String
         */
        const val FACIAL_CAPTURE_UXP_TRIGGER_TYPE = "FTT"
    }
}
