/*
 * Holds the upload-document screen's state as an immutable snapshot, which is changed by copying
 * it with new values. contentState is derived from the two progress flags and is not stored.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.graphics.Bitmap
import android.net.Uri
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

const val FIRST_PAGE = 0

data class UploadDocumentData(
    val uri: Uri? = null,
    val bitmapList: List<Bitmap>? = null,
    val bitmapIndex: Int = FIRST_PAGE,
    val mimeTypes: List<String>? = null,
    val isFromCamera: Boolean? = null,
    val areButtonsEnabled: Boolean = false,
    val isWorkingInBackground: Boolean = false,
    val isUploadingFile: Boolean = false,
    val pendingDocumentList: List<UploadDocumentEntity>? = null,
) {
    /**
     * Recomputed on each read: LOADING while either isUploadingFile or isWorkingInBackground is
     * true, otherwise CONTENT. Copying the state with either flag set is enough to switch the
     * screen to loading.
     */
    val contentState: ContentState
        get() = if (isUploadingFile || isWorkingInBackground) ContentState.LOADING else ContentState.CONTENT
}
