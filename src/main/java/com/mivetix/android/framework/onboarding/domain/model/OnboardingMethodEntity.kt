/*
 * Two onboarding modes; OnboardingConfigurationEntity's method field holds one of these.
 */
package com.mivetix.android.framework.onboarding.domain.model

enum class OnboardingMethodEntity {
    IN_APP,
    VIA_WEB
}
