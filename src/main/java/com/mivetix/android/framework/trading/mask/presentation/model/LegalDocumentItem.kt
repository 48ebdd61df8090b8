/*
 * Presentation copy of a legal document. Only the type is converted, by constant name, to the enum
 * that carries the link title.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import com.mivetix.android.framework.trading.mask.domain.model.LegalDocumentEntity

data class LegalDocumentItem(
    val id: String,
    val isPublic: Boolean,
    val type: LegalDocumentTypeItem,
    val url: String
) {
    companion object {
        fun fromEntity(entity: LegalDocumentEntity) = LegalDocumentItem(
            id = entity.id,
            isPublic = entity.isPublic,
            type = LegalDocumentTypeItem.fromEntity(entity.type),
            url = entity.url
        )
    }
}
