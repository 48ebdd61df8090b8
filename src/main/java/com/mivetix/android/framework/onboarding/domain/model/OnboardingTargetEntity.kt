/*
 * Enum of two onboarding targets, DAO and SIGNUP, with no behaviour.
 */
package com.mivetix.android.framework.onboarding.domain.model

enum class OnboardingTargetEntity {
    DAO, SIGNUP
}
