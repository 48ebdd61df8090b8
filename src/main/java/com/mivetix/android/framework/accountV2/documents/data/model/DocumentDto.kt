/*
 * Maps a single document from the wire shape to the domain entity.
 */
package com.mivetix.android.framework.accountV2.documents.data.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentFilterTypeEntity

data class DocumentDto(
    val id: String,
    val name: String,
    val alreadySeen: Boolean,
    val amount: Double?,
    val currency: String?,
    val documentType: String,
    val operationDate: String,
    val operationType: String,
    val contractNo: String?
) {
    /**
     * The name, documentType and operationType are bundled into the filter type, so documentType
     * and operationType appear on the entity only there. The operation date stays an unparsed
     * string.
     */
    fun toEntity() = DocumentEntity(
        id = id,
        name = name,
        alreadySeen = alreadySeen,
        amount = amount,
        currency = currency,
        operationDate = operationDate,
        contractNo = contractNo,
        documentFilterTypeEntity = DocumentFilterTypeEntity(name, documentType, operationType)
    )
}
