package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Wraps the same content in a Surface for a themed background.
 */
internal val ClarificationCustomerCareContentLambda4: @Composable() (() -> Unit) =
    {
        Surface {
            ClarificationCustomerCareContent()
        }
    }
