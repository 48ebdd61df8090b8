/*
 * Holds composable lambdas that fill all available space with black; keeping them as object
 * properties creates each lambda once and shares it.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.qrcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsQrCodeScanningOverlay {
    val previewCameraContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        )
    }

    /**
     * Same black box as previewCameraContent, kept as a separate instance so either can change
     * alone.
     */
    val landscapePreviewCameraContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        )
    }
}
