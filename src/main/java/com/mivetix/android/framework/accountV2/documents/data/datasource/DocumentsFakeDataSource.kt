/*
 * Serves canned document data in place of a network source. The document list comes from a bundled
 * JSON file parsed with the shared Gson instance, and every document download yields empty bytes.
 */
package com.mivetix.android.framework.accountV2.documents.data.datasource

import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsFiltersDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import okio.ByteString

internal class DocumentsFakeDataSource : DocumentsDataSource, FakeDataSource {

    companion object {
        private const val DOCUMENTS_FILE = "account/documents.json"
    }

    override fun getDocuments(documentsFilters: DocumentsFiltersDto): Flow<Result<DocumentsDto>> {
        return flow {
            // The file is read inside the flow body, so nothing loads until a collector starts;
            // the filters argument is never consulted, so every call gets the same list.
            val json = loadFileAsJsonString(DOCUMENTS_FILE)
            // Parsing runs on the Default dispatcher, and the parsed DTO is then emitted back in
            // the collector's context.
            val dto = withContext(Dispatchers.Default) {
                Services.gson.fromJson(json, DocumentsDto::class.java)
            }
            emit(dto)
        }.mapToResult()
    }

    override fun getDocument(
        documentId: String
    ): Flow<DocumentContentDto.ByteData> {
        // Emits one empty payload and completes, whatever documentId is passed.
        return flowOf(DocumentContentDto.ByteData(ByteString.EMPTY))
    }
}
