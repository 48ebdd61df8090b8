/*
 * Connects the remote and local document data sources to the domain repository interface. It
 * converts domain filters and requests into DTOs before each call and maps the results back to
 * entities. Document lists come straight from the remote source. A single document's content is
 * read from the local source first; when nothing usable is stored there, the remote fetch is piped
 * through the local save flow.
 */
package com.mivetix.android.framework.accountV2.documents.data

import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsDataSource
import com.mivetix.android.framework.accountV2.documents.data.datasource.DocumentsLocalDataSource
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentRequestContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsFiltersDto
import com.mivetix.android.framework.accountV2.documents.domain.DocumentsRepositoryInterface
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentContentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentRequestContentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsFiltersEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

public class DocumentsRepository(
    private val documentsDataSource: DocumentsDataSource,
    private val documentsLocalDataSource: DocumentsLocalDataSource
) : DocumentsRepositoryInterface {

    override fun getDocuments(documentsFilters: DocumentsFiltersEntity): Flow<Result<DocumentsEntity>> {
        // The mapResult extension converts each emitted DTO result into a domain entity.
        return documentsDataSource.getDocuments(DocumentsFiltersDto.fromEntity(documentsFilters)).mapResult {
            it.toEntity()
        }
    }

    // Uses the locally stored content when present; otherwise fetches it remotely and stores it locally.
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getDocument(documentRequestContent: DocumentRequestContentEntity): Flow<DocumentContentEntity> {
        // The same request DTO is used for the local read and for the save, so saved content is
        // stored under the request it was read with.
        val dto = DocumentRequestContentDto.fromEntity(documentRequestContent)

        // Because transformLatest is used, a new local emission cancels the work still running for
        // the previous one.
        return documentsLocalDataSource.getDocument(dto)
            .transformLatest { localDocumentContent ->
                when (localDocumentContent) {
                    is DocumentContentDto.FileContent -> {
                        // Local file content is passed through unchanged, and no remote call is
                        // made.
                        emitAll(flowOf(localDocumentContent))
                    }

                    else -> {
                        // Any local value that is not FileContent starts a remote fetch by
                        // document id. Each remote value is handed to saveDocumentContent, and
                        // whatever that flow emits is forwarded. The final map casts every
                        // emission to FileContent, so it throws if the save flow emits anything
                        // else.
                        emitAll(
                            documentsDataSource.getDocument(documentRequestContent.document.id)
                                .transformLatest { remoteFileContent ->
                                    emitAll(documentsLocalDataSource.saveDocumentContent(dto, remoteFileContent))
                                }
                        )
                    }
                }
            }.map {
                (it as DocumentContentDto.FileContent).toEntity()
            }
    }
}
