/*
 * Pairs a required challenge with an action that may be null.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

data class Ml3Entity(val challenge: Ml3ChallengeEntity, val action: Ml3ChallengeActionEntity?)
