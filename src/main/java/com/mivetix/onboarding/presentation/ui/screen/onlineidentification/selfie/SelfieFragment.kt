/*
 * Drives the selfie step of online identification. The screen is drawn in Compose from the view
 * model's live data and error stream, and user actions go straight to view-model methods. When the
 * view model emits GotoCapture, the fragment launches the capture activity. The image it returns
 * becomes a single SELFIE_ONLINE upload request. On GotoSuccess the fragment pops itself and tells
 * the host activity to advance past the SELFIE step.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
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

class SelfieFragment : AFragment<SelfieData, OnlineIdentificationRoute.SelfieRoute>() {

    /**
     * Resolved through Koin and scoped to this fragment; its liveData feeds both the Compose
     * screen and the back-press switch in initView.
     */
    override val viewModel: SelfieViewModel by viewModel()

    /**
     * Registered as a property initializer so registration happens at construction, before the
     * fragment starts, as the Activity Result API requires; every result is routed to
     * onScanActivityResult.
     */
    private val scanActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onScanActivityResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A ComposeView replaces an inflated layout, so the whole UI is the SelfieScreen
        // composable.
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Holds null until liveData first emits, so SelfieScreen must accept null
                    // data.
                    val data = viewModel.liveData.observeAsState()
                    val errorData = observeErrorDataState(
                        viewModel.liveError,
                        viewModel::onAction,
                        viewModel::clearError,
                    )

                    SelfieScreen(
                        data.value,
                        errorData.value,
                        viewModel::clearError,
                        viewModel::gotoCapture,
                        viewModel::intentRetryUploadPendingDocuments,
                        viewModel::intentForgetPendingDocuments,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The display stays awake only while this fragment is resumed.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        // Cleared before super.onPause so the flag does not carry over to whatever screen the
        // activity shows next.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; the host back
        // callback is enabled exactly while contentState reports loading. The cast requires the
        // host to be OnlineIdentificationActivity.
        viewModel.liveData.observe(viewLifecycleOwner) {
            (requireActivity() as OnlineIdentificationActivity).handleOnBackPressed.isEnabled = it?.contentState.isLoading
        }
    }

    // <editor-fold desc="Activity Result">

    private fun onScanActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as a cancelled capture, navigates back. An OK
        // result without data, or one getMisnapResult cannot read, does nothing.
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            result.data?.let { data ->
                getMisnapResult(data)
                    ?.let { onMisnapResult(it.component1(), it.component2()) }
            }
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onMisnapResult(uriList: List<Uri>, cameraMode: String) {
        when {
            // An empty capture list surfaces a localized error through the view model instead of
            // uploading.
            uriList.isNullOrEmpty() -> {
                val errorMessage = getString(R.string.onboarding_error_no_picture_result)
                viewModel.postErrorMessage(errorMessage)
            }

            // Only the CAMERA_ONLY mode, the one launchCapture requests, leads to an upload; any
            // other mode is ignored.
            cameraMode == "CAMERA_ONLY" -> uploadSelfie(uriList)
        }
    }

    private fun uploadSelfie(uriList: List<Uri>) {
        // Only the first URI is sent, even if several were returned. first() is safe here because
        // onMisnapResult has already ruled out an empty list.
        val selfiePath = uriList.first().toString()
        val uploadDocumentEntity = UploadDocumentEntity(
            contentUriString = selfiePath,
            category = DocumentCategoryEntity.SELFIE_ONLINE,
        )
        val uploadDocumentList = listOf(uploadDocumentEntity)

        (requireActivity() as ATrackedActivity).trackScreen(TrackerScreen.OnlineIdentification.SelfiePreview)
        viewModel.intentUploadDocuments(uploadDocumentList)
    }

    // </editor-fold>

    // <editor-fold desc="Observe">

    override fun navigate(route: OnlineIdentificationRoute.SelfieRoute) {
        when (route) {
            is OnlineIdentificationRoute.SelfieRoute.GotoCapture -> launchCapture()
            is OnlineIdentificationRoute.SelfieRoute.GotoSuccess -> gotoSuccess()
        }
    }

    // </editor-fold>

    private fun gotoSuccess() {
        // The selfie destination is popped first, then the host activity moves on to the step
        // after SELFIE.
        findNavController().popBackStack()

        (requireActivity() as OnlineIdentificationActivity).apply {
            this.trackScreen(TrackerScreen.OnlineIdentification.SelfieSuccess)
            this.gotoNextStep(OnlineIdentificationStep.SELFIE)
        }
    }

    private fun launchCapture() {
        // The CAMERA_ONLY document type set here is the value onMisnapResult checks for, and the
        // capture runs on the front camera as a SELFIE capture.
        val intent = Intent(activity, MisnapCaptureActivity::class.java).apply {
            putExtra(
                "MISNAP_CAPTURE_SETTINGS",
                MisnapCaptureSettings(documentType = "CAMERA_ONLY", orientation = 2, useFrontCamera = MisnapCaptureSettings.USE_FRONT_CAMERA),
            )
            putExtra("MISNAP_CAPTURE_TYPE", MisnapCaptureViewModel.CaptureType.SELFIE)
        }
        scanActivityLauncher.launch(intent)
    }
}
