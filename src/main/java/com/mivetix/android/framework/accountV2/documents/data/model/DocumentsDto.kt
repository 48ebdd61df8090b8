/*
 * Converts a document list response into the domain entity, deriving the distinct filter types and
 * epoch values for the range bounds.
 */
package com.mivetix.android.framework.accountV2.documents.data.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsEntity
import com.mivetix.android.framework.common.extensions.toDate

data class DocumentsDto(
    val documentsList: List<DocumentDto>,
    val startDate: String,
    val endDate: String
) {

    private companion object {
        /**
         * Range bounds are expected as eight digits, year then month then day, with no separators.
         */
        const val DATE_FORMAT = "yyyyMMdd"
    }

    fun toEntity(): DocumentsEntity {
        val documentsEntityList = documentsList.map { it.toEntity() }
        // Keeps the first occurrence of each filter type in document order, under that type's own
        // equality.
        val documentsFilters = documentsEntityList.map { it.documentFilterTypeEntity }
            .distinct()
        // Unparseable dates fall back to 0
        return DocumentsEntity(
            documentsEntityList,
            documentsFilters,
            startDate.toDate(DATE_FORMAT)?.time ?: 0L,
            endDate.toDate(DATE_FORMAT)?.time ?: 0L
        )
    }
}
