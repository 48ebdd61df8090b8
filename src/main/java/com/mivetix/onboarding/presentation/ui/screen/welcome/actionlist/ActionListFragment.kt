/*
 * Hosts the action list as a Compose screen fed by the view model's state and error streams, and
 * passes each user callback to a view model intent. The lifecycle drives loading: every resume
 * requests data, and every pause asks the view model to pause reloading. The view model answers
 * with routes, which navigate turns into an activity launch or an action manager login or logout
 * call.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.showBlockingAlertDialog
import com.mivetix.onboarding.presentation.extension.updateOnThePlayStore
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ActionListFragment : AFragment<ActionListData, ActionListRoute>() {

    override val viewModel: ActionListViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // observeAsState starts from the LiveData's current value, which may be null
                    // before the first emission, so the screen can receive null data.
                    val state = viewModel.liveData.observeAsState()
                    val errorState = observeErrorDataState(viewModel.liveError, viewModel::onAction, viewModel::clearError)

                    ActionListScreen(
                        data = state.value,
                        errorData = errorState.value,
                        onRefresh = viewModel::intentLoadData,
                        onAccountReady = { viewModel.intentLogout(true) },
                        onLogout = viewModel::intentLogout,
                        onItemSelected = viewModel::gotoActionActivity,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a launched action activity reloads the list.
        viewModel.intentLoadData()
    }

    override fun onPause() {
        viewModel.intentPauseReload()
        super.onPause()
    }

    override fun navigate(route: ActionListRoute) =
        when (route) {
            is ActionListRoute.GotoActionActivity -> tryToLaunchActionActivity(route.action)
            is ActionListRoute.GotoLogout -> gotoLogout()
            is ActionListRoute.GotoAccountReady -> gotoAccountReady()
        }

    override fun renderApiDeprecated() {
        showBlockingAlertDialog(
            getString(R.string.onboarding_welcome_api_deprecated_description),
            positiveListener = { _, _ -> activity?.updateOnThePlayStore() },
            negativeListener = { _, _ -> gotoLogout() },
        )
    }

    private fun gotoLogout() {
        actionManager.onLogout(activity)
    }

    private fun gotoAccountReady() {
        actionManager.loginRequired(activity)
    }

    private fun tryToLaunchActionActivity(action: OnboardingActionItem) {
        try {
            action.launchActivity(requireActivity())
        } catch (e: OnboardingException) {
            // A launch failure is posted to the view model as an error message; an exception
            // without a message posts nothing.
            e.message?.let { viewModel.postErrorMessage(it) }
        }
    }
}
