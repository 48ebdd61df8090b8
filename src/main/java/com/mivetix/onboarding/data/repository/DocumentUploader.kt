/*
 * Uploads one document by handing it to the repository's uploadDocument; DocumentUploadStarter
 * creates one per document.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity

class DocumentUploader(
    private val repository: DataOnboardingRepository,
    private val document: UploadDocumentEntity
) {
    suspend fun upload() {
        repository.uploadDocument(document)
    }
}
