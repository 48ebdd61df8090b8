/*
 * Carries the selfie screen's state: a content state and an optional list of pending upload
 * documents, created through the companion factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class SelfieData(
    val contentState: ContentState = ContentState.NONE,
    val pendingDocumentList: List<UploadDocumentEntity>? = null) {

    companion object {
        fun createLoading() = SelfieData(contentState = ContentState.LOADING)
        /**
         * Yields CONTENT with a null list rather than an empty one, unlike
         * createData(emptyList()).
         */
        fun createEmptyData() = SelfieData(contentState = ContentState.CONTENT)
        fun createData(pendingDocumentList: List<UploadDocumentEntity>) = SelfieData(contentState = ContentState.CONTENT,
            pendingDocumentList = pendingDocumentList)

    }
}
