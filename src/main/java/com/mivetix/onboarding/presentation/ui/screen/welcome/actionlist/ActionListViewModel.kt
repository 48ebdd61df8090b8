/*
 * Drives the onboarding action list screen by collecting observed action lists and turning each
 * emission into screen data: content state, logo, description, mapped items and error. A LOADING
 * state acts as a lock that makes loading and logout return early until an emission, a failure or
 * a pause moves it on. reloadDataJob is the one collection job that loading, pausing, logout and
 * completion all cancel or replace.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.onboarding.domain.model.OnboardingActionsListEntity
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.IsOnboardingCompletedUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.ObserveOnboardingActionsUseCase
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class ActionListViewModel(
    private val observeOnboardingActions: ObserveOnboardingActionsUseCase,
    private val isOnboardingCompleted: IsOnboardingCompletedUseCase,
    private val clearOnboardingData: ClearOnboardingDataUseCase,
    errorItemFactory: ErrorItemFactory
) : AViewModel<ActionListData, ActionListRoute>(errorItemFactory) {

    /**
     * Holds the running collection so a reload, pause, logout or completed onboarding can cancel
     * it; null until the first load.
     */
    private var reloadDataJob: Job? = null

    override fun getInitialData(): ActionListData =
        ActionListData(descriptionStringRes = R.string.onboarding_action_screen_description_initial)

    override fun onRetry() = intentLoadData()

    fun intentLoadData() {
        // While LOADING no emission has arrived yet, so a repeated call is ignored; once content
        // is shown, a new call cancels and restarts the collection.
        if (data?.contentState.isLoading()) return
        updateData { copy(contentState = ContentState.LOADING) }

        reloadDataJob?.cancel()
        reloadDataJob = executeUseCase({
            observeOnboardingActions(Unit).collect { onObservationData(it) }
        }, { exception ->
            // Do not update anything when cancellation
            if (exception !is CancellationException) {
                onObservationException(exception)
            }
        })
    }

    fun intentPauseReload() {
        reloadDataJob?.cancel()
        // Leaves the LOADING state so the guards let a later load or logout through.
        if (data?.contentState.isLoading()) updateData { copy(contentState = ContentState.CONTENT) }
    }

    /**
     * isAccountReady only picks the route; a route is set only if clearing succeeds, otherwise the
     * error is shown and navigation does not happen.
     */
    fun intentLogout(isAccountReady: Boolean = false) {
        if (data?.contentState.isLoading()) return

        clearError()
        reloadDataJob?.cancel()
        executeUseCase({
            clearOnboardingData(Unit)
            if (isAccountReady) {
                setRoute(ActionListRoute.GotoAccountReady)
            } else {
                setRoute(ActionListRoute.GotoLogout)
            }
        }, {
            setError(getError(it))
        })
    }

    fun gotoActionActivity(action: OnboardingActionItem) {
        setRoute(ActionListRoute.GotoActionActivity(action))
    }

    /**
     * An exception reported by getOtpException becomes a non-retry error; without one any earlier
     * error is cleared, so each emission sets the error afresh.
     */
    suspend fun onObservationData(actionsList: OnboardingActionsListEntity) {
        // Manage error
        actionsList.actions.getOtpException()?.let { exception ->
            setError(getError(exception))
        } ?: clearError()

        // Check whether the onboarding is completed
        val isCompleted = isOnboardingCompleted(Unit)

        // Completion cancels the collection job so later emissions are not collected; this
        // emission's data is still applied below.
        if (isCompleted) {
            reloadDataJob?.cancel()
        }

        // For example, WAITING while not completed gives the time logo and waiting description;
        // completion overrides any status with the success logo and account-ready description.
        updateData {
            copy(
                contentState = ContentState.CONTENT,
                logoDrawableRes = getLogoDrawableRes(isCompleted, actionsList.status),
                descriptionStringRes = getDescriptionStringRes(isCompleted, actionsList.status),
                actions = actionsList.actions.map { OnboardingActionItem.fromEntity(it) },
                isOnboardingCompleted = isCompleted
            )
        }
    }

    /**
     * Leaves LOADING so the guards unlock, and builds a retry-capable error; onRetry restarts
     * loading through intentLoadData.
     */
    private fun onObservationException(exception: Throwable) {
        updateData { copy(contentState = ContentState.CONTENT) }
        setError(getError(exception, isRetrySupported = true))
    }

    /**
     * Completion is checked first and wins over every status; the inner when has no else branch,
     * so a new State value must be handled here.
     */
    @StringRes
    fun getDescriptionStringRes(
        isOnboardingCompleted: Boolean,
        actions: OnboardingActionsListEntity.State
    ): Int = when {
        isOnboardingCompleted -> R.string.onboarding_account_ready_description
        else -> when (actions) {
            OnboardingActionsListEntity.State.NONE -> R.string.onboarding_action_screen_description_initial
            OnboardingActionsListEntity.State.PARTIAL -> R.string.onboarding_action_screen_description_started
            OnboardingActionsListEntity.State.WAITING -> R.string.onboarding_action_screen_description_waiting
            OnboardingActionsListEntity.State.CLARIFICATIONS -> R.string.onboarding_action_screen_description_clarifications
        }
    }

    /**
     * Only WAITING gets its own logo; the three other states share the welcome logo, and
     * completion again takes priority.
     */
    @DrawableRes
    fun getLogoDrawableRes(
        isOnboardingCompleted: Boolean,
        actions: OnboardingActionsListEntity.State
    ): Int = when {
        isOnboardingCompleted -> R.drawable.mivetix_success_background
        else -> when (actions) {
            OnboardingActionsListEntity.State.WAITING -> R.drawable.mivetix_time_background
            OnboardingActionsListEntity.State.CLARIFICATIONS,
            OnboardingActionsListEntity.State.PARTIAL,
            OnboardingActionsListEntity.State.NONE -> R.drawable.mivetix_welcome_background
        }
    }
}
