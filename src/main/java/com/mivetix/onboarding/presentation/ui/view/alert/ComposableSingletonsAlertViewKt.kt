package com.mivetix.onboarding.presentation.ui.view.alert

import androidx.compose.runtime.Composable

/**
 * Composable singletons for AlertView.
 *
 * This object contains composable functions for rendering different types of alerts, such as error, info, warning, and success alerts.
 */
object ComposableSingletonsAlertViewKt {
    @JvmField
    val errorPreview: @Composable () -> Unit = {
        AlertView(type = AlertType.ERROR, title = "Oops", message = "We are sorry, something went wrong")
    }

    /**
     * Only the INFO and WARNING samples pass actionText; the ERROR and SUCCESS ones use
     * AlertView's own default.
     */
    @JvmField
    val infoPreview: @Composable () -> Unit = {
        AlertView(type = AlertType.INFO, title = "Oops", message = "We are sorry, something went wrong", actionText = "Ok")
    }

    @JvmField
    val warningPreview: @Composable () -> Unit = {
        AlertView(type = AlertType.WARNING, title = "Oops", message = "We are sorry, something went wrong", actionText = "Retry")
    }

    @JvmField
    val successPreview: @Composable () -> Unit = {
        AlertView(type = AlertType.SUCCESS, title = "Success", message = "Your password has been successfully changed")
    }
}
