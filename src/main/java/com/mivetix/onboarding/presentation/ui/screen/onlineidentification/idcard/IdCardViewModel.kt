/*
 * Drives the ID card step of online identification by loading any document list left pending,
 * uploading a new list, or dropping or resending the pending one. Each action runs through
 * executeUseCase and reports back through setData, setRoute and setError. The list is stored
 * before upload and cleared only after the upload, so a failed upload leaves it pending for the
 * next load.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class IdCardViewModel(
    private val documentUseCases: DocumentUseCases,
    errorItemFactory: ErrorItemFactory
) : AViewModel<IdCardData, OnlineIdentificationRoute.IdCardRoute>(errorItemFactory) {

    override fun getInitialData(): IdCardData {
        return IdCardData.createEmptyData()
    }

    init {
        intentLoadData()
    }

    fun intentLoadData() {
        executeUseCase({
            val pendingDocumentList = documentUseCases.getDocumentList()
            setData(IdCardData.createData(pendingDocumentList))
        })
    }

    fun intentForgetPendingDocuments() {
        executeUseCase({
            documentUseCases.clearDocumentList()
            setData(IdCardData.createData(emptyList()))
        })
    }

    fun intentRetryUploadPendingDocuments() {
        // The list is captured before intentForgetPendingDocuments replaces data with an empty
        // list, so the restarted upload still gets the old entries.
        data?.pendingDocumentList?.let {
            intentForgetPendingDocuments()
            // Restart upload.
            intentUploadDocuments(it)
        }
    }

    fun intentUploadDocuments(entityList: List<UploadDocumentEntity>) {
        // A second upload request is ignored while the content state shows loading.
        if ((data?.contentState).isLoading()) {
            return
        }
        setData(IdCardData.createLoading())
        executeUseCase(
            {
                documentUseCases.setDocumentList(entityList)
                documentUseCases.uploadDocuments(entityList)
                documentUseCases.clearDocumentList()
                setRoute(OnlineIdentificationRoute.IdCardRoute.GotoSuccess)
            },
            {
                setData(IdCardData.createData(entityList))
                setError(getError(it))
            })
    }

    fun gotoCapture() {
        setRoute(OnlineIdentificationRoute.IdCardRoute.GotoCapture)
    }
}
