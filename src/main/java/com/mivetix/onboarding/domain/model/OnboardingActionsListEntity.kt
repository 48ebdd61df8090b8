/*
 * Pairs a list of onboarding actions with one overall state drawn from four values.
 */
package com.mivetix.onboarding.domain.model

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity

data class OnboardingActionsListEntity(
    val actions: List<OnboardingActionEntity>,
    val status: State,
) {
    enum class State { CLARIFICATIONS, NONE, PARTIAL, WAITING }
}
