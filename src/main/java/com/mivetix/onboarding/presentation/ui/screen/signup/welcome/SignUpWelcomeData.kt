package com.mivetix.onboarding.presentation.ui.screen.signup.welcome

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * State of the sign-up welcome screen while the app looks up how far the sign-up got.
 */
data class SignUpWelcomeData(
    val contentState: ContentState = ContentState.NONE,
) {
    companion object {
        fun createEmptyData() = SignUpWelcomeData(contentState = ContentState.CONTENT)

        fun createLoading() = SignUpWelcomeData(contentState = ContentState.LOADING)
    }
}
