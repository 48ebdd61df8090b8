/*
 * Runs the ID card step of online identification. It shows a Compose screen fed by
 * IdCardViewModel's live data and acts on the view model's routes, either launching the capture
 * activity or popping back on success. The capture result returns through an activity-result
 * launcher and is unpacked by getMisnapResult. When exactly two image URIs come back, they become
 * front and back upload entities passed to the view model. While resumed, the screen is kept on,
 * and the host activity's back-press callback is enabled only while the content state is loading.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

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

class IdCardFragment : AFragment<IdCardData, OnlineIdentificationRoute.IdCardRoute>() {

    /**
     * Koin supplies this view model. Its liveData drives both the Compose screen and the
     * back-press toggle in initView.
     */
    override val viewModel: IdCardViewModel by viewModel()
    /**
     * Registering as a property initializer meets the rule that result launchers must be
     * registered before the fragment reaches the started state.
     */
    private val scanActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onScanActivityResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme {
                val data = viewModel.liveData.observeAsState()
                val error = viewModel.liveError.observeErrorDataState(
                    viewModel::onAction,
                    viewModel::clearError
                )
                // The four callbacks let the screen dismiss errors, request capture, and retry or
                // drop pending uploads, all through the view model.
                IdCardScreen(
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
        // Clearing the flag here pairs with adding it in onResume, so the keep-screen-on flag
        // never outlives this fragment's resumed state.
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

    private fun initView() {
        // Observing with viewLifecycleOwner ties the observer to the view. The cast requires the
        // host to be OnlineIdentificationActivity.
        viewModel.liveData.observe(viewLifecycleOwner) {
            (requireActivity() as OnlineIdentificationActivity).handleOnBackPressed.isEnabled =
                it?.contentState.isLoading()
        }
    }

    private fun onScanActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including a cancelled capture, is dispatched as a back
        // press.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // An OK result with no data intent, or one getMisnapResult cannot unpack, does
                // nothing and shows no error.
                getMisnapResult(data)?.let { onMisnapResult(it.first, it.second) }
            }
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onMisnapResult(uriList: List<Uri>?, documentType: String) {
        if (uriList.isNullOrEmpty()) {
            viewModel.postErrorMessage(getString(R.string.onboarding_error_no_picture_result))
        } else {
            // Only the two ID card type strings lead to an upload. Any other document type is
            // ignored without an error.
            when (documentType) {
                "ID_CARD_FRONT", "ID_CARD_BACK" -> tryToUploadIdCard(uriList)
            }
        }
    }

    private fun tryToUploadIdCard(uriList: List<Uri>) {
        // Exactly two URIs are needed, with the first taken as the front and the last as the back.
        // For example, one URI posts the not-enough-pictures message formatted with 1, and three
        // URIs post it with 3.
        if (uriList.size == 2) {
            val frontCard = UploadDocumentEntity(
                contentUriString = uriList.first().toString(),
                category = DocumentCategoryEntity.ID_CARD_FRONT_ONLINE
            )
            val backCard = UploadDocumentEntity(
                contentUriString = uriList.last().toString(),
                category = DocumentCategoryEntity.ID_CARD_BACK_ONLINE
            )
            val input = listOf(frontCard, backCard)
            // The cast requires an ATrackedActivity host. Both preview screens are tracked
            // together because the pair is uploaded in a single call.
            val activity = requireActivity() as ATrackedActivity
            activity.trackScreen(TrackerScreen.OnlineIdentification.IdCardFrontPreview)
            activity.trackScreen(TrackerScreen.OnlineIdentification.IdCardBackPreview)
            viewModel.intentUploadDocuments(input)
        } else {
            viewModel.postErrorMessage(
                getString(
                    R.string.onboarding_error_not_enough_pictures,
                    uriList.size
                )
            )
        }
    }

    override fun navigate(route: OnlineIdentificationRoute.IdCardRoute) {
        when (route) {
            OnlineIdentificationRoute.IdCardRoute.GotoCapture -> launchCapture()
            OnlineIdentificationRoute.IdCardRoute.GotoSuccess -> gotoSuccess()
        }
    }

    private fun gotoSuccess() {
        // This fragment is popped first, then the success screen is tracked and ID_CARD is
        // recorded as the last completed step on the host activity.
        findNavController().popBackStack()
        val activity = requireActivity() as OnlineIdentificationActivity
        activity.trackScreen(TrackerScreen.OnlineIdentification.IdCardSuccess)
        activity.lastStepDone = OnlineIdentificationStep.ID_CARD
    }

    private fun launchCapture() {
        // Capture always starts with the front-side settings, even though the result may carry
        // either ID card type.
        val misnapSettings = MisnapCaptureSettings("ID_CARD_FRONT")
        val intent =
            Intent(activity, MisnapCaptureActivity::class.java).putExtra(
                "MISNAP_CAPTURE_SETTINGS",
                misnapSettings
            ).putExtra(
                "MISNAP_CAPTURE_TYPE",
                MisnapCaptureViewModel.CaptureType.DOCUMENT
            )
        scanActivityLauncher.launch(intent)
    }
}
