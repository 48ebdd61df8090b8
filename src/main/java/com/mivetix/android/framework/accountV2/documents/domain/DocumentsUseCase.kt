/*
 * Fetches documents through the repository and narrows each list that mapResult hands over to the
 * selected filter types, while single-document requests pass straight through.
 */
package com.mivetix.android.framework.accountV2.documents.domain

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentFilterTypeEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentRequestContentEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsEntity
import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsFiltersEntity
import com.mivetix.android.framework.common.extensions.mapResult

import kotlin.Result

import kotlinx.coroutines.flow.Flow

class DocumentsUseCase(
    private val documentsRepository: DocumentsRepositoryInterface
) {

    fun getDocuments(
        documentsFilters: DocumentsFiltersEntity,
        selectedDocumentTypes: List<DocumentFilterTypeEntity>
    ): Flow<Result<DocumentsEntity>> = documentsRepository.getDocuments(documentsFilters)
        .mapResult {
            // An empty selection means no type filter, so the list is returned as is rather than
            // being filtered down to nothing.
            if (selectedDocumentTypes.isNotEmpty()) {
                // Only documents is replaced, and the types and date bounds stay as the repository
                // sent them.
                it.copy(
                    documents = it.documents.filter { document ->
                        selectedDocumentTypes.contains(document.documentFilterTypeEntity)
                    }
                )
            } else {
                it
            }
        }

    fun getDocument(documentRequestContent: DocumentRequestContentEntity) =
        documentsRepository.getDocument(documentRequestContent)
}
