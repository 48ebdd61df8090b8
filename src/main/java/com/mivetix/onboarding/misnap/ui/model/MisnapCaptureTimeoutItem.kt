/*
 * Image resource ids for automatic and manual capture, each with an optional, nullable description
 * id.
 */
package com.mivetix.onboarding.misnap.ui.model

data class MisnapCaptureTimeoutItem(
    val autoCaptureImageId: Int,
    val autoCaptureDescriptionResId: Int?,
    val manualCaptureImageId: Int,
    val manualCaptureDescriptionResId: Int?
)
