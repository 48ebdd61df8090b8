/*
 * Holds the passport screen state: a content state plus any documents left pending after a failed
 * upload, built through the factory methods below.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class PassportData(
        val contentState: ContentState = ContentState.NONE,
        val pendingDocumentList: List<UploadDocumentEntity>? = null
) {
    companion object {
        fun createLoading() = PassportData(contentState = ContentState.LOADING)

        /**
         * Content with a null list, unlike createData, which always sets a list, even an empty
         * one.
         */
        fun createEmptyData() = PassportData(contentState = ContentState.CONTENT)

        fun createData(pendingDocumentList: List<UploadDocumentEntity>) = PassportData(contentState = ContentState.CONTENT, pendingDocumentList = pendingDocumentList)
    }
}
