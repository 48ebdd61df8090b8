/*
 * Describes one listed document, whose filter type links it to the type selection used when lists
 * are filtered.
 */
package com.mivetix.android.framework.accountV2.documents.domain.model

data class DocumentEntity(
    val id: String,
    val name: String,
    val alreadySeen: Boolean,
    val amount: Double?,
    val currency: String?,
    val operationDate: String,
    val contractNo: String?,
    val documentFilterTypeEntity: DocumentFilterTypeEntity
)
