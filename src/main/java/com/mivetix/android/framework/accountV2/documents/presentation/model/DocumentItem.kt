/*
 * Presentation form of a document, built from DocumentEntity with a display date added and
 * converted back without it. fromEntity needs a DocumentsDateFormatter to fill
 * operationDateFormatted from the raw operationDate. toEntity drops the formatted string and
 * rebuilds the filter type entity field by field.
 */
package com.mivetix.android.framework.accountV2.documents.presentation.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentFilterTypeEntity
import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsDateFormatter

data class DocumentItem(
    val id: String,
    val name: String,
    val alreadySeen: Boolean,
    val amount: Double?,
    val currency: String?,
    val operationDate: String,
    val operationDateFormatted: String,
    val contractNo: String?,
    val documentFilterTypeItem: DocumentFilterTypeItem
) {

    /**
     * Passes operationDate back unchanged as the domain date. operationDateFormatted has no
     * counterpart in DocumentEntity and is discarded.
     */
    fun toEntity(): DocumentEntity {
        return DocumentEntity(
            id = id,
            name = name,
            alreadySeen = alreadySeen,
            amount = amount,
            currency = currency,
            operationDate = operationDate,
            contractNo = contractNo,
            documentFilterTypeEntity = DocumentFilterTypeEntity(
                name = documentFilterTypeItem.name,
                documentType = documentFilterTypeItem.documentType,
                operationType = documentFilterTypeItem.operationType
            )
        )
    }

    companion object {
        /**
         * Keeps the raw operationDate next to its formatted copy so that toEntity can restore the
         * original value. The nested filter type is converted by
         * DocumentFilterTypeItem.fromEntity.
         */
        fun fromEntity(
            documentEntity: DocumentEntity,
            documentsDateFormatter: DocumentsDateFormatter
        ): DocumentItem {
            return DocumentItem(
                id = documentEntity.id,
                name = documentEntity.name,
                alreadySeen = documentEntity.alreadySeen,
                amount = documentEntity.amount,
                currency = documentEntity.currency,
                operationDate = documentEntity.operationDate,
                operationDateFormatted = documentsDateFormatter.getFormattedDate(documentEntity.operationDate),
                contractNo = documentEntity.contractNo,
                documentFilterTypeItem = DocumentFilterTypeItem.fromEntity(documentEntity.documentFilterTypeEntity)
            )
        }
    }
}
