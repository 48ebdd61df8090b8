/*
 * Success callback for an integrity token request: saves the token to shared preferences before
 * completing the shared deferred with it, then tracks an attestation-success event under the given
 * name.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.model.PiwikTrackEventEntity
import kotlinx.coroutines.CompletableDeferred

class TokenSuccessHandler(
    private val repository: DataOnboardingRepository,
    private val tokenResult: CompletableDeferred<String>,
    private val piwikEventName: String,
): (String) -> Unit {

    override fun invoke(token: String) {
        repository.sharedPrefDataSource.setIntegrityToken(token)
        tokenResult.complete(token)
        repository.piwik.trackEvent(PiwikTrackEventEntity("AppIntegrityCheck", "Google_Attestation_Success", piwikEventName))
    }
}
