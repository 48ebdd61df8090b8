/*
 * Runs the selfie upload step: it loads any stored document list into SelfieData as soon as it is
 * created. An upload first saves the list, sends it, and then clears the stored copy before
 * routing on. If the upload fails, the screen gets the list back as pending data along with an
 * error, and the retry path can send it again.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class SelfieViewModel(
    private val documentUseCases: DocumentUseCases,
    errorItemFactory: ErrorItemFactory
) : AViewModel<SelfieData, OnlineIdentificationRoute.SelfieRoute>(errorItemFactory) {

    init {
        intentLoadData()
    }

    override fun getInitialData() = SelfieData.createEmptyData()

    fun intentLoadData() {
        executeUseCase(
            block = {
                val documentList = documentUseCases.getDocumentList()
                data = SelfieData.createData(documentList)
            })
    }

    fun intentForgetPendingDocuments() {
        executeUseCase(
            block = {
                documentUseCases.clearDocumentList()
                data = SelfieData.createData(emptyList())
            }
        )
    }

    fun intentRetryUploadPendingDocuments() {
        // The list is taken before it is forgotten, so the upload still gets it even though the
        // stored list and data are cleared first.
        data?.pendingDocumentList?.let {
            intentForgetPendingDocuments()
            intentUploadDocuments(it)
        }
    }

    fun intentUploadDocuments(entityList: List<UploadDocumentEntity>) {
        // A second upload is ignored while one is still loading, so repeated taps do not start
        // parallel uploads.
        if (data?.contentState.isLoading()) {
            return
        }
        data = SelfieData.createLoading()
        executeUseCase(
            block = {
                documentUseCases.setDocumentList(entityList)
                documentUseCases.uploadDocuments(entityList)
                documentUseCases.clearDocumentList()
                setRoute(OnlineIdentificationRoute.SelfieRoute.GotoSuccess)
            },
            onError = {
                data = SelfieData.createData(entityList)
                setError(getError(it))
            }
        )
    }

    fun gotoCapture() {
        setRoute(OnlineIdentificationRoute.SelfieRoute.GotoCapture)
    }

}
