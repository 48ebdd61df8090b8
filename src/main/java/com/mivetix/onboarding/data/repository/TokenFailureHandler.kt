/*
 * Failure callback for an integrity token request: logs the error, completes the shared deferred
 * exceptionally so awaiting code gets this throwable, then tracks an attestation-failure event
 * with the name and message.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.model.PiwikTrackEventEntity
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class TokenFailureHandler(
    private val tokenResult: CompletableDeferred<String>,
    private val repository: DataOnboardingRepository,
    private val piwikEventName: String,
): (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Timber.e(it)
        tokenResult.completeExceptionally(it)
        repository.piwik.trackEvent(PiwikTrackEventEntity("AppIntegrityCheck", "Google_Attestation_Failure", "$piwikEventName - ${it.message}"))
    }
}
