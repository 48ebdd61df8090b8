/*
 * Holds the same challenge data as the legacy M2Challenge in an immutable data class and converts
 * it in both directions. LoginResponseItem uses fromLegacyM2Challenge to build L3Challenge, and
 * toLegacyM2Challenge rebuilds the legacy object.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.model.M2Challenge

data class M2ChallengeItem(
    val l3Challenge: String?,
    val l3CardNumber: String?,
    val m2Nonce: String?,
    val message: String?,
    val reason: String?,
    val l3SessionId: String?,
    val otpMessage: String?,
    val isOtpChallenge: Boolean,
) {
    /**
     * Arguments are passed by position, so their order must match the M2Challenge constructor, and
     * isOtpChallenge is not passed at all.
     */
    fun toLegacyM2Challenge() = M2Challenge(
        l3Challenge,
        l3CardNumber,
        m2Nonce,
        message,
        reason,
        l3SessionId,
        otpMessage,
    )

    companion object {
        // Named arguments make the order here irrelevant, and message is read from
        // challengeMessage.
        fun fromLegacyM2Challenge(m2Challenge: M2Challenge) = M2ChallengeItem(
            l3Challenge = m2Challenge.l3Challenge,
            isOtpChallenge = m2Challenge.isOTPChallenge,
            l3CardNumber = m2Challenge.l3CardNumber,
            m2Nonce = m2Challenge.m2Nonce,
            message = m2Challenge.challengeMessage,
            otpMessage = m2Challenge.otpMessage,
            l3SessionId = m2Challenge.l3SessionId,
            reason = m2Challenge.reason,
        )
    }
}
