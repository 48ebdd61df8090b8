/*
 * Runs the passport step of online identification. A Compose screen shows the view model's data
 * and errors and sends user actions back to the view model. The view model's routes arrive in
 * navigate: GotoCapture starts the MiSnap capture activity, and GotoSuccess leaves the step. The
 * capture result is unpacked into image URIs and a document type, and a passport result is
 * uploaded through the view model. While content is loading, the host activity's back handler is
 * enabled.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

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
import androidx.compose.runtime.getValue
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
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.PassportRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class PassportFragment : AFragment<PassportData, PassportRoute>() {

    override val viewModel: PassportViewModel by viewModel()

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts. Every
     * capture result comes back through onScanActivityResult.
     */
    private val scanActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanActivityResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // Holds the latest liveData value and is null until the first emission. It is
                    // passed to the screen as its data.
                    val scrollState by viewModel.liveData.observeAsState()
                    // Error state taken from liveError. The view model's onAction and clearError
                    // are passed in as the callbacks for acting on and dismissing an error.
                    val state by observeErrorDataState(
                        liveData = viewModel.liveError,
                        onAction = viewModel::onAction,
                        dismiss = viewModel::clearError
                    )
                    PassportScreen(
                        data = scrollState,
                        errorData = state,
                        clearError = viewModel::clearError,
                        launchCapture = viewModel::gotoCapture,
                        gotoRetryUploadPendingDocuments = viewModel::intentRetryUploadPendingDocuments,
                        gotoForgetPendingDocuments = viewModel::intentForgetPendingDocuments
                    )
                }
            }
        }

    /**
     * Clears the keep-screen-on flag so it does not stay on the shared activity window after this
     * screen is left.
     */
    override fun onPause() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // Keeps the display awake only while this fragment is resumed.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Enables the activity's back callback while contentState is loading and disables it
        // otherwise, so back presses during loading go to that callback.
        viewModel.liveData.observe(viewLifecycleOwner) {
            (requireActivity() as OnlineIdentificationActivity).handleOnBackPressed.isEnabled = it?.contentState.isLoading()
        }
    }

    private fun onScanActivityResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, including a user cancel, is handled as a back
        // press. An OK result with no data, or one that getMisnapResult cannot read, does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                getMisnapResult(data)?.let {
                    onMisnapResult(it.first, it.second)
                }
            }
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onMisnapResult(
        uriList: List<Uri>,
        documentType: String
    ) {
        // An empty list posts an error message. A non-empty list is uploaded only when the type is
        // "PASSPORT"; any other type is ignored. For example, two URIs with "PASSPORT" lead to an
        // upload of the first URI.
        when {
            uriList.isEmpty() -> viewModel.postErrorMessage(getString(R.string.onboarding_error_no_picture_result))
            documentType == "PASSPORT" -> uploadPassport(uriList)
        }
    }

    // Only the first captured image is uploaded as the passport
    private fun uploadPassport(uriList: List<Uri>) {
        // first() cannot throw here because onMisnapResult has already ruled out an empty list.
        // The preview screen is tracked before the single-item list is passed to
        // intentUploadDocuments.
        listOf(UploadDocumentEntity(uriList.first().toString(), DocumentCategoryEntity.PASSPORT_ONLINE))
            .also {
                (requireActivity() as ATrackedActivity).trackScreen(TrackerScreen.OnlineIdentification.PassportPreview)
            }
            .let { viewModel.intentUploadDocuments(it) }
    }

    override fun navigate(route: PassportRoute) {
        when (route) {
            PassportRoute.GotoCapture -> launchCapture()
            PassportRoute.GotoSuccess -> gotoSuccess()
        }
    }

    private fun gotoSuccess() {
        // Pops this fragment first, then tracks success and tells the activity that the PASSPORT
        // step is done.
        findNavController().popBackStack()
        (requireActivity() as OnlineIdentificationActivity).apply {
            trackScreen(TrackerScreen.OnlineIdentification.PassportSuccess)
            gotoNextStep(OnlineIdentificationStep.PASSPORT)
        }
    }

    private fun launchCapture() {
        // The "PASSPORT" settings match the type that onMisnapResult checks for on the result.
        scanActivityLauncher.launch(
            Intent(activity, MisnapCaptureActivity::class.java)
                .putExtra("MISNAP_CAPTURE_SETTINGS", MisnapCaptureSettings("PASSPORT"))
                .putExtra("MISNAP_CAPTURE_TYPE", MisnapCaptureViewModel.CaptureType.DOCUMENT)
        )
    }
}
