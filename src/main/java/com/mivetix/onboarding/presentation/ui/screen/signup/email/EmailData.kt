/*
 * Holds the email screen's state: a content state, an optional email, and expiration and timestamp
 * values. Factories build a loading state and a content state.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class EmailData(
    val contentState: ContentState = ContentState.NONE,
    val email: String? = null,
    val expirationInSeconds: Long = 20,
    val timeStamp: Long = 0,
) {
    companion object {
        fun createLoading(): EmailData {
            return EmailData(
                contentState = ContentState.LOADING,
            )
        }

        /**
         * Only contentState moves off its default, so email stays null.
         */
        fun createEmptyData(): EmailData {
            return EmailData(
                contentState = ContentState.CONTENT,
            )
        }
    }
}
