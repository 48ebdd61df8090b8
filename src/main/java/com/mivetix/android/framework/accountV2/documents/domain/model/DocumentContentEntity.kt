package com.mivetix.android.framework.accountV2.documents.domain.model

import java.io.File

/**
 * A document stored on the device, ready to be opened.
 */
data class DocumentContentEntity(
    val file: File,
)
