/*
 * Serves the documents list and single-document bytes by delegating to DocumentsServices and
 * wrapping each call in flow helpers shared with other remote sources. Callers get a
 * Result-wrapped list for the filtered query, and raw content for one document.
 */
package com.mivetix.android.framework.accountV2.documents.data.datasource

import com.mivetix.android.framework.accountV2.documents.data.api.DocumentsServices
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsFiltersDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.extensions.apiCallResult

import kotlinx.coroutines.flow.Flow

internal class DocumentsRemoteDataSource(
    private val documentsServices: DocumentsServices
) : DocumentsDataSource, RemoteDataSource {

    /**
     * The filter DTO is unpacked into three separate service arguments, so the includeAll, start
     * and end order here must match the service signature.
     */
    override fun getDocuments(documentsFilters: DocumentsFiltersDto): Flow<Result<DocumentsDto>> =
        apiCallResult(call = { documentsServices.getDocuments(documentsFilters.includeAll, documentsFilters.startDate, documentsFilters.endDate) })

    /**
     * The mapper reads the whole response body into one in-memory ByteString and ignores its
     * second argument.
     */
    override fun getDocument(documentId: String): Flow<DocumentContentDto.ByteData> =
        apiCall(
            call = { documentsServices.getDocument(documentId) },
            mapper = { body, _ -> DocumentContentDto.ByteData(body.source().readByteString()) })
}
