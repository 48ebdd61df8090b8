package com.mivetix.onboarding.domain.usecase.onboardingaction

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * True when at least one action of the list is completed or in progress.
 */
class HasAlreadySomeActionDoneUseCase : UseCase<List<OnboardingActionEntity>, Boolean>() {

    override suspend fun run(param: List<OnboardingActionEntity>): Boolean = param.any {
        it.status == OnboardingActionEntity.Status.COMPLETED ||
            it.status == OnboardingActionEntity.Status.IN_PROGRESS
    }
}
