/*
 * Prepares a web page of additional questions and reacts to how it ends. On construction it loads
 * the param (from the constructor pair or, failing that, from the use case), the supported
 * language, credentials and trusted hosts. It stores them in the screen data with the language
 * added to the URL, then routes to loading the URL. The page then reports progress, success or
 * error. Success submits the clarification when an ID exists and routes to the success screen,
 * while any error routes to customer care.
 */
package com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview

import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.AdditionalQuestionsUseCases
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.useCases.DaoCommonUseCases
import com.mivetix.onboarding.presentation.extension.appendQueriesToUrl
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.AdditionalQuestionsRoute
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class AdditionalQuestionsWebViewViewModel(
    // Optional param and optional clarification ID
    private val pair: Pair<AdditionalQuestionsParamEntity?, String?>,
    private val additionalQuestionsUseCases: AdditionalQuestionsUseCases,
    private val commonUseCases: DaoCommonUseCases,
    private val clarificationUseCases: ClarificationUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<AdditionalQuestionsWebViewData, AdditionalQuestionsRoute.WebViewRoute>(
    errorItemFactory = errorItemFactory,
) {

    private val param: AdditionalQuestionsParamEntity?
        get() = pair.first
    private val clarificationId: String?
        get() = pair.second

    init {
        // Loading starts as soon as the view model is built, so no caller has to trigger it.
        intentLoadData()
    }

    override fun getInitialData(): AdditionalQuestionsWebViewData =
        AdditionalQuestionsWebViewData.createEmptyData()

    override fun onRetry() {
        // Retry re-runs the whole load, reading every value again rather than only the one that
        // failed.
        intentLoadData()
    }

    fun intentSetWebViewProgress(progress: Int) {
        updateData { copy(webViewProgress = progress) }
    }

    fun intentSuccess() {
        // A success report that arrives while the state reads as loading is ignored.
        if (data?.contentState.isLoading()) return

        updateData {
            copy(contentState = ContentState.LOADING)
        }

        // With a null clarificationId the submit is skipped and the flow still routes to success.
        // A failing submit goes through onError to intentError, which routes to customer care
        // instead.
        executeUseCase(
            block = {
                clarificationId?.let { id ->
                    clarificationUseCases.submitClarification(
                        SubmitClarificationEntity(id)
                    )
                }
                updateData {
                    copy(contentState = ContentState.CONTENT)
                }
                setRoute(AdditionalQuestionsRoute.WebViewRoute.GotoSuccess)
            },
            onError = {
                intentError()
            }
        )
    }

    fun intentError() {
        updateData {
            copy(contentState = ContentState.CONTENT)
        }
        // Also reached from the failure path of intentSuccess. Resetting the state to CONTENT
        // first lets the loading guards pass again.
        setRoute(AdditionalQuestionsRoute.WebViewRoute.GotoCustomerCare)
    }

    private fun intentLoadData() {
        if (data?.contentState.isLoading()) return

        // The previous error is cleared so a retry does not keep showing the old failure.
        clearError()

        executeUseCase(block = {
            setData(AdditionalQuestionsWebViewData.createLoading())
            // Fall back to the use case's param when none was provided
            val usedParam = param ?: additionalQuestionsUseCases.getAdditionalQuestionsParam()
            val supportedLanguage = additionalQuestionsUseCases.getSupportedLanguage()
            val credentials = commonUseCases.getCredentials()
            val trustedHosts = additionalQuestionsUseCases.getTrustedHosts()
            updateData {
                copy(
                    contentState = ContentState.CONTENT,
                    param = usedParam.copy(url = usedParam.url.appendQueriesToUrl(mapOf(LANGUAGE_KEY to supportedLanguage))),
                    credentials = credentials,
                    trustedHosts = trustedHosts,
                )
            }
            setRoute(AdditionalQuestionsRoute.WebViewRoute.GotoLoadUrl)
        }, onError = {
            updateData {
                copy(
                    contentState = ContentState.CONTENT,
                )
            }
            setError(getError(it, isRetrySupported = true))
        })
    }

    companion object {
        const val LANGUAGE_KEY = "lang"
    }

}
