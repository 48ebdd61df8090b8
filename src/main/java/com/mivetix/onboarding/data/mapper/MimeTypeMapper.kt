/*
 * Matches a MIME type string against the raw values of the known MIME type entities.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity

/**
 * The comparison is an exact string equality, so a value that differs in case or carries extra
 * parameters maps to UNKNOWN.
 */
internal fun String.toMimeTypeEntity() =
    when {
        this == MimeTypeEntity.IMAGE_JPEG.raw -> MimeTypeEntity.IMAGE_JPEG
        this == MimeTypeEntity.IMAGE_PNG.raw -> MimeTypeEntity.IMAGE_PNG
        this == MimeTypeEntity.APPLICATION_PDF.raw -> MimeTypeEntity.APPLICATION_PDF
        else -> MimeTypeEntity.UNKNOWN
    }
