/*
 * Drives a contract preview screen. On creation it loads the contract by id and stores its PDF
 * file, then emits a RENDER_PDF_FILE action so the view calls back with a Context to turn the
 * pages into bitmaps. Page navigation moves an index within that bitmap list, and saving copies
 * the PDF to a chosen Uri before rendering is requested again. The state is ContractPreviewData,
 * held by the base AViewModel, and most intents return early while its content state reports
 * loading. Failures replace the data with an error state, except a failed copy, which keeps the
 * file.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import android.content.Context
import android.net.Uri
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.dao.model.FileEntity
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.extension.pdfToBitmapList
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import java.io.File

class ContractPreviewViewModel(
    private val contractId: Long,
    private val contractUseCases: ContractUseCases,
    errorItemFactory: ErrorItemFactory
) : AViewModel<ContractPreviewData, ContractRoute.PreviewRoute>(errorItemFactory) {

    // region :: View Model Methods
    override fun getInitialData() = ContractPreviewData.createEmptyData()

    /**
     * Loading starts at construction, so the screen never has to request the first load itself.
     */
    init {
        intentLoadData()
    }

    private fun intentLoadData() {
        // Prevents overlapping loads, for example a retry tapped while the first request is still
        // running.
        if (getData()?.contentState.isLoading) return

        setData(ContractPreviewData.createLoading())
        // Rendering needs a Context, which this method lacks, so after storing the file it only
        // signals the view to call intentRenderPdfFile.
        executeUseCase(
            block = {
                val contract = contractUseCases.getContract(
                    contractId = contractId
                )

                setData(
                    ContractPreviewData.createPdfFile(
                        pdfFile = File(contract.path)
                    )
                )

                notifyRenderPdfFile()
            },
            onError = { throwable ->
                setData(
                    ContractPreviewData.createErrorData(
                        error = getError(R.string.onboarding_error_contract_not_found)
                    )
                )
                setError(getError(throwable, true))
            }
        )
    }

    fun intentRenderPdfFile(context: Context) {
        // Does nothing until a load has stored a file. Switching the state to loading keeps the
        // file but blocks page navigation until rendering ends.
        val pdfFile = getData()?.pdfFile ?: return
        updateData { it.copy(contentState = ContentState.LOADING) }

        executeUseCase(
            block = {
                val bitmapList = pdfFile.pdfToBitmapList(context)

                if (bitmapList.isEmpty()) {
                    // An empty page list counts as failure, so onError shows the not-found error
                    // instead of a blank preview.
                    throw DataRuntimeException("File not in PDF format or corrupted")
                }

                updateData { data ->
                    data.copy(
                        contentState = ContentState.CONTENT,
                        bitmapList = bitmapList,
                        bitmapIndex = FIRST_PAGE
                    )
                }
            },
            onError = { throwable ->
                setData(
                    ContractPreviewData.createErrorData(
                        error = getError(R.string.onboarding_error_contract_not_found)
                    )
                )
                setError(getError(throwable, true))
            }
        )
    }

    fun intentPrevPage() {
        if (getData()?.contentState.isLoading) return

        executeUseCase(block = {
            getData()?.bitmapIndex?.let { page ->
                if (page > 0) {
                    updateData { data ->
                        data.copy(bitmapIndex = page - 1)
                    }
                }
            }
        })
    }

    fun intentNextPage() {
        if (getData()?.contentState.isLoading) return

        executeUseCase(block = {
            getData()?.bitmapList?.size?.let { itemsCount ->
                getData()?.bitmapIndex?.let { page ->
                    if (page < itemsCount - 1) {
                        updateData { data ->
                            data.copy(bitmapIndex = page + 1)
                        }
                    }
                }
            }
        })
    }

    fun intentWriteDownloadedFile(uri: Uri) {
        val pdfFile = getData()?.pdfFile

        // When no file has been loaded, nothing is copied and the not-found error is reported
        // instead.
        pdfFile?.let { file ->
            if (getData()?.contentState.isLoading) return
            setData(ContractPreviewData.createLoading())

            // Both outcomes reset the data to the file alone, dropping the rendered bitmaps, so
            // each one asks the view to render again. On failure the preview is restored before
            // the error is shown.
            executeUseCase(
                block = {
                    contractUseCases.copyFile(
                        source = FileEntity(file.path, MimeTypeEntity.APPLICATION_PDF),
                        destination = uri.toString()
                    )

                    setData(
                        ContractPreviewData.createPdfFile(
                            pdfFile = file
                        )
                    )

                    notifyRenderPdfFile()
                },
                onError = { throwable ->
                    setData(
                        ContractPreviewData.createPdfFile(
                            pdfFile = file
                        )
                    )
                    notifyRenderPdfFile()
                    setError(getError(throwable))
                }
            )
        } ?: setError(getError(R.string.onboarding_error_contract_not_found))
    }

    fun gotoConfirm() {
        setRoute(ContractRoute.PreviewRoute.GotoConfirm)
    }

    override fun onRetry() {
        // The error is cleared first so the reload starts from a clean error state.
        clearError()
        intentLoadData()
    }

    private fun notifyRenderPdfFile() {
        setAction(action = OnboardingEvent.Action(message = RENDER_PDF_FILE))
    }

    companion object {
        /**
         * The view matches this message text to know it should call intentRenderPdfFile.
         */
        const val RENDER_PDF_FILE = "RENDER_PDF_FILE"
    }
    // endregion :: View Model Methods
}
