package com.mivetix.payments.presentation.ui.screen.customercare.view

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a full screen on a phone-sized canvas.
 */
@Preview(name = "Playground", showBackground = true, showSystemUi = true)
annotation class PlaygroundPreview
