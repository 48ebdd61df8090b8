/*
 * Loads the questionnaire into a UI state flow, remembers the latest loaded entity, collects
 * answers per question id, and submits both through the use cases. The entity captured while
 * uiState runs is what submitQuestionnaire sends, so nothing is submitted until uiState has been
 * collected and has delivered the questionnaire. answerQuestion only fills a map. No checks happen
 * until submission, whose result ends in the validated callback, a list of unanswered question
 * ids, or an error message.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.advisory.questionnaire.domain.AdvisoryQuestionnaireUseCases
import com.mivetix.android.framework.advisory.questionnaire.domain.exception.AdvisoryIncompleteQuestionnaireException
import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryAnswerItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionnaireItem
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The questionnaire and the answers given so far; submitting it opts the client in.
 */
class AdvisoryQuestionnaireViewModel(
    application: Application,
    private val advisoryQuestionnaireUseCases: AdvisoryQuestionnaireUseCases,
) : AndroidViewModel(application) {

    /**
     * Set from the loaded questionnaire as uiState emits. It is null until then, and
     * submitQuestionnaire returns without doing anything while it is null.
     */
    private var questionnaire: AdvisoryQuestionnaireEntity? = null
    /**
     * Answers keyed by question id. A later call for the same id replaces the earlier list rather
     * than merging with it.
     */
    private val answers = mutableMapOf<Int, List<AdvisoryAnswerItem>>()

    /**
     * WhileSubscribed keeps the upstream running for five seconds after the last collector leaves,
     * so a short gap such as a configuration change does not restart the load. Until the first
     * result the state is Loading.
     */
    val uiState: StateFlow<UiState<AdvisoryQuestionnaireItem>> = advisoryQuestionnaireUseCases.getQuestionnaire()
        .onEachResult { questionnaire = it }
        .mapResult { AdvisoryQuestionnaireItem.fromEntity(it) }
        .asUiStateResult()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)

    /**
     * Replaces the answers of [question]; an empty list leaves it unanswered.
     */
    fun answerQuestion(question: AdvisoryQuestionItem, answers: List<AdvisoryAnswerItem>) {
        this.answers[question.id] = answers
    }

    /**
     * Sends the answers while [lifecycleOwner] is alive. Unanswered questions go to
     * [onSubmitError] by id, any other failure to [onError] with its message.
     */
    fun submitQuestionnaire(
        lifecycleOwner: LifecycleOwner,
        onQuestionnaireValidated: () -> Unit,
        onSubmitError: (List<Int>) -> Unit,
        onError: (String) -> Unit,
    ) {
        val questionnaire = questionnaire ?: return
        // Runs in the owner's lifecycle scope, so the submission and its callbacks are cancelled
        // once that owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            // Only the first result of the submit flow is used, and answer items are converted to
            // entities per question. On success both error callbacks are first cleared with an
            // empty list and an empty message. Tracking then starts in viewModelScope rather than
            // the owner's scope, and only after that is onQuestionnaireValidated called.
            advisoryQuestionnaireUseCases.submitQuestionnaire(
                questionnaire,
                answers.mapValues { (_, answerItems) -> answerItems.map { it.toEntity() } },
            ).first().fold(
                onSuccess = {
                    onSubmitError(emptyList())
                    onError("")
                    // The tracking result does not hold up the navigation.
                    viewModelScope.launch { advisoryQuestionnaireUseCases.trackQuestionnaireSave().collect() }
                    onQuestionnaireValidated()
                },
                onFailure = { exception ->
                    if (exception is AdvisoryIncompleteQuestionnaireException) {
                        // The UI receives ids, not question entities. For example, open questions
                        // with ids 3 and 7 give [3, 7].
                        onSubmitError(exception.unansweredQuestions.map { it.id })
                    } else {
                        // A failure without a message reaches onError as an empty string.
                        onError(exception.message.orEmpty())
                    }
                },
            )
        }
    }

    private companion object {
        /**
         * Five seconds in milliseconds, the stop timeout of uiState's WhileSubscribed policy.
         */
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
