/*
 * Launches one ClarificationUploader per file in the caller's scope and returns the Deferreds
 * without awaiting them, so the caller decides when to await and receives any upload failure
 * there.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class ClarificationUploadStarter(
    private val clarificationFiles: List<ClarificationFileEntity>,
    private val repository: DataOnboardingRepository
) {
    fun start(scope: CoroutineScope): List<Deferred<Unit>> {
        return clarificationFiles.map { clarification ->
            scope.async { ClarificationUploader(repository, clarification).upload() }
        }
    }
}
