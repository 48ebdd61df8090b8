package com.mivetix.onboarding.domain.dao.clarification.useCases

import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationUriEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use cases used to manage clarification files.
 *
 */
class ClarificationFileUseCases(
    private val onboardingRepository: OnboardingRepository
) {

    /**
     * @param uri: [ClarificationUriEntity] - Clarification id and clarification uri of the clarification file to add.
     *
     * Add the local clarification file.
     */
    suspend fun addClarificationFile(uri: ClarificationUriEntity) {
        // No validation happens here. An empty, repeated or unknown uri reaches the repository
        // unchanged.
        onboardingRepository.addClarificationFile(uri)
    }

    /**
     * @param clarificationId: String - Clarification id of the clarification file to observe.
     *
     * @return A flow of all the clarification files that must be observed.
     */
    fun observeClarificationFiles(clarificationId: String): Flow<List<ClarificationFileEntity>> {
        // The repository flow is returned as is, so what it emits and when follows the repository,
        // not this class.
        return onboardingRepository.observeClarificationFiles(clarificationId)
    }

    /**
     * @param clarificationFile: [ClarificationFileEntity] - The clarification file to remove.
     *
     * Removes a clarification file.
     */
    suspend fun removeClarificationFile(clarificationFile: ClarificationFileEntity) {
        // The whole entity is passed, not only its fileUuid, so the repository also receives
        // clarificationId and fileEntity.
        onboardingRepository.removeClarificationFile(clarificationFile)
    }

    /**
     * Uploads the clarification files for the given Id.
     */
    suspend fun uploadClarifications(id: String) {
        // Only the id is passed, so the files uploaded are whatever the repository holds for that
        // id.
        onboardingRepository.uploadClarifications(id)
    }

    /**
     * @param id: String - Clarification id of the clarification files to remove.
     *
     * Remove all clarification files.
     */
    suspend fun removeAllClarificationFiles(id: String) {
        onboardingRepository.removeAllClarificationFiles(id)
    }
}
