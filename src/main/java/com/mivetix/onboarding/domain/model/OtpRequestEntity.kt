/*
 * Records an OTP session with its timestamp, attempts used against a total, and expiry in minutes;
 * when left unset, these default to 0 used, 5 total and 15 minutes.
 */
package com.mivetix.onboarding.domain.model

data class OtpRequestEntity(
    val sessionId: String,
    val timestampInMillis: Long,
    val attemptsRequested: Int = 0,
    val attemptsTotal: Int = DEFAULT_ATTEMPTS_TOTAL,
    val expirationInMinutes: Int = DEFAULT_EXPIRATION_IN_MINUTES,
) {
    companion object {
        const val DEFAULT_ATTEMPTS_TOTAL: Int = 5

        const val DEFAULT_EXPIRATION_IN_MINUTES: Int = 15
    }
}
