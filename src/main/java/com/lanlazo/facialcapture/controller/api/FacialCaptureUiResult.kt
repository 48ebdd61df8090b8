package com.lanlazo.facialcapture.controller.api

import android.graphics.Rect

/**
 * What the screen shows for an analyzed frame: where the face is (screen coordinates) and what
 * the user is asked to do.
 */
data class FacialCaptureUiResult(
    val scaledFaceBox: Rect,
    val userAction: UserAction,
)
