/*
 * Drives a document-upload screen: it loads the stored pending document list and the MIME types
 * allowed for a category, renders a chosen PDF into page bitmaps for paging, and uploads
 * documents. All screen state lives in UploadDocumentData and changes only through updateData.
 * Navigation goes through setRoute, and one-off events go through setAction. The RENDER_PDF_FILE
 * action is emitted after a load and after a media change. intentRenderPdfFile works only once a
 * uri has been stored by intentLoadData or changeMediaItem. A failed upload keeps its list as
 * pendingDocumentList, so intentRetryUploadPendingDocuments can resend it.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.content.Context
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.extension.pdfToBitmapList
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class UploadDocumentViewModel(
    private val clarificationId: String?,
    private val clarificationUseCases: ClarificationUseCases,
    private val documentUseCases: DocumentUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<UploadDocumentData, UploadDocumentRoute>(errorItemFactory) {

    override fun getInitialData() = UploadDocumentData()

    fun intentLoadData(media: Media?, documentCategoryEntity: DocumentCategoryEntity) {
        // Ignores the request while the content state reports loading.
        if (getData()?.contentState.isLoading()) {
            return
        }

        // The load runs only while pendingDocumentList is null. After a success it is non-null,
        // even if empty, and forgetting sets it to an empty list rather than null, so later calls
        // do nothing. On error it stays null, so the next call tries again.
        if (getData()?.pendingDocumentList == null) {
            updateData { it.copy(isWorkingInBackground = true) }

            executeUseCase(
                block = {

                    val documentEntityList = documentUseCases.getDocumentList()
                    val supportedFileTypesPerCategoryEntity = documentUseCases.getSupportedFileTypesPerCategory(documentCategoryEntity)
                    updateData {
                        // isFromCamera stays null when no media was given; intentUploadDocuments
                        // treats null the same as true.
                        it.copy(
                            uri = media?.uri,
                            mimeTypes = supportedFileTypesPerCategoryEntity.map { mimeType -> mimeType.raw },
                            isFromCamera = media?.isFromCamera(),
                            areButtonsEnabled = true,
                            isWorkingInBackground = false,
                            pendingDocumentList = documentEntityList
                        )
                    }
                    notifyRenderPdfFile()
                },
                onError = { e ->
                    updateData { it.copy(isWorkingInBackground = false) }
                    setError(getError(e))
                }
            )
        }
    }

    fun intentRenderPdfFile(context: Context) {
        val uri = getData()?.uri ?: return
        // Renders only when the content resolver reports exactly the PDF MIME raw value; any other
        // type leaves bitmapList unchanged.
        if (context.contentResolver.getType(uri) != MimeTypeEntity.APPLICATION_PDF.raw) return

        updateData { it.copy(isWorkingInBackground = true) }
        executeUseCase(
            block = {
                val documentList = uri.pdfToBitmapList(context)
                if (documentList.isEmpty()) {
                    // An empty page list becomes an error, so onError clears the background flag
                    // and shows a message instead of an empty viewer.
                    throw DataRuntimeException("File not in PDF format or corrupted")
                }
                updateData { it.copy(bitmapList = documentList, bitmapIndex = FIRST_PAGE, isWorkingInBackground = false) }
            },
            onError = { e ->
                updateData { it.copy(isWorkingInBackground = false) }
                setError(getError(e))
            }
        )
    }

    fun intentPrevPage() {
        if (getData()?.contentState.isLoading()) return

        executeUseCase(
            block = {
                getData()?.let { data ->
                    if (data.bitmapIndex > 0) {
                        // Keeps the index from going below zero.
                        updateData { it.copy(bitmapIndex = data.bitmapIndex - 1) }
                    }
                }
            }
        )
    }

    fun intentNextPage() {
        if (getData()?.contentState.isLoading()) return

        executeUseCase(
            block = {
                getData()?.let { data ->
                    val size = data.bitmapList?.size ?: 0
                    // With no bitmaps the index stays as it is. With three pages the index can
                    // reach at most 2.
                    if (size > 0) {
                        getData()?.let { dataBis ->
                            if (dataBis.bitmapIndex < size - 1) {
                                updateData { it.copy(bitmapIndex = dataBis.bitmapIndex + 1) }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Passing false stays on the screen, which is what the retry flow needs before it re-uploads.
     */
    fun intentForgetPendingDocuments(thenGotoPrevious: Boolean = true) {
        executeUseCase(block = {
            documentUseCases.clearDocumentList()
            updateData { it.copy(pendingDocumentList = listOf()) }
            if (thenGotoPrevious) {
                setRoute(UploadDocumentRoute.GotoPrevious)
            }
        })
    }

    fun intentRetryUploadPendingDocuments() {
        // Captures the list before forgetting it, because forgetting replaces pendingDocumentList
        // with an empty list.
        getData()?.pendingDocumentList?.let { list ->
            intentForgetPendingDocuments(false)
            intentUploadDocuments(list)
        }
    }

    /**
     * The steps run in this order: disable the buttons, persist the list, upload, submit the
     * clarification when an id exists, clear the stored list, then route to success. A throw skips
     * every later step, re-enables the buttons and keeps the list as pending.
     */
    fun intentUploadDocuments(entityList: List<UploadDocumentEntity>) =
        executeUseCase(
            block = {
                updateData { it.copy(areButtonsEnabled = false, isUploadingFile = true) }

                if (getData()?.isFromCamera != false) {
                    // Persists the list before uploading unless the media is known not to come
                    // from the camera; a null flag counts as camera.
                    documentUseCases.setDocumentList(entityList)
                }

                documentUseCases.uploadDocuments(entityList)

                clarificationId?.let { clarificationId ->
                    clarificationUseCases.submitClarification(
                        SubmitClarificationEntity(
                            clarificationId
                        )
                    )
                }

                documentUseCases.clearDocumentList()

                setRoute(UploadDocumentRoute.GotoSuccess)
            },
            onError = { e ->
                updateData { it.copy(areButtonsEnabled = true, isUploadingFile = false, pendingDocumentList = entityList) }
                setError(getError(e))
            }
        )

    fun changeMediaItem(media: Media) {
        // The old bitmapList is kept here; the emitted render action lets a new render replace it.
        updateData { it.copy(uri = media.uri) }
        notifyRenderPdfFile()
    }

    fun handleResultError(error: FileAccessFragment.CameraError) {
        when (error) {
            // Each camera error maps to its own string resource shown as a screen error.
            FileAccessFragment.CameraError.FILE_NOT_FOUND -> setError(getError(R.string.onboarding_proof_of_residence_file_error))
            FileAccessFragment.CameraError.CAMERA_NOT_AUTHORIZED -> setError(getError(R.string.onboarding_proof_of_residence_camera_error_permission))
        }
    }

    private fun notifyRenderPdfFile() = setAction(OnboardingEvent.Action(RENDER_PDF_FILE))

    companion object {
        const val RENDER_PDF_FILE = "RENDER_PDF_FILE"
    }
}
