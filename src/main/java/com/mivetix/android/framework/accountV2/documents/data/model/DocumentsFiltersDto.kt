/*
 * Carries document filters in a transport shape built from the domain entity: the include-all flag
 * passes through unchanged, while optional start and end dates become pattern-formatted strings.
 */
package com.mivetix.android.framework.accountV2.documents.data.model

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsFiltersEntity
import com.mivetix.android.framework.common.extensions.toSimpleDateFormat

data class DocumentsFiltersDto(
    val includeAll: Boolean,
    val startDate: String?,
    val endDate: String?
) {
    companion object {
        /**
         * Four-digit year, then two-digit month and day, with no separators.
         */
        private const val DATE_FORMAT = "yyyyMMdd"

        fun fromEntity(entity: DocumentsFiltersEntity) = DocumentsFiltersDto(
            includeAll = entity.includeAll,
            startDate = entity.startDate?.toSimpleDateFormat(DATE_FORMAT),
            endDate = entity.endDate?.toSimpleDateFormat(DATE_FORMAT)
        )
    }
}
