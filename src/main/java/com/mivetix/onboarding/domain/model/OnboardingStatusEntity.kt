/*
 * Enumerates five onboarding statuses, UNKNOWN among them.
 */
package com.mivetix.onboarding.domain.model

enum class OnboardingStatusEntity {
    IN_PROGRESS,

    PENDING_APPROVAL,

    ACTION_REQUIRED,

    FINISHED,

    UNKNOWN,
}
