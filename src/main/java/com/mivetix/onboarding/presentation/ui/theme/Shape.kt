package com.mivetix.onboarding.presentation.ui.theme

import androidx.compose.material.Shapes

/**
 * Shapes of the onboarding theme: the Material defaults.
 */
internal val shapes = Shapes()
