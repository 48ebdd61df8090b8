/*
 * Shows the document upload step as a Compose screen inside a fragment whose base class provides
 * camera and file access. The navigation arguments supply three values: the clarification id that
 * builds the view model, and the media and document category that load the screen's data once the
 * view exists. Camera and file picker results and errors go to the view model, and screen
 * callbacks map to its intents. Routes the view model emits become back or success navigation.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UploadDocumentFragment : FileAccessFragment<UploadDocumentData, UploadDocumentRoute>() {

    private val safeArgs: UploadDocumentFragmentArgs by navArgs()
    /**
     * The view model takes safeArgs.clarificationId as its parameter, so the navigation arguments
     * must be readable when viewModel is first accessed.
     */
    override val viewModel: UploadDocumentViewModel by viewModel {
        parametersOf(safeArgs.clarificationId)
    }

    override fun onErrorReceived(error: CameraError) {
        viewModel.handleResultError(error)
    }

    override fun onFileUriReceived(media: Media) {
        viewModel.changeMediaItem(media)
    }

    /**
     * Going to the previous step uses the same back dispatch as the screen's own back callback,
     * while success moves to the next destination through the generated directions.
     */
    override fun navigate(route: UploadDocumentRoute) {
        when (route) {
            UploadDocumentRoute.GotoPrevious -> gotoPrevious()
            UploadDocumentRoute.GotoSuccess -> gotoSuccess()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            val data by viewModel.liveData.observeAsState()
            // Errors are collected through observeErrorDataState, which receives the view model's
            // onAction and clearError as its action and dismiss handlers.
            val errorData by viewModel.liveError.observeErrorDataState(
                onAction = viewModel::onAction,
                dismiss = viewModel::clearError,
            )

            OnboardingTheme {
                UploadDocumentScreen(
                    data = data,
                    errorData = errorData,
                    clearError = viewModel::clearError,
                    onUploadDocument = ::uploadProofOfResidence,
                    openCamera = ::openCamera,
                    onOpenFileSystem = ::openFileSelector,
                    gotoRetryUploadPendingDocuments = viewModel::intentRetryUploadPendingDocuments,
                    gotoForgetPendingDocuments = viewModel::intentForgetPendingDocuments,
                    prevPage = viewModel::intentPrevPage,
                    nextPage = viewModel::intentNextPage,
                    onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is requested here rather than in onCreateView, so it runs each time the
        // fragment's view is created again.
        initView()
    }

    /**
     * Gives the base class the "document_" prefix as the camera file name.
     */
    override val cameraFileName: String
        get() = IMAGE_PREFIX

    private fun initView() {
        viewModel.intentLoadData(safeArgs.media, safeArgs.documentCategoryEntity)
    }

    private fun uploadProofOfResidence() {
        // Only one entity is sent, built from the uri currently held in liveData and the category
        // from the navigation arguments.
        val files = listOf(
            UploadDocumentEntity(
                contentUriString = viewModel.liveData.value?.uri.toString(),
                category = safeArgs.documentCategoryEntity,
            ),
        )

        viewModel.intentUploadDocuments(files)
    }

    private fun gotoPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()

    private fun gotoSuccess() {
        findNavController().navigate(directions = UploadDocumentFragmentDirections.gotoSuccess())
    }

    override fun renderSnack(message: String?) {
        // "RENDER_PDF_FILE" works as a signal rather than as text to show: it makes the view model
        // render the PDF with the current context, and every other message goes to the base snack
        // handling.
        if (message == "RENDER_PDF_FILE") {
            viewModel.intentRenderPdfFile(requireContext())
        } else {
            super.renderSnack(message)
        }
    }

    companion object {
        private const val IMAGE_PREFIX = "document_"
    }
}
