/*
 * Holds a document list with its filter types and date bounds.
 */
package com.mivetix.android.framework.accountV2.documents.domain.model

data class DocumentsEntity(
    val documents: List<DocumentEntity>,
    val types: List<DocumentFilterTypeEntity>,
    val startDate: Long,
    val endDate: Long
)
