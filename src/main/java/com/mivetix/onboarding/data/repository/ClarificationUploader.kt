/*
 * Uploads one clarification file through the repository's remote data source, always under the
 * ADDITIONAL category, using its file entity's path and raw mime type and the clarification's own
 * name.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.dto.DocumentCategoryDto
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity

class ClarificationUploader(
    private val repository: DataOnboardingRepository,
    private val clarification: ClarificationFileEntity
) {
    suspend fun upload() {
        repository.remoteDataSource.uploadDocument(
            category = DocumentCategoryDto.ADDITIONAL,
            path = clarification.fileEntity.path,
            mimeType = clarification.fileEntity.mimeType.raw,
            fileName = clarification.name
        )
    }
}
