/*
 * Pairs the screen's content state with the list of documents still pending upload, and offers
 * factory methods for the loading, empty and filled cases.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class PassportSignatureData(
    val contentState: ContentState = ContentState.NONE,
    val pendingDocumentList: List<UploadDocumentEntity>? = null
) {
    companion object {

        fun createLoading(): PassportSignatureData {
            return PassportSignatureData(
                contentState = ContentState.LOADING
            )
        }

        fun createEmptyData(): PassportSignatureData {
            return PassportSignatureData(
                contentState = ContentState.CONTENT
            )
        }

        /**
         * Pairs CONTENT with the given list; an empty list is kept as an empty list rather than
         * turned into null.
         */
        fun createData(pendingDocumentList: List<UploadDocumentEntity>): PassportSignatureData {
            return PassportSignatureData(
                contentState = ContentState.CONTENT,
                pendingDocumentList = pendingDocumentList
            )
        }
    }
}
