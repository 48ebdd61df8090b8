/*
 * Uploads every document concurrently in the given scope and suspends until all finish; awaitAll
 * rethrows the first failure, so one failed upload fails the whole call.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class DocumentUploadStarter(
    private val uploadDocuments: List<UploadDocumentEntity>,
    private val repository: DataOnboardingRepository
) {
    suspend fun start(scope: CoroutineScope): List<Unit> {
        return uploadDocuments.map { uploadDocument ->
            scope.async { DocumentUploader(repository, uploadDocument).upload() }
        }.awaitAll()
    }
}
