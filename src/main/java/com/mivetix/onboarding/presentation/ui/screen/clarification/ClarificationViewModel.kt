/*
 * Drives a clarification screen: it loads one clarification together with the allowed file types
 * and maximum file size, keeps its attached file list live, lets the user add or remove files, and
 * submits answers. Loading sets the loading state, reads everything through the use cases and,
 * only when the clarification exists, starts observing its files. Adding and deleting only call
 * use cases; the shown list changes through that observation. Add and submit read the
 * clarification id from the current data, so they depend on a prior successful load.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationUriEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationFileUseCases
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.base.FileAccessFragment
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onCompletion

class ClarificationViewModel(
    private val clarificationFileUseCases: ClarificationFileUseCases,
    private val clarificationUseCases: ClarificationUseCases,
    private val documentUseCases: DocumentUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<ClarificationData, ClarificationRoute>(errorItemFactory) {

    /**
     * Job of the current file-list collection, kept so a later load can cancel it before starting
     * another; otherwise two collectors would both write fileList.
     */
    private var filesObservationJob: Job? = null

    override fun getInitialData(): ClarificationData =
        ClarificationData.createEmptyData()

    fun intentLoadData(clarificationId: String) {
        // Ignores repeated calls while a load is in progress, so a second tap does not start a
        // parallel load.
        if (data?.contentState.isLoading) return
        setData(ClarificationData.createLoading())
        // The three reads run one after another in one block; an exception from any of them
        // reaches onError, which resets to empty data and shows that error.
        executeUseCase(
            block = {
                val supportedTypes = documentUseCases.getSupportedFileTypesPerCategory(DocumentCategoryEntity.ADDITIONAL).map { it.raw }
                val maxFileSize = clarificationUseCases.getMaxFileSizeInMB().toInt()
                val clarification = clarificationUseCases.getClarificationByIdOrNull(clarificationId)

                if (clarification != null) {
                    setData(ClarificationData.createData(clarification, maxFileSize, supportedTypes))
                    // Observation starts only after createData, so file emissions update data that
                    // already holds the clarification.
                    intentObserveFiles(clarificationId = clarificationId)
                } else {
                    // A missing clarification is not an exception, so empty data and the not-found
                    // message are set here rather than in onError.
                    setData(ClarificationData.createEmptyData())
                    setError(
                        error = getError(R.string.onboarding_error_clarification_not_found)
                    )
                }
            },
            onError = {
                setData(ClarificationData.createEmptyData())
                setError(getError(it))
            }
        )
    }

    private fun intentObserveFiles(clarificationId: String) {
        filesObservationJob?.cancel()
        filesObservationJob = executeUseCase(
            block = {
                clarificationFileUseCases
                    .observeClarificationFiles(clarificationId = clarificationId)
                    .onCompletion { println("cancelled") }
                    .collect { allFiles ->
                        updateData {
                            // Each emission replaces the whole file list rather than merging it.
                            copy(fileList = allFiles)
                        }
                    }
            },
            onError = {
                setError(getError(it))
            }
        )
    }

    fun intentAddClarification(media: Media) {
        // Null when no clarification has been loaded, including after a failed or not-found load.
        val clarificationId = data?.clarification?.clarificationId

        if (clarificationId != null) {
            // The returned value is not used here; the new file reaches the screen through the
            // file observation.
            executeUseCase(
                block = {
                    return@executeUseCase clarificationFileUseCases.addClarificationFile(
                        ClarificationUriEntity(clarificationId = clarificationId, contentUri = media.uri.toString())
                    )
                },
                onError = {
                    setError(getError(it))
                }
            )
        } else {
            setError(
                error = getError(R.string.onboarding_error_clarification_not_found)
            )
        }
    }

    fun intentDeleteClarificationFile(clarificationFile: ClarificationFileEntity) {
        // As with adding, the list on screen updates through the observation, not from this call's
        // result.
        executeUseCase(
            block = {
                clarificationFileUseCases.removeClarificationFile(clarificationFile = clarificationFile)
            },
            onError = { error ->
                setError(getError(error))
            },
        )
    }

    fun intentSubmitClarification(answers: String?) {
        // Clears any earlier error so a failure from a previous try is not shown during this
        // submission.
        clearError()
        executeUseCase(
            block = {
                updateData { copy(contentState = ContentState.LOADING) }
                val clarificationId = data?.clarification?.clarificationId

                if (clarificationId != null) {
                    // Files are uploaded before the answers are submitted; if the upload throws,
                    // neither the submission nor the local cleanup runs, and onError restores
                    // CONTENT.
                    clarificationFileUseCases.uploadClarifications(clarificationId)

                    clarificationUseCases.submitClarification(
                        SubmitClarificationEntity(
                            clarificationId = clarificationId,
                            answers = answers,
                        )
                    )

                    // Local files are removed only after the submission returned, so a failed
                    // submission leaves them in place for another try.
                    clarificationFileUseCases.removeAllClarificationFiles(clarificationId)

                    // The route is set before the state returns to CONTENT below.
                    setRoute(ClarificationRoute.GotoSuccess)
                } else {
                    setError(
                        error = getError(R.string.onboarding_error_clarification_not_found)
                    )
                }

                updateData { copy(contentState = ContentState.CONTENT) }
            },
            onError = {
                updateData { copy(contentState = ContentState.CONTENT) }
                setError(getError(it))
            }
        )
    }

    /**
     * Only a missing file and a denied camera permission produce a message; every other camera
     * error leaves the state unchanged.
     */
    fun intentHandleResultError(error: FileAccessFragment.CameraError) {
        when (error) {
            FileAccessFragment.CameraError.FILE_NOT_FOUND -> setError(getError(R.string.onboarding_proof_of_residence_file_error))
            FileAccessFragment.CameraError.CAMERA_NOT_AUTHORIZED -> setError(getError(R.string.onboarding_proof_of_residence_camera_error_permission))
            else -> {
                // other camera errors are ignored
            }
        }
    }

    /**
     * Emits the route only; data and error state are untouched.
     */
    fun gotoCallFromCH() {
        setRoute(ClarificationRoute.GotoCallFromCH)
    }

    fun gotoCallFromAbroad() {
        setRoute(ClarificationRoute.GotoCallFromAbroad)
    }
}
