/*
 * Drives the identity document selection screen: on creation it loads the online identification
 * action and the selected account type, then lets the user pick an ID card or passport group.
 * Picking a group turns its document categories into an ordered queue of capture steps held in the
 * screen data. gotoNextStep removes finished steps and routes to the scan screen for the head of
 * the queue. When the queue is empty it either routes straight to success or, if the action
 * carries a clarification id, submits the clarification first. Retry reloads when no queue exists
 * yet, and otherwise resumes the queue.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.identification.IdentificationUseCases
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentGroupEntity
import com.mivetix.onboarding.domain.dao.identification.extension.idCard
import com.mivetix.onboarding.domain.dao.identification.extension.passport
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.model.AccountTypeEntity
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.IdSelectionRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class IdSelectionViewModel(
    private val identificationUseCases: IdentificationUseCases,
    private val clarificationUseCases: ClarificationUseCases,
    private val getDaoAccountTypeUseCase: GetDaoAccountTypeUseCase,
    errorItemFactory: ErrorItemFactory
) : AViewModel<IdSelectionData, IdSelectionRoute>(
    errorItemFactory
) {

    /**
     * Assigned inside intentLoadData before the action type check, so it can hold a value even
     * when that check then throws.
     */
    private var accountTypeEntity: AccountTypeEntity? = null

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so the null
        // initializer of accountTypeEntity has already run when loading starts.
        @Suppress("LeakingThis")
        intentLoadData()
    }

    override fun getInitialData(): IdSelectionData = IdSelectionData.createEmptyData()

    fun intentLoadData() {
        // Avoid double loading
        if (getData()?.contentState.isLoading()) {
            return
        }

        // Loading is marked before the use case runs, so a second call returns early at the check
        // above.
        setData(IdSelectionData.createLoading())
        executeUseCase(
            block = {

                // Get online identification action
                val onlineIdentificationAction =
                    identificationUseCases.getOnlineIdentificationAction()

                // Get selected account type
                accountTypeEntity = getDaoAccountTypeUseCase(Unit)

                if (onlineIdentificationAction !is OnboardingActionEntity.OnlineIdentification) {
                    // Throwing inside the block sends the failure to onError, which clears the
                    // loading state and shows an error that allows retry.
                    throw DataRuntimeException("Cannot find any action of type OnlineIdentification")
                }

                setData(
                    IdSelectionData.createData(
                        action = onlineIdentificationAction,
                        accountTypeItem = accountTypeEntity?.let { AccountTypeItem.SmartInvestEasySQB.fromEntity(it) }
                    )
                )
            },
            onError = { e ->
                updateData { copy(contentState = ContentState.NONE) }
                setError(getError(throwable = e, isRetrySupported = true))
            },
        )
    }

    fun gotoIdCard() {
        // A queue is built when none exists or a different document type was chosen. Choosing the
        // same type again resumes the existing queue instead of rebuilding it, so finished steps
        // stay removed.
        if (getData()?.nextSteps == null || getData()?.selectedType != DocumentGroupEntity.Type.ID_CARD) {
            getData()?.onlineIdentificationAction?.groups?.idCard?.let {
                intentMakeFirstStep(
                    it
                )
            }
        } else { // same type already selected (go to next step)
            gotoNextStep()
        }
    }

    fun gotoPassport() {
        if (getData()?.nextSteps == null || getData()?.selectedType != DocumentGroupEntity.Type.PASSPORT) {
            getData()?.onlineIdentificationAction?.groups?.passport?.let {
                intentMakeFirstStep(
                    it
                )
            }
        } else { // same type already selected (go to next step)
            gotoNextStep()
        }
    }

    /**
     * With a clarification id, every mapped category of the group becomes a step. Otherwise, steps
     * whose category was already uploaded are dropped. For example, categories ID_CARD_BACK_ONLINE
     * and SELFIE_ONLINE with SELFIE_ONLINE uploaded give the queue [ID_CARD]. The type and queue
     * are stored before gotoNextStep routes to the first step.
     */
    private fun intentMakeFirstStep(documentGroup: DocumentGroupEntity) {

        executeUseCase(
            block = {

                val (nextSteps, type) = with(documentGroup) {

                    val steps =
                        if (getData()?.onlineIdentificationAction?.clarificationId != null) {
                            categories.mapToSteps()
                        } else {
                            categories.mapToSteps().filterNot { category ->
                                uploadedCategories.mapToSteps().contains(category)
                            }
                        }
                    steps to type
                }

                updateData {
                    copy(
                        selectedType = type,
                        nextSteps = nextSteps
                    )
                }

                gotoNextStep()
            },
            onError = { throwable ->
                setError(getError(throwable))
            },
        )
    }

    /**
     * Removes every entry equal to lastStepDone, stores the queue only when it changed, and routes
     * by the new head. For example, [PASSPORT, SELFIE] with PASSPORT done becomes [SELFIE] and
     * routes to the selfie scan. Calling it with null keeps the queue and re-routes to its head. A
     * null queue is stored as empty and treated as finished.
     */
    fun gotoNextStep(lastStepDone: OnlineIdentificationStep? = null) {
        executeUseCase(
            block = {
                val newNextSteps =
                    getData()?.nextSteps?.filterNot { it == lastStepDone }.orEmpty()
                if (newNextSteps != getData()?.nextSteps) {
                    updateData {
                        copy(
                            nextSteps = newNextSteps
                        )
                    }
                }

                when (newNextSteps.firstOrNull()) {
                    null -> {
                        intentNotifyClarificationCompleted()
                    }

                    OnlineIdentificationStep.ID_CARD -> {
                        setRoute(IdSelectionRoute.GotoIdCardFrontScan)
                    }

                    OnlineIdentificationStep.PASSPORT -> {
                        setRoute(IdSelectionRoute.GotoPassportScan)
                    }

                    OnlineIdentificationStep.PASSPORT_SIGNATURE -> {
                        setRoute(IdSelectionRoute.GotoPassportSignatureScan)
                    }

                    OnlineIdentificationStep.SELFIE -> {
                        setRoute(IdSelectionRoute.GotoSelfieScan)
                    }

                    else -> {
                    }
                }
            },
            onError = { throwable ->
                setError(getError(throwable))
            },
        )
    }

    private fun intentNotifyClarificationCompleted() {
        // Skips while a submission is running, since the block below sets LOADING before
        // submitting.
        if (getData()?.contentState.isLoading()) {
            return
        }

        val clarificationId = getData()?.onlineIdentificationAction?.clarificationId
        if (clarificationId == null) {
            // Without a clarification id there is nothing to submit, so success is routed
            // directly.
            setRoute(IdSelectionRoute.GotoSelfieSuccess)
        } else {
            // On failure the state returns to CONTENT and a retryable error is shown. Retry then
            // goes through gotoNextStep, which finds the empty queue and submits again.
            executeUseCase(
                block = {
                    updateData { copy(contentState = ContentState.LOADING) }
                    clarificationUseCases.submitClarification(
                        SubmitClarificationEntity(
                            clarificationId = clarificationId
                        )
                    )
                    updateData { copy(contentState = ContentState.CONTENT) }
                    setRoute(IdSelectionRoute.GotoClarificationSuccess)
                },
                onError = { error ->
                    updateData { copy(contentState = ContentState.CONTENT) }
                    setError(getError(throwable = error, isRetrySupported = true))
                },
            )
        }
    }

    override fun onRetry() {
        // A null queue means no document group has been started, so the initial load is retried.
        // Otherwise the current queue is resumed.
        if (getData()?.nextSteps == null) {
            intentLoadData()
        } else {
            gotoNextStep()
        }
    }

    companion object {
        /**
         * Only these four categories produce steps; any other category is dropped. Order and
         * duplicates of the input are kept.
         */
        private fun List<DocumentCategoryEntity>.mapToSteps(): List<OnlineIdentificationStep> {
            return mapNotNull { category ->
                when (category) {
                    DocumentCategoryEntity.ID_CARD_BACK_ONLINE -> OnlineIdentificationStep.ID_CARD
                    DocumentCategoryEntity.PASSPORT_ONLINE -> OnlineIdentificationStep.PASSPORT
                    DocumentCategoryEntity.PASSPORT_SIGNATURE_ONLINE -> OnlineIdentificationStep.PASSPORT_SIGNATURE
                    DocumentCategoryEntity.SELFIE_ONLINE -> OnlineIdentificationStep.SELFIE
                    else -> null
                }
            }
        }
    }
}
