/*
 * Shows a Compose screen for one clarification, where the user can attach files or camera
 * pictures, delete them, call customer care and submit. The fragment renders the view model's live
 * data and error state and passes each UI event to a view model intent. Routes sent back by the
 * view model become dialer calls or navigation to the success destination. Picked files and camera
 * results arrive through the FileAccessFragment callbacks and go to the view model. Loading starts
 * in onViewCreated, using the id read from the hosting activity.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.navigateToWeb
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.openDialerToCall
import com.mivetix.onboarding.presentation.extension.openFileFromUrl
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ClarificationFragment :
    FileAccessFragment<ClarificationData, ClarificationRoute>() {
    override val viewModel: ClarificationViewModel by viewModel()

    /**
     * Numbers camera pictures. It starts at 1 and grows after each camera result, so the first
     * picture is named with 1 and the next with 2.
     */
    private var pictureIndex = 1

    /**
     * Falls back to an empty string when the host is not a ClarificationActivity or has no id, and
     * that value still goes to intentLoadData.
     */
    private val clarificationId: String
        get() = (activity as? ClarificationActivity)?.clarificationId ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    val data = viewModel.liveData.observeAsState()
                    val error = viewModel.liveError.observeErrorDataState(
                        viewModel::onAction,
                        viewModel::clearError,
                    )

                    ClarificationScreen(
                        data = data.value,
                        errorData = error.value,
                        openUrl = ::openUrl,
                        onAddFile = { openFileSelector(it) },
                        onTakePicture = { openCamera() },
                        onDeleteFile = viewModel::intentDeleteClarificationFile,
                        callFromCH = viewModel::gotoCallFromCH,
                        callFromAbroad = viewModel::gotoCallFromAbroad,
                        submit = viewModel::intentSubmitClarification,
                        onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The when covers the three routes with no else branch, so adding a route forces a new branch
     * here.
     */
    override fun navigate(route: ClarificationRoute) {
        when (route) {
            ClarificationRoute.GotoCallFromCH -> callFromCH()
            ClarificationRoute.GotoCallFromAbroad -> callFromAbroad()
            ClarificationRoute.GotoSuccess -> gotoSuccess()
        }
    }

    override fun onErrorReceived(error: CameraError) {
        viewModel.intentHandleResultError(error)
    }

    override fun onFileUriReceived(media: Media) {
        // Only camera media advance the counter, so picked files never use up a picture number.
        if (media.isFromCamera()) pictureIndex++
        viewModel.intentAddClarification(media)
    }

    /**
     * The getter is evaluated on every read, so it always uses the current pictureIndex.
     */
    override val cameraFileName: String get() =
        getString(R.string.onboarding_clarification_picture_name_prefix, pictureIndex)

    private fun initView() {
        viewModel.intentLoadData(clarificationId)
    }

    private fun openUrl(url: String) {
        val context = requireContext()
        // Lowercasing makes "X.PDF" match as well. Any URL ending in "pdf", even without a dot, is
        // opened as a file, and every other URL goes to a browser, with an error posted if none
        // can handle it.
        if (url.lowercase().endsWith("pdf")) {
            context.openFileFromUrl(url)
        } else {
            context.navigateToWeb(url) {
                viewModel.postErrorMessage(context.getString(R.string.onboarding_error_no_web_browser))
            }
        }
    }

    private fun callFromCH() {
        // Does nothing while the fragment has no activity. A failure posts the exception message,
        // and a failure with a null message is dropped.
        activity?.let {
            it.openDialerToCall(
                getString(R.string.onboarding_call_customer_care_number_from_ch)
            ) { e ->
                e.message?.let { message -> viewModel.postErrorMessage(message) }
            }
        }
    }

    /**
     * Same flow as callFromCH, but dials the number for calls from abroad.
     */
    private fun callFromAbroad() {
        activity?.let {
            it.openDialerToCall(
                getString(R.string.onboarding_call_customer_care_number_from_abroad)
            ) { e ->
                e.message?.let { message -> viewModel.postErrorMessage(message) }
            }
        }
    }

    private fun gotoSuccess() {
        val action = ClarificationFragmentDirections.gotoSuccess()
        findNavController().navigate(action)
    }
}
