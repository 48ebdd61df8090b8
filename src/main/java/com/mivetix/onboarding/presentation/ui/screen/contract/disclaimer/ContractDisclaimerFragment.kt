/*
 * Hosts the contract disclaimer screen. The navigation arguments supply a clarification id, which
 * is passed to the Koin-built view model, and an optional contract item. The Compose content
 * observes the view model's live data and error state and hands both to ContractDisclaimerScreen.
 * That screen's accept callback asks the view model to sign the contract's document. Routes sent
 * back through navigate then open the success destination, marked as either finished or still in
 * progress.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContractDisclaimerFragment :
    AFragment<ContractDisclaimerData, ContractRoute.DisclaimerRoute>() {

    /**
     * Created lazily on first access, so safeArgs is read from the fragment arguments only then;
     * the clarification id passed as a parameter may be null.
     */
    override val viewModel: ContractDisclaimerViewModel by viewModel {
        parametersOf(safeArgs.clarificationId)
    }

    private val safeArgs: ContractDisclaimerFragmentArgs by navArgs()

    /**
     * Null when the caller passed no contract, in which case accepting on the screen does nothing.
     */
    val contract: ContractItem? by lazy {
        safeArgs.contract
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Recomposes the screen whenever the view model posts new data; the value
                    // stays null until the first post.
                    val box = viewModel.liveData.observeAsState()
                    val errorDataState = viewModel.liveError.observeErrorDataState(
                        viewModel::onAction,
                        viewModel::clearError
                    )
                    // Back goes through the activity dispatcher, so any registered back callbacks
                    // run just as they would for the system back button.
                    ContractDisclaimerScreen(
                        box.value,
                        errorDataState.value,
                        accept = ::signContract,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                    )
                }
            }
        }
    }

    private fun signContract() {
        contract?.let { viewModel.intentSignContract(it.documentId) }
    }

    override fun navigate(route: ContractRoute.DisclaimerRoute) {
        when (route) {
            ContractRoute.DisclaimerRoute.GotoSuccess -> gotoSuccess()
            // The in-progress route reuses the same success destination and differs only in the
            // origin type it passes.
            ContractRoute.DisclaimerRoute.GotoInProgress -> gotoSuccess(true)
        }
    }

    private fun gotoSuccess(inProgress: Boolean = false) {
        val action =
            ContractDisclaimerFragmentDirections.gotoSuccess(
                if (inProgress)
                    SuccessOriginType.FROM_CONTRACT_IN_PROGRESS
                else
                    SuccessOriginType.FROM_CONTRACT
            )
        findNavController().navigate(action)
    }
}
