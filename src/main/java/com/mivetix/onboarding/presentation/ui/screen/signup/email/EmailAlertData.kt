/*
 * Describes one alert for the email signup screen as Android string and drawable resource ids plus
 * display flags, and supplies four preset alerts. Each factory builds a new instance with
 * isVisible set to true. The presets differ in alert type, whether the user may close the alert,
 * and whether they carry retry text or an icon.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.alert.AlertType

data class EmailAlertData(
    val message: Int,
    val title: Int,
    val type: AlertType,
    val closable: Boolean,
    val isVisible: Boolean,
    val retryActionText: Int?,
    val iconDrawable: Int?,
) {
    companion object {
        fun createError(): EmailAlertData {
            return EmailAlertData(
                message = R.string.onboarding_error_couldnt_save_request,
                title = R.string.onboarding_email_oops,
                type = AlertType.WARNING,
                closable = true,
                isVisible = true,
                retryActionText = R.string.onboarding_retry,
                iconDrawable = null,
            )
        }

        fun createSuccess(): EmailAlertData {
            return EmailAlertData(
                message = R.string.onboarding_email_didnt_receive_username,
                title = R.string.onboarding_email_successfully_changed,
                type = AlertType.SUCCESS,
                closable = true,
                isVisible = true,
                retryActionText = null,
                iconDrawable = null,
            )
        }

        /**
         * Uses the same message and title as createError, but with the ERROR type and closable set
         * to false.
         */
        fun createFetchEmailError(): EmailAlertData {
            return EmailAlertData(
                message = R.string.onboarding_error_couldnt_save_request,
                title = R.string.onboarding_email_oops,
                type = AlertType.ERROR,
                closable = false,
                isVisible = true,
                retryActionText = R.string.onboarding_retry,
                iconDrawable = null,
            )
        }

        /**
         * This is the only preset with an icon. It reuses the success message under a resent
         * title.
         */
        fun createSendAgain(): EmailAlertData {
            return EmailAlertData(
                message = R.string.onboarding_email_didnt_receive_username,
                title = R.string.onboarding_email_resent,
                type = AlertType.DEFAULT,
                closable = true,
                isVisible = true,
                retryActionText = null,
                iconDrawable = R.drawable.mivetix_message,
            )
        }
    }
}
