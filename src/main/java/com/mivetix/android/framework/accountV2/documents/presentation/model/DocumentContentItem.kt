/*
 * Presentation copy of a document's local file, matching DocumentContentEntity.
 */
package com.mivetix.android.framework.accountV2.documents.presentation.model

import java.io.File

data class DocumentContentItem(
    val file: File,
)
