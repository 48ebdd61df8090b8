package com.lanlazo.facialcapture.controller.api

import com.lanlazo.facialcapture.science.api.Frame

/**
 * The captured picture (JPEG in [finalFrame]) and the quality warnings it still had.
 */
data class FacialCaptureFinalResult(
    val finalFrame: Frame,
    val warnings: List<UserAction>,
)
