/*
 * Drives the passport screen: when created, it loads documents stored from an earlier failed
 * upload, and it uploads, retries or discards them through DocumentUseCases. An upload keeps the
 * list stored until it finishes, so on failure the list stays pending and is shown again. The
 * route moves to success only after both the upload and the clear return.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.UploadDocumentEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.PassportRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class PassportViewModel(
        private val documentUseCases: DocumentUseCases,
        errorItemFactory: ErrorItemFactory
) : AViewModel<PassportData, PassportRoute>(errorItemFactory) {

    init {
        // Runs on construction, so a pending list from an interrupted upload appears without any
        // call from the screen.
        intentLoadData()
    }

    override fun getInitialData(): PassportData {
        return PassportData.createEmptyData()
    }

    /**
     * Initially load the data
     */
    fun intentLoadData() {
        executeUseCase {
            val list = documentUseCases.getDocumentList()
            setData(PassportData.createData(list))
        }
    }

    fun intentForgetPendingDocuments() {
        executeUseCase {
            documentUseCases.clearDocumentList()
            setData(PassportData.createData(listOf()))
        }
    }

    fun intentRetryUploadPendingDocuments() {
        // Uses the list held in the current state, so nothing happens while that list is null, as
        // in the initial data.
        getData()?.pendingDocumentList?.let {
            intentForgetPendingDocuments()
            intentUploadDocuments(it)
        }
    }

    /**
     * Upload every documents specified into [UploadDocumentEntity]
     */
    fun intentUploadDocuments(entityList: List<UploadDocumentEntity>) {
        // Prevents a second upload while one is running; the loading state set on the next line is
        // what this check sees.
        if (getData()?.contentState.isLoading()) return
        setData(PassportData.createLoading())
        executeUseCase(
                block = {
                    // Store the documents, in case the process fails and we have to resync it later
                    documentUseCases.setDocumentList(entityList)
                    documentUseCases.uploadDocuments(entityList)
                    documentUseCases.clearDocumentList()

                    setRoute(PassportRoute.GotoSuccess)
                },
                onError = {
                    setData(PassportData.createData(entityList))
                    setError(getError(it))
                }
        )
    }

    fun gotoCapture() {
        setRoute(PassportRoute.GotoCapture)
    }
}
