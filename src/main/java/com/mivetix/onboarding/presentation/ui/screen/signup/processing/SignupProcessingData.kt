/*
 * Holds the state the signup processing screen renders: load state, status, a progress flag,
 * credentials and origin.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * status has no default, so direct construction must pick one.
 */
data class SignupProcessingData(
    val contentState: ContentState = ContentState.NONE,
    val status: ProcessingStatus,
    val isInProgress: Boolean = false,
    val username: String = "",
    val password: String = "",
    val from: ProcessingFromEntity? = null
) {
    companion object {
        /**
         * Loading placeholder with status NONE and empty credentials.
         */
        fun createLoading() = SignupProcessingData(
            contentState = ContentState.LOADING,
            status = ProcessingStatus.NONE,
        )

        /**
         * Unlike createLoading, this marks content ready while still carrying no status,
         * credentials or origin.
         */
        fun createEmptyData() = SignupProcessingData(
            contentState = ContentState.CONTENT,
            status = ProcessingStatus.NONE,
        )
    }
}
