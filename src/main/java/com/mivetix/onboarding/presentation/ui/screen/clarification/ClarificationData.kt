/*
 * Holds the immutable UI state of the clarification screen: load state, the clarification being
 * answered, attached files and upload limits. Factory methods build the loading, empty-content and
 * loaded states.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class ClarificationData(
    val contentState: ContentState = ContentState.NONE,
    val clarification: OnboardingActionEntity.Clarification? = null,
    val maxFileListSize: Int = 10,
    val maxFileSizeInMB: Int? = null,
    val fileList: List<ClarificationFileEntity> = emptyList(),
    val allowedMimeTypes: List<String> = emptyList(),
) {

    companion object {

        fun createLoading() = ClarificationData(contentState = ContentState.LOADING)

        fun createEmptyData() = ClarificationData(contentState = ContentState.CONTENT)

        /**
         * Starts a loaded state with no files attached. maxFileListSize keeps its default of 10,
         * and maxFileSizeInMB stays null unless it is passed.
         */
        fun createData(
            clarification: OnboardingActionEntity.Clarification,
            maxFileSizeInMB: Int? = null,
            allowedMimeTypes: List<String> = emptyList(),
        ) = ClarificationData(
            contentState = ContentState.CONTENT,
            clarification = clarification,
            maxFileSizeInMB = maxFileSizeInMB,
            fileList = emptyList(),
            allowedMimeTypes = allowedMimeTypes
        )
    }
}
