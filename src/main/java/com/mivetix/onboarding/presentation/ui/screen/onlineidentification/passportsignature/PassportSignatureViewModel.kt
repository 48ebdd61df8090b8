/*
 * Loads, stores and uploads the pending document list for the passport signature step, then routes
 * to success or back to capture. On creation it reads the stored list into screen data. An upload
 * saves the list first, so it stays stored if the upload fails, and clears it only after success.
 * On error, the list is put back into screen data and the error is shown, which lets a retry reuse
 * it.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.PassportSignatureRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class PassportSignatureViewModel(
  private val documentUseCases: DocumentUseCases,
  errorItemFactory: ErrorItemFactory
) : AViewModel<PassportSignatureData, PassportSignatureRoute>(errorItemFactory) {


  init {
    intentLoadData()
  }


  override fun getInitialData(): PassportSignatureData = PassportSignatureData.createEmptyData()


  fun intentLoadData() {
    executeUseCase(block = {
      val list = documentUseCases.getDocumentList()
      setData(PassportSignatureData.createData(list))

    })
  }

  fun intentForgetPendingDocuments() {
    executeUseCase(block = {
      documentUseCases.clearDocumentList()
      setData(PassportSignatureData.createData(emptyList()))
    })
  }

  /**
   * The pending list is captured before the forget step resets the data to an empty list, so the
   * upload still gets the old documents.
   */
  fun intentRetryUploadPendingDocuments() {
    getData()
      ?.pendingDocumentList
      ?.let {
        intentForgetPendingDocuments()
        intentUploadDocuments(it)
      }
  }


  fun intentUploadDocuments(entityList: List<UploadDocumentEntity>) {
    val currentData = getData()
    // A second call while an upload is loading is ignored, so no parallel upload starts.
    if (currentData?.contentState.isLoading) return
    setData(PassportSignatureData.createLoading())
    // The order is save, upload, clear, then route, so the stored list is cleared only once the
    // upload has returned.
    executeUseCase(block = {
      documentUseCases.setDocumentList(entityList)
      documentUseCases.uploadDocuments(entityList)
      documentUseCases.clearDocumentList()
      setRoute(PassportSignatureRoute.GotoSuccess)
    }, onError = { error ->
      setData(PassportSignatureData.createData(entityList))
      setError(error.getError())
    })
  }

  fun gotoCapture() {
    setRoute(PassportSignatureRoute.GotoCapture)
  }


}
