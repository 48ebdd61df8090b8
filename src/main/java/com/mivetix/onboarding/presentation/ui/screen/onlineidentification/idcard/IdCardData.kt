/*
 * Immutable screen state pairing a content state with an optional list of pending uploads, built
 * through three factory functions.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class IdCardData(val contentState: ContentState = ContentState.NONE,
                               val pendingDocumentList: List<UploadDocumentEntity>? = null) {
    companion object {
        /**
         * Here the list stays null rather than empty, so readers must treat null as having no
         * pending documents.
         */
        fun createEmptyData() = IdCardData(contentState = ContentState.CONTENT)

        fun createData(pendingDocumentList: List<UploadDocumentEntity>) = IdCardData(contentState = ContentState.CONTENT,
                                                                                     pendingDocumentList = pendingDocumentList)

        /**
         * Loading also leaves the list null.
         */
        fun createLoading() = IdCardData(contentState = ContentState.LOADING)
    }
}
