/*
 * A warning message resource id, with an image resource id that defaults to null.
 */
package com.mivetix.onboarding.misnap.ui.model

data class MisnapCaptureWarningItem(
    val messageResId: Int,
    val imageResId: Int? = null,
)
