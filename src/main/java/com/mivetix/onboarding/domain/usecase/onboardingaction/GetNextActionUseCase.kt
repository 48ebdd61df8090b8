package com.mivetix.onboarding.domain.usecase.onboardingaction

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The action to offer once the action of the given entity class is done: the first other action
 * of the list that is not completed yet; null when none is left.
 */
class GetNextActionUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<String, OnboardingActionEntity?>() {

    /**
     * [param] is the class name of the finished action, e.g. OnboardingActionEntity.SignContracts.
     */
    override suspend fun run(param: String): OnboardingActionEntity? {
        val finishedClass = Class.forName(param)
        return onboardingRepository.getOnboardingActions().firstOrNull {
            !finishedClass.isInstance(it) &&
                it.status != OnboardingActionEntity.Status.COMPLETED &&
                it !is OnboardingActionEntity.Unknown
        }
    }
}
