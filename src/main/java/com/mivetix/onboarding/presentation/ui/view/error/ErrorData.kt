/*
 * Pairs an error item with action and close callbacks, both empty by default.
 */
package com.mivetix.onboarding.presentation.ui.view.error

data class ErrorData(
    val item: ErrorItem,
    val onAction: (ErrorItem) -> Unit = {},
    val onClose: () -> Unit = {},
)
