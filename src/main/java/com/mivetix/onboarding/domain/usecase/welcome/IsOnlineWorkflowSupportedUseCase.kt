/*
 * Reports whether the repository's available workflows include WorkflowEntity.CORRESPONDENCE, as a
 * use case that takes no input and returns a Boolean.
 */
package com.mivetix.onboarding.domain.usecase.welcome

import com.mivetix.onboarding.domain.model.WorkflowEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class IsOnlineWorkflowSupportedUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Boolean>() {

    /**
     * An empty workflow list gives false.
     */
    override suspend fun run(param: Unit): Boolean =
        repository.getAvailableWorkflows()
            .contains(WorkflowEntity.CORRESPONDENCE)
}
