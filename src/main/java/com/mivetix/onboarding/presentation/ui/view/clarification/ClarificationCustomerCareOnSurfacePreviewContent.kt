/*
 * Preview wrapper that draws the customer-care content on a Material Surface.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val ClarificationCustomerCareOnSurfacePreviewContent: @Composable() (() -> Unit) =
    {
        Surface {
            // Surface supplies the theme's surface background and content colour, which the bare
            // preview lacks.
            ClarificationCustomerCareContent()
        }
    }
