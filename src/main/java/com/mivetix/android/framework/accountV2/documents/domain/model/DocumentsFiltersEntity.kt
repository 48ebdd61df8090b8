package com.mivetix.android.framework.accountV2.documents.domain.model

/**
 * Contains the filters available when searching documents
 */
data class DocumentsFiltersEntity(
    val includeAll: Boolean,
    val startDate: Long?,
    val endDate: Long?
)
