/*
 * Shows a contract preview as a Compose screen that is fed by the view model's data and error
 * streams, and it hands the page, confirm and back actions to the view model or to the activity. A
 * download starts in downloadPdf and goes through the createFileToDownload launcher. The URI the
 * user picks comes back in onDownloadActivityResult and is passed to the view model to write the
 * file. A snack message equal to "RENDER_PDF_FILE" is caught as a signal to render the PDF. The
 * GotoConfirm route opens the disclaimer screen with the same contract.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.createFileToDownload
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContractPreviewFragment : AFragment<ContractPreviewData, ContractRoute.PreviewRoute>() {

    private val safeArgs: ContractPreviewFragmentArgs by navArgs()

    /**
     * The documentId comes from the navigation argument, so the view model can only be created
     * once the fragment's arguments are present.
     */
    override val viewModel: ContractPreviewViewModel by viewModel { parametersOf(contract.documentId) }

    /**
     * The Activity Result API requires registration before the fragment is started, which is why
     * this runs as a field initializer.
     */
    private val downloadActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onDownloadActivityResult(it) }

    internal val contract: ContractItem
        get() = safeArgs.contract

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                val dataState by viewModel.liveData.observeAsState()
                val errorState by viewModel.liveError.observeErrorDataState(
                    viewModel::onAction,
                    viewModel::clearError
                )

                ContractPreviewScreen(
                    data = dataState,
                    errorData = errorState,
                    canBeSigned = contract.canBeSigned(),
                    gotoDownload = ::downloadPdf,
                    gotoConfirm = viewModel::gotoConfirm,
                    prevPage = viewModel::intentPrevPage,
                    nextPage = viewModel::intentNextPage,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    internal fun downloadPdf() {
        downloadActivityLauncher.createFileToDownload(
            context = requireContext(),
            name = contract.getContractFileName(),
            mimeType = CONTRACT_PDF_FILE_MIME_TYPE
        )
    }

    /**
     * For a title "Lease" with status COMPLETED this gives "Lease_" plus the completed filename
     * string plus ".pdf".
     */
    private fun ContractItem.getContractFileName(): String =
        "${title}_${status.getStatusName()}.pdf"

    private fun ContractItem.Status.getStatusName() = when (this) {
        ContractItem.Status.NEW -> getString(R.string.onboarding_contract_status_new_filename)
        ContractItem.Status.IN_PROGRESS -> getString(R.string.onboarding_contract_status_new_filename)
        ContractItem.Status.COMPLETED -> getString(R.string.onboarding_contract_status_completed_filename)
        else -> name
    }

    private fun onDownloadActivityResult(result: ActivityResult) {
        // A cancelled picker, or a result with no URI, writes nothing and shows nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                viewModel.intentWriteDownloadedFile(uri)
            }
        }
    }

    private fun gotoConfirm() {
        findNavController().navigate(
            ContractPreviewFragmentDirections.gotoContractDisclaimer(
                contract = contract,
                clarificationId = safeArgs.clarificationId
            )
        )
    }

    /**
     * The view model uses this message as a request to render the PDF, because rendering needs the
     * fragment's Context.
     */
    override fun renderSnack(message: String?) {
        if (message == "RENDER_PDF_FILE") {
            // Every other message is shown as a normal snack by the base class.
            viewModel.intentRenderPdfFile(requireContext())
        } else {
            super.renderSnack(message)
        }
    }

    /**
     * The when is exhaustive over PreviewRoute, so adding a route makes this fail to compile until
     * the new route is handled.
     */
    override fun navigate(route: ContractRoute.PreviewRoute) = when (route) {
        ContractRoute.PreviewRoute.GotoConfirm -> gotoConfirm()
    }

    companion object {
        private const val CONTRACT_PDF_FILE_MIME_TYPE = "application/pdf"
    }
}
