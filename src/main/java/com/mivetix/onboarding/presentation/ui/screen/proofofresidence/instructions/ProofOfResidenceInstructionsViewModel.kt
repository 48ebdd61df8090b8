/*
 * Runs the proof-of-residence instructions screen. On creation it loads, in one use-case call, the
 * accepted file types for that document category and the account type into the screen data. It
 * also checks whether any documents already exist. The other intents toggle the file source
 * selector, turn file-access errors into error messages and emit navigation routes for the screen
 * to follow.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

internal class ProofOfResidenceInstructionsViewModel(
    private val documentUseCases: DocumentUseCases,
    private val getDaoAccountTypeUseCase: GetDaoAccountTypeUseCase,
    errorItemFactory: ErrorItemFactory
) : AViewModel<ProofOfResidenceInstructionsData, ProofOfResidenceRoute.InstructionsRoute>(errorItemFactory) {

    init {
        // Loading starts in init, so it runs once per ViewModel instance, before the screen can
        // call any intent.
        intentLoadData()
    }

    override fun getInitialData() = ProofOfResidenceInstructionsData()

    private fun intentLoadData() {
        executeUseCase({
            // Each supported file type is reduced to its raw value below, which becomes the
            // mimeTypes list the file picker accepts.
            val supportedFileTypes = documentUseCases.getSupportedFileTypesPerCategory(DocumentCategoryEntity.PROOF_OF_RESIDENCE)
            val accountTypeEntity = getDaoAccountTypeUseCase(Unit)

            updateData { data ->
                data.copy(
                    mimeTypes = supportedFileTypes.map { it.raw },
                    accountTypeItem = AccountTypeItem.SmartInvestEasySQB.fromEntity(accountTypeEntity)
                )
            }
            // Documents already uploaded: go straight to the upload screen
            if (documentUseCases.getDocumentList().isNotEmpty()) {
                // Called without media, so the route carries null and the upload screen opens
                // without a preselected file.
                gotoUploadDocument()
            }
        }, {
            // Any failure lands here, whether from either use case or from getDocumentList. If
            // only getDocumentList fails, the data update above has already been applied.
            setError(it.getError())
        })
    }

    fun intentOpenSourceSelector() {
        updateData { data -> data.copy(isShowingFileSourceSelector = true) }
    }

    fun intentDismissSelector() {
        updateData { data -> data.copy(isShowingFileSourceSelector = false) }
    }

    @Suppress("KotlinConstantConditions")
    fun intentHandleResultError(error: FileAccessFragment.CameraError) {
        // Only FILE_NOT_FOUND and CAMERA_NOT_AUTHORIZED show an error. Any other value is silently
        // ignored.
        when (error) {
            FileAccessFragment.CameraError.FILE_NOT_FOUND ->
                setError(getError(R.string.onboarding_proof_of_residence_file_error))
            FileAccessFragment.CameraError.CAMERA_NOT_AUTHORIZED ->
                setError(getError(R.string.onboarding_proof_of_residence_camera_error_permission))
            else -> {}
        }
    }

    fun gotoApprovedDocumentsList() {
        setRoute(ProofOfResidenceRoute.InstructionsRoute.GotoApprovedDocumentList)
    }

    fun gotoUploadDocument(media: Media? = null) {
        setRoute(ProofOfResidenceRoute.InstructionsRoute.GotoUploadDocument(media = media))
    }
}
