/*
 * A legal document linked from a trading mask, with its type and url.
 */
package com.mivetix.android.framework.trading.mask.domain.model

data class LegalDocumentEntity(
    val id: String,
    val isPublic: Boolean,
    val type: LegalDocumentTypeEntity,
    val url: String
)
