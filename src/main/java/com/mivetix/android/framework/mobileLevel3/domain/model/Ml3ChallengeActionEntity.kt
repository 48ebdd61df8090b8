/*
 * Groups a session id and action id with action text that may be null.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

data class Ml3ChallengeActionEntity(
    val sessionId: String,
    val actionId: String,
    val actionText: String?,
)
