/*
 * Immutable UI state for a web view screen, holding content state, parameters, credentials, host
 * list and load progress, with factories for loading and empty-content states.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview

import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class AdditionalQuestionsWebViewData(
    val contentState: ContentState = ContentState.NONE,
    val param: AdditionalQuestionsParamEntity? = null,
    val credentials: CredentialsEntity? = null,
    val trustedHosts: List<String>? = null,
    val webViewProgress: Int = MAX_PROGRESS
) {

    companion object {
        /**
         * Default value of webViewProgress, so a fresh instance starts at full progress.
         */
        const val MAX_PROGRESS: Int = 100

        fun createLoading(): AdditionalQuestionsWebViewData {
            return AdditionalQuestionsWebViewData(
                contentState = ContentState.LOADING
            )
        }

        fun createEmptyData(): AdditionalQuestionsWebViewData {
            // Shows content while param, credentials and trustedHosts all remain null.
            return AdditionalQuestionsWebViewData(contentState = ContentState.CONTENT)
        }
    }
}
