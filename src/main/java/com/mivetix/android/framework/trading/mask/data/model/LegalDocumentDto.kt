/*
 * Maps an API legal document to its domain entity and resolves its URL. Public documents and
 * absolute URLs keep url as given, while a non-public document with a relative path gets the
 * trading base and path from Urls prepended.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.trading.mask.domain.model.LegalDocumentEntity
import com.mivetix.android.framework.trading.mask.domain.model.LegalDocumentTypeEntity

data class LegalDocumentDto(
    val id: String,
    val isPublic: Boolean,
    val type: LegalDocumentTypeDto,
    val url: String
) {
    /**
     * The type is mapped through valueOf by constant name, which throws if LegalDocumentTypeEntity
     * has no constant of the same name.
     */
    fun toEntity(): LegalDocumentEntity {
        return LegalDocumentEntity(
            id,
            isPublic,
            LegalDocumentTypeEntity.valueOf(type.name),
            if (isPublic.not() && isUrlAbsolute.not()) buildFullLegalDocumentUrl()
            else url
        )
    }

    internal val isUrlAbsolute: Boolean
        get() = url.startsWith(HTTP_STRING) || url.startsWith(HTTPS_STRING)

    internal fun buildFullLegalDocumentUrl(): String {
        return Urls.getInstance().run {
            tradingBase + tradingPath + url
        }
    }

    private companion object {
        private const val HTTPS_STRING = "https://"
        private const val HTTP_STRING = "http://"
    }
}
