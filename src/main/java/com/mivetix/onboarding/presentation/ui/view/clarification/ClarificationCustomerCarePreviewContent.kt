/*
 * Preview wrapper that draws the customer-care content with no Surface behind it.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.runtime.Composable

internal val ClarificationCustomerCarePreviewContent: @Composable() (() -> Unit) =
    {
        ClarificationCustomerCareContent()
    }
