/*
 * Forwards onboarding document-list calls to the repository as suspend functions: clear, read,
 * replace, upload, and look up supported MIME types per category. Only the MIME type lookup alters
 * the repository's result.
 */
package com.mivetix.onboarding.domain.dao.identification.document

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

class DocumentUseCases constructor(private val repository: OnboardingRepository) {
    suspend fun clearDocumentList() = repository.clearDocumentList()

    suspend fun getDocumentList() = repository.getDocumentList()

    suspend fun setDocumentList(documentList: List<UploadDocumentEntity>) = repository.setDocumentList(documentList)

    suspend fun uploadDocuments(documentList: List<UploadDocumentEntity>) = repository.uploadDocuments(documentList)

    /**
     * Removes every UNKNOWN entry: a repository result of two known types plus UNKNOWN returns
     * just those two.
     */
    suspend fun getSupportedFileTypesPerCategory(
        documentCategory: DocumentCategoryEntity
    ): List<MimeTypeEntity> =
        repository.getSupportedFileTypesPerCategory(documentCategory).filter { it != MimeTypeEntity.UNKNOWN }
}
