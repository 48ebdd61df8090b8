/*
 * Decides whether the user has nothing left to do. A backend status of PENDING_APPROVAL answers at
 * once; otherwise the given list is checked, with HasClarificationsUseCase asked last.
 */
package com.mivetix.onboarding.domain.usecase.onboardingaction

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * True when every action is completed and no clarification is open, i.e. the user waits for the bank.
 */
class IsAllActionsCompletedUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val hasClarificationsUseCase: HasClarificationsUseCase,
) : UseCase<List<OnboardingActionEntity>, Boolean>() {

    override suspend fun run(param: List<OnboardingActionEntity>): Boolean {
        // The status wins over the list, so even an empty list yields true here.
        if (onboardingRepository.getOnboardingStatus() == OnboardingStatusEntity.PENDING_APPROVAL) return true
        // An empty list gives false, since all() alone would be true on it.
        return param.isNotEmpty() &&
            param.all { it.status == OnboardingActionEntity.Status.COMPLETED } &&
            !hasClarificationsUseCase(param)
    }
}
