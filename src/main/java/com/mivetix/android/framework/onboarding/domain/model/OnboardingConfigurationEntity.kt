/*
 * Pairs an onboarding method with two URL strings, held immutably.
 */
package com.mivetix.android.framework.onboarding.domain.model

data class OnboardingConfigurationEntity(
    val method: OnboardingMethodEntity,
    val accountCreationUrl: String,
    val identityCreationUrl: String
)
