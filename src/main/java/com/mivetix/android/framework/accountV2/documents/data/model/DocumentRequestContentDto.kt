/*
 * Carries what the data layer needs to fetch one document's content.
 */
package com.mivetix.android.framework.accountV2.documents.data.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentRequestContentEntity

import java.io.File

data class DocumentRequestContentDto(val id: String, val filesDir: File) {

    companion object {
        /**
         * Only the document's id is kept from the nested document entity.
         */
        fun fromEntity(entity: DocumentRequestContentEntity) = DocumentRequestContentDto(entity.document.id, entity.filesDir)
    }
}
