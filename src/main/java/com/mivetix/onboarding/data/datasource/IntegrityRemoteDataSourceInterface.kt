package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.data.dto.IntegrityChallengeDto

/**
 * App integrity check: a challenge from the sign-up backend, then a device integrity token for it.
 */
interface IntegrityRemoteDataSourceInterface {
    suspend fun getChallenge(): IntegrityChallengeDto

    /**
     * Asks for an integrity token bound to [nonce]; the answer comes later through [onSuccess] or
     * [onError].
     */
    fun requestIntegrityToken(
        nonce: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
    )
}
