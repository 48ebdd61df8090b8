package com.mivetix.android.framework.accountV2.documents.data.datasource

import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsFiltersDto
import kotlin.Result
import kotlinx.coroutines.flow.Flow

/**
 * Data source for documents.
 */
interface DocumentsDataSource {

    /**
     * Get the list of documents.
     *
     * @param documentsFilters the filters to apply to the documents
     * @return the list of documents wrapped in a DTO
     */
    fun getDocuments(
        documentsFilters: DocumentsFiltersDto,
    ) : Flow<Result<DocumentsDto>>

    /**
     * Get the content of a document.
     *
     * @param documentId the document id
     * @return the document content
     */
    fun getDocument(
        documentId: String
    ) : Flow<DocumentContentDto.ByteData>

}
