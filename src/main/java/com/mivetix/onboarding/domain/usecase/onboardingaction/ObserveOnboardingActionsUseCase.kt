/*
 * Maps each list the repository's action flow emits to an OnboardingActionsListEntity tagged with
 * one state. Three other use cases choose that state, asked in turn on every emission, and each
 * may query the repository's onboarding status again.
 */
package com.mivetix.onboarding.domain.usecase.onboardingaction

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.OnboardingActionsListEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The onboarding actions as the backend reports them (polled), each list with the state it puts the user in.
 */
class ObserveOnboardingActionsUseCase(
    private val hasClarificationsUseCase: HasClarificationsUseCase,
    private val isAllActionsCompletedUseCase: IsAllActionsCompletedUseCase,
    private val hasAlreadySomeActionDoneUseCase: HasAlreadySomeActionDoneUseCase,
    private val onboardingRepository: OnboardingRepository,
) : UseCase<Unit, Flow<OnboardingActionsListEntity>>() {

    override suspend fun run(param: Unit): Flow<OnboardingActionsListEntity> =
        onboardingRepository.observeOnboardingActions().map { actions ->
            val state = when {
                // The first matching branch wins, so a list with an open clarification is
                // CLARIFICATIONS even when a later check would also hold.
                hasClarificationsUseCase(actions) -> OnboardingActionsListEntity.State.CLARIFICATIONS
                isAllActionsCompletedUseCase(actions) -> OnboardingActionsListEntity.State.WAITING
                // Reached only when the user is neither asked for clarifications nor waiting. For
                // example, one COMPLETED action beside unfinished ones gives PARTIAL, while a list
                // with no action completed or in progress falls to NONE.
                hasAlreadySomeActionDoneUseCase(actions) -> OnboardingActionsListEntity.State.PARTIAL
                else -> OnboardingActionsListEntity.State.NONE
            }
            OnboardingActionsListEntity(actions = actions, status = state)
        }
}
