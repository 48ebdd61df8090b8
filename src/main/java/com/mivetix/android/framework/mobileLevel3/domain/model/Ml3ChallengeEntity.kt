/*
 * Holds three required strings: a nonce, a challenge and a session id.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

data class Ml3ChallengeEntity(val nonce: String, val challenge: String, val smartL3SessionId: String)
