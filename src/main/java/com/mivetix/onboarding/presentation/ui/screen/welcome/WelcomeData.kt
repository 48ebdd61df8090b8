/*
 * Immutable UI state for the welcome screen, where a null flag means not yet known.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome

import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class WelcomeData(
    val isOnlineWorkflowSupported: Boolean? = null,
    val isUserAlreadyWelcomed: Boolean? = null,
    val isLoadingData: Boolean = false,
    val isCheckingOtp: Boolean = false,
    val credentials: CredentialsEntity? = null
) {
    /**
     * Either busy flag wins: isCheckingOtp true with isLoadingData false still gives LOADING, and
     * only both false gives CONTENT.
     */
    val contentState get() = if (isCheckingOtp || isLoadingData) ContentState.LOADING else ContentState.CONTENT
}
