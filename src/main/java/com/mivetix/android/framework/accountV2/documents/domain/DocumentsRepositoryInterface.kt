/*
 * Declares the data source that the documents use case reads through: one stream for a filtered
 * document list and one for a single document's content.
 */
package com.mivetix.android.framework.accountV2.documents.domain

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentContentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentRequestContentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsFiltersEntity

import kotlin.Result

import kotlinx.coroutines.flow.Flow

interface DocumentsRepositoryInterface {
    fun getDocuments(documentsFilters: DocumentsFiltersEntity): Flow<Result<DocumentsEntity>>
    /**
     * Unlike getDocuments, these emissions are not wrapped in Result.
     */
    fun getDocument(documentRequestContent: DocumentRequestContentEntity): Flow<DocumentContentEntity>
}
