/*
 * Holds document content either as in-memory bytes or as a file; only the file form converts to a
 * domain entity.
 */
package com.mivetix.android.framework.accountV2.documents.data.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentContentEntity

import java.io.File

import okio.ByteString

sealed interface DocumentContentDto {

    data class ByteData(val byteString: ByteString)

    data class FileContent(val fileContent: File) {
        /**
         * The entity wraps the same File reference.
         */
        fun toEntity() = DocumentContentEntity(fileContent)
    }
}
