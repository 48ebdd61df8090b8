/*
 * Runs the passport-signature step of online identification as a Compose screen whose buttons call
 * into the view model. The view model emits routes, and navigate maps them either to launching the
 * capture activity or to leaving this step. The capture result returns through
 * scanActivityLauncher and must contain images tagged "CheckBack". The first image is then passed
 * back to the view model for upload. The host activity's back handling follows the loading state,
 * and the screen is kept on while this fragment is resumed.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.misnap.ui.MisnapCaptureActivity
import com.mivetix.onboarding.misnap.ui.MisnapCaptureViewModel
import com.mivetix.onboarding.misnap.ui.settings.MisnapCaptureSettings
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.getMisnapResult
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.base.TrackerScreen
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class PassportSignatureFragment :
    AFragment<PassportSignatureData, OnlineIdentificationRoute.PassportSignatureRoute>() {

    /**
     * Resolved through Koin and bound to this fragment.
     */
    override val viewModel: PassportSignatureViewModel by viewModel()

    /**
     * Registered as a property initializer so it exists before the fragment starts, which
     * activity-result launchers require; every capture result is routed to onScanActivityResult.
     */
    private val scanActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onScanActivityResult(result) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                // Recomposes on each emission; the value is null until the first one and is passed
                // to the screen as is.
                val data = viewModel.liveData.observeAsState()
                // Wraps the error stream with the view model's action and clear callbacks so the
                // screen can retry or dismiss.
                val error = viewModel.liveError.observeErrorDataState(
                    viewModel::onAction,
                    viewModel::clearError
                )

                PassportSignatureScreen(
                    data.value,
                    error.value,
                    viewModel::clearError,
                    viewModel::gotoCapture,
                    viewModel::intentRetryUploadPendingDocuments,
                    viewModel::intentForgetPendingDocuments
                )
            }
        }
    }

    override fun onPause() {
        // Keep-screen-on is scoped to the resumed state: cleared here and re-added in onResume, so
        // it does not persist after leaving this screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    /**
     * Exhaustive over the two routes, so adding a route forces a branch here.
     */
    override fun navigate(route: OnlineIdentificationRoute.PassportSignatureRoute) = when (route) {
        OnlineIdentificationRoute.PassportSignatureRoute.GotoCapture -> launchCapture()
        OnlineIdentificationRoute.PassportSignatureRoute.GotoSuccess -> gotoSuccess()
    }

    private fun initView() {
        viewModel.liveData.observe(viewLifecycleOwner) { data ->
            val activity = requireActivity() as OnlineIdentificationActivity
            // While the content state reports loading, the host activity's back callback is
            // enabled and takes back presses; otherwise it is disabled.
            activity.handleOnBackPressed.isEnabled = data?.contentState.isLoading()
        }
    }

    private fun onScanActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // On RESULT_OK with missing data or no parsed result, nothing happens; the pair
                // holds the image URIs first and the document type second.
                result.data?.getMisnapResult()?.let { onMisnapResult(it.first, it.second) }
            }
            else -> {
                // Any other code, such as a cancelled capture, acts as a back press and leaves the
                // step.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun onMisnapResult(uriList: List<Uri>?, documentType: String?) {
        // A null or empty list posts a localized error instead of uploading.
        if (uriList.isNullOrEmpty()) {
            val errorMessage = getString(R.string.onboarding_error_no_picture_result)
            viewModel.postErrorMessage(errorMessage)
            return
        }

        // Only "CheckBack" uploads; any other or null type is ignored without feedback.
        when (documentType) {
            "CheckBack" -> uploadPassportSignature(uriList)
        }
    }

    private fun uploadPassportSignature(uriList: List<Uri>) {
        // Only the first URI is used; with two images, the second is dropped.
        val oneSidedPassport = uriList.first().toString()

        (requireActivity() as ATrackedActivity)
            .trackScreen(TrackerScreen.OnlineIdentification.PassportSignaturePreview)

        // A single-entry list tagged as an online passport signature.
        viewModel.intentUploadDocuments(
            listOf(
                UploadDocumentEntity(
                    oneSidedPassport,
                    DocumentCategoryEntity.PASSPORT_SIGNATURE_ONLINE
                )
            )
        )
    }

    private fun gotoSuccess() {
        // Pops this fragment first, then lets the host activity track success and advance past
        // PASSPORT_SIGNATURE.
        findNavController().popBackStack()
        (requireActivity() as OnlineIdentificationActivity)
            .apply {
                trackScreen(TrackerScreen.OnlineIdentification.PassportSignatureSuccess)
                gotoNextStep(OnlineIdentificationStep.PASSPORT_SIGNATURE)
            }
    }

    private fun launchCapture() {
        // Only check back required
        val captureSettings = MisnapCaptureSettings("CheckBack")

        // Starts document capture with these settings; the outcome comes back through
        // scanActivityLauncher.
        scanActivityLauncher.launch(
            Intent(activity, MisnapCaptureActivity::class.java)
                .putExtra(
                    "MISNAP_CAPTURE_SETTINGS",
                    captureSettings
                )
                .putExtra(
                    "MISNAP_CAPTURE_TYPE",
                    MisnapCaptureViewModel.CaptureType.DOCUMENT
                )
        )
    }
}
