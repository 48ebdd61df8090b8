/*
 * Backend environments the host picks; initialization maps each to an EnvironmentEntity.
 */
package com.mivetix.onboarding.presentation

enum class OnboardingEnvironment {
    FAKE,
    PREPROD,
    STAGING,
    PROD
}
