/*
 * Pairs a file path with its MIME type as one value.
 */
package com.mivetix.onboarding.domain.dao.model

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity

data class FileEntity(
    val path: String,
    val mimeType: MimeTypeEntity
)
