/*
 * Shows the proof-of-residence instructions screen in Compose and connects its callbacks to the
 * Koin view model and to the file and camera pickers of FileAccessFragment. Picked media and
 * camera errors arrive through the base-class overrides and are handed to the view model. Routes
 * it emits come back through navigate() and become Navigation component destinations. The upload
 * destination carries the media, the fixed PROOF_OF_RESIDENCE category and the host activity's
 * clarification id.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceActivity
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ProofOfResidenceInstructionsFragment :
    FileAccessFragment<ProofOfResidenceInstructionsData, ProofOfResidenceRoute.InstructionsRoute>() {

    private val model: ProofOfResidenceInstructionsViewModel by viewModel()

    /**
     * Satisfies the base class's abstract viewModel with the lazily created Koin instance held in
     * model.
     */
    override val viewModel: ProofOfResidenceInstructionsViewModel get() = model

    override val cameraFileName: String
        get() = "document_"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme {
                    // observeAsState yields null until the LiveData first emits, so the screen
                    // must handle null data on its first composition.
                    val liveData by viewModel.liveData.observeAsState()
                    // Back goes through the activity's back dispatcher, so any registered back
                    // callbacks run instead of the nav stack being popped directly.
                    ProofOfResidenceInstructionsScreen(
                        data = liveData,
                        gotoApprovedDocumentList = viewModel::gotoApprovedDocumentsList,
                        openSourceSelector = viewModel::intentOpenSourceSelector,
                        dismissSelector = viewModel::intentDismissSelector,
                        onFileSelected = ::openFileSelector,
                        onCameraSelected = ::openCamera,
                        onBack = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
            }
        }
    }

    override fun onErrorReceived(error: CameraError) {
        viewModel.intentHandleResultError(error)
    }

    override fun onFileUriReceived(media: Media) {
        // Picked media goes to the view model instead of straight to navigation; the upload screen
        // opens only when a GotoUploadDocument route reaches navigate().
        viewModel.gotoUploadDocument(media)
    }

    override fun navigate(route: ProofOfResidenceRoute.InstructionsRoute) {
        // The clarification id is read from the host activity when navigating, not carried in the
        // route.
        when (route) {
            is ProofOfResidenceRoute.InstructionsRoute.GotoApprovedDocumentList -> gotoApprovedDocuments()
            is ProofOfResidenceRoute.InstructionsRoute.GotoUploadDocument -> gotoUploadDocument(route.media, clarificationId)
        }
    }

    private fun gotoApprovedDocuments() {
        val destination = ProofOfResidenceInstructionsFragmentDirections.gotoApprovedDocuments()
        findNavController().navigate(destination)
    }

    /**
     * Category is always PROOF_OF_RESIDENCE; a null media or clarificationId is passed unchanged
     * into the generated directions.
     */
    private fun gotoUploadDocument(media: Media? = null, clarificationId: String? = null) {
        val destination = ProofOfResidenceInstructionsFragmentDirections.gotoUploadDocument(
            media = media,
            documentCategoryEntity = DocumentCategoryEntity.PROOF_OF_RESIDENCE,
            clarificationId = clarificationId
        )
        findNavController().navigate(destination)
    }

    /**
     * Null when the fragment is detached or hosted by an activity other than
     * ProofOfResidenceActivity.
     */
    private val clarificationId: String?
        get() = (activity as? ProofOfResidenceActivity)?.clarificationId

    companion object {
        private const val IMAGE_PREFIX = "document_"
    }
}
