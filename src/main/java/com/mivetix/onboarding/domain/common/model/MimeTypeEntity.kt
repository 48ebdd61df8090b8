/*
 * Maps MIME strings to enum values through raw; UNKNOWN is left out of both the images and all
 * lists.
 */
package com.mivetix.onboarding.domain.common.model

enum class MimeTypeEntity(val raw: String) {
    IMAGE_JPEG("image/jpeg"),
    IMAGE_PNG("image/png"),
    APPLICATION_PDF("application/pdf"),
    UNKNOWN("unknown");

    fun isImage(): Boolean = this == IMAGE_PNG || this == IMAGE_JPEG

    companion object {
        val images = listOf(IMAGE_JPEG, IMAGE_PNG)
        val all = listOf(IMAGE_JPEG, IMAGE_PNG, APPLICATION_PDF)
    }
}
