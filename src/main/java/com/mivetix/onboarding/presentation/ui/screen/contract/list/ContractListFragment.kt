/*
 * Shows the contract list as a Compose screen inside a fragment and turns view model routes into
 * navigation. The view model is created with the clarification id read from the hosting activity.
 * Its live data and error stream drive the screen. Taps on list items go back to the view model,
 * which emits a route that navigate handles by opening the preview, the success screen or a PDF
 * file.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.openFile
import com.mivetix.onboarding.presentation.extension.openFileFromUrl
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractActivity
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessOriginType
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContractListFragment : AFragment<ContractListData, ContractRoute.ListRoute>() {

    /**
     * The parameter lambda runs only when viewModel is first accessed, so the activity must be
     * attached by then; if the host is not a ContractActivity, the view model receives null.
     */
    override val viewModel by viewModel<ContractListViewModel> { parametersOf(clarificationId) }

    /**
     * Computed from the activity on every access rather than stored in the fragment.
     */
    private val clarificationId: String?
        get() = ((activity as? ContractActivity)?.clarificationId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // Null until liveData emits its first value, and the screen recomposes on every
                // later emission.
                val uiState by viewModel.liveData.observeAsState()
                val uiErrorState by viewModel.liveError.observeErrorDataState(
                    viewModel::onAction,
                    viewModel::clearError
                )

                ContractListScreen(
                    data = uiState,
                    errorData = uiErrorState,
                    onItemSelected = ::onItemSelected,
                    onBack = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    onRefresh = viewModel::intentRefresh,
                    onTermsAndConditionsClick = { url -> context.openFileFromUrl(url) }
                )
            }
        }
    }

    /**
     * The when is used as an expression with no else branch, so it must cover every ListRoute
     * case.
     */
    override fun navigate(route: ContractRoute.ListRoute) = when (route) {
        is ContractRoute.ListRoute.GotoPreview -> gotoPreview(route.contract, route.clarificationId)
        is ContractRoute.ListRoute.GotoInProgress -> gotoInProgress()
        is ContractRoute.ListRoute.GotoPdfFile -> openDocument(route.file)
    }

    internal fun onItemSelected(contract: ContractItem) {
        // The preview check comes first, so an item that is both previewable and in progress goes
        // to preview; an item matching neither check is ignored.
        when {
            contract.canBePreviewed() -> viewModel.gotoPreview(contract)
            contract.inProgress() -> viewModel.gotoInProgress()
        }
    }

    /**
     * The clarification id here comes from the route rather than from the activity getter.
     */
    private fun gotoPreview(contract: ContractItem, clarificationId: String?) {
        findNavController().navigate(
            ContractListFragmentDirections.gotoContractPreview(
                contract = contract,
                clarificationId = clarificationId
            )
        )
    }

    private fun gotoInProgress() {
        findNavController().navigate(
            ContractListFragmentDirections.gotoSuccess(
                fromScreen = SuccessOriginType.FROM_CONTRACT_IN_PROGRESS,
            )
        )
    }

    private fun openDocument(file: File) {
        // Passes the onboarding_open_file string resource to openFile together with the file.
        requireContext().openFile(file, getString(R.string.onboarding_open_file))
    }
}
