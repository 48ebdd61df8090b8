/*
 * Shows a Compose success screen whose title, message, description, header image and close button
 * are picked from the navigation argument fromScreen, the origin that led here. onCreateView
 * builds the UI and observes the view model's liveData. onResume asks the view model to load data
 * only when that origin offers a next available action. A SuccessRoute.GotoNextAction given to
 * navigate launches the action's activity and finishes this one. An OnboardingException from that
 * launch goes back to the view model as an error message.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessFragment : AFragment<SuccessData, SuccessRoute>() {

    /**
     * Read lazily from the fragment arguments; fromScreen drives every text, image and button
     * choice below.
     */
    private val safeArgs by navArgs<SuccessFragmentArgs>()
    override val viewModel: SuccessViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Holds null until liveData first emits, so SuccessScreen must cope with null
                    // data; each later emission recomposes the screen.
                    val data by viewModel.liveData.observeAsState()
                    // onClose ends the whole activity, while onBack goes through the dispatcher so
                    // any registered back callbacks still run first.
                    SuccessScreen(
                        data = data,
                        title = getTitle(),
                        message = getMessage(),
                        headerDrawableRes = geHeaderDrawableRes(),
                        description = getDescription(),
                        showCloseButton = isCloseButtonShown(),
                        onClose = {
                            activity?.finish()
                        },
                        onBack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        gotoNextAction = viewModel::gotoNextAction,
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the data reloads each time the fragment
        // returns to the foreground. Origins without a next action never load and show the close
        // button instead.
        if (safeArgs.fromScreen.showNextAvailableAction) {
            viewModel.intentLoadData(safeArgs.fromScreen)
        }
    }

    override fun navigate(route: SuccessRoute) {
        // The only handled route; the action to launch arrives with the route itself.
        when (route) {
            is SuccessRoute.GotoNextAction -> tryToLaunchActionActivity(route.action)
        }
    }

    fun getTitle() = when (safeArgs.fromScreen) {
        SuccessOriginType.FROM_CONTRACT -> getString(R.string.onboarding_contract_header_title)
        // The in-progress contract origin reuses the contract title and differs only in message,
        // description and header image.
        SuccessOriginType.FROM_CONTRACT_IN_PROGRESS -> getString(R.string.onboarding_contract_header_title)
        SuccessOriginType.FROM_ONLINE_IDENTIFICATION -> getString(R.string.onboarding_action_online_identification)
        SuccessOriginType.FROM_UPLOAD_DOCUMENT -> getString(R.string.onboarding_upload_document_header_title)
        SuccessOriginType.FROM_CLARIFICATION -> getString(R.string.onboarding_clarification_header_title)
        SuccessOriginType.FROM_ADDITIONAL_QUESTIONS -> getString(R.string.onboarding_additional_questions_header_title)
    }

    fun getMessage() = when (safeArgs.fromScreen) {
        SuccessOriginType.FROM_CONTRACT -> getString(R.string.onboarding_contract_success_message)
        SuccessOriginType.FROM_CONTRACT_IN_PROGRESS -> getString(R.string.onboarding_contract_in_progress_message)
        SuccessOriginType.FROM_ONLINE_IDENTIFICATION -> getString(R.string.onboarding_selfie_success_message)
        SuccessOriginType.FROM_UPLOAD_DOCUMENT -> getString(R.string.onboarding_upload_document_success_message)
        SuccessOriginType.FROM_CLARIFICATION -> getString(R.string.onboarding_clarification_success_message)
        SuccessOriginType.FROM_ADDITIONAL_QUESTIONS -> getString(R.string.onboarding_additional_questions_success_message)
    }

    fun getDescription() = when (safeArgs.fromScreen) {
        SuccessOriginType.FROM_CONTRACT -> getString(R.string.onboarding_contract_success_description)
        SuccessOriginType.FROM_CONTRACT_IN_PROGRESS -> getString(R.string.onboarding_contract_in_progress_description)
        SuccessOriginType.FROM_ONLINE_IDENTIFICATION -> getString(R.string.onboarding_selfie_success_description)
        // These two origins have no description text and pass an empty string.
        SuccessOriginType.FROM_UPLOAD_DOCUMENT,
        SuccessOriginType.FROM_ADDITIONAL_QUESTIONS -> ""
        SuccessOriginType.FROM_CLARIFICATION -> getString(R.string.onboarding_clarification_success_description)
    }

    fun geHeaderDrawableRes() = when (safeArgs.fromScreen) {
        // The in-progress contract origin gets no header image, and every other origin shares one
        // background drawable.
        SuccessOriginType.FROM_CONTRACT_IN_PROGRESS -> null
        else -> R.drawable.mivetix_success_background
    }

    /**
     * Close button and next action exclude each other: an origin with showNextAvailableAction true
     * hides the close button and loads data in onResume.
     */
    fun isCloseButtonShown() = !safeArgs.fromScreen.showNextAvailableAction

    private fun tryToLaunchActionActivity(action: OnboardingActionItem) {
        val activity = requireActivity()
        try {
            // The activity is finished only after the launch returns without throwing. On an
            // OnboardingException this screen stays open.
            action.launchActivity(activity)
            activity.finish()
        } catch (exception: OnboardingException) {
            // A null exception message posts nothing.
            exception.message?.let(viewModel::postErrorMessage)
        }
    }
}
