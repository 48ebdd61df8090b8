/*
 * Pairs a document with a directory for requesting its content.
 */
package com.mivetix.android.framework.accountV2.documents.domain.model

import java.io.File

data class DocumentRequestContentEntity(
    val document: DocumentEntity,
    val filesDir: File
)
