package com.lanlazo.facialcapture.controller.api

/**
 * The image quality verdict on a frame: good or bad, what the user must do about the failed
 * checks (most important first), and whether the face smiles.
 */
data class FrameAssessment(
    val quality: FrameQuality,
    val userActions: List<UserAction>,
    val isSmiling: Boolean,
) {
    enum class FrameQuality {
        FRAME_GOOD,
        FRAME_BAD,
    }
}
