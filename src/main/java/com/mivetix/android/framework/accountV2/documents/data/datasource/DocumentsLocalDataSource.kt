package com.mivetix.android.framework.accountV2.documents.data.datasource

import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentRequestContentDto
import kotlinx.coroutines.flow.Flow

/**
 * Local data source for documents.
 */
interface DocumentsLocalDataSource {

    /**
     * Get the document content.
     */
    fun getDocument(
        documentRequestContent: DocumentRequestContentDto
    ): Flow<DocumentContentDto.FileContent?>

    /**
     * Save the document content.
     */
    fun saveDocumentContent(
        documentRequestContent: DocumentRequestContentDto,
        documentContent: DocumentContentDto.ByteData
    ): Flow<DocumentContentDto.FileContent>

}
