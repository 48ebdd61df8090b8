/*
 * Lists the uploadable document categories, each with the name sent to the API and the MIME types
 * it accepts.
 */
package com.mivetix.onboarding.data.dto

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity

enum class DocumentCategoryDto(val apiName: String, val supportedMimeType: List<MimeTypeEntity>) {
    ID_CARD_FRONT_ONLINE(apiName = "ID_CARD_FRONT_ONLINE", supportedMimeType = MimeTypeEntity.images),
    ID_CARD_BACK_ONLINE(apiName = "ID_CARD_BACK_ONLINE", supportedMimeType = MimeTypeEntity.images),
    SELFIE_ONLINE(apiName = "SELFIE_ONLINE", supportedMimeType = MimeTypeEntity.images),
    PASSPORT_ONLINE(apiName = "PASSPORT_ONLINE", supportedMimeType = MimeTypeEntity.images),
    PASSPORT_SIGNATURE_ONLINE(apiName = "PASSPORT_SIGNATURE_ONLINE", supportedMimeType = MimeTypeEntity.images),
    /**
     * The API name differs from the constant name here, so send apiName rather than name.
     */
    PROOF_OF_RESIDENCE(apiName = "PROOF_OF_DOMICILE", supportedMimeType = MimeTypeEntity.all),
    ADDITIONAL(apiName = "ADDITIONAL", supportedMimeType = MimeTypeEntity.all);

    fun isMimeTypeSupported(mimeType: MimeTypeEntity): Boolean {
        // Compares by reference (===), so a match needs the very instance held in the supported
        // list, not merely an equal one.
        return supportedMimeType.any { it === mimeType }
    }
}
