/*
 * Loads the questionnaire and submits it only after checking that every question has an answer.
 */
package com.mivetix.android.framework.advisory.questionnaire.domain

import com.mivetix.android.framework.advisory.questionnaire.domain.exception.AdvisoryIncompleteQuestionnaireException
import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryAnswerEntity
import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity
import com.mivetix.android.framework.advisory.tracking.domain.AdvisoryTrackingUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AdvisoryQuestionnaireUseCases(
    private val advisoryQuestionnaireRepository: AdvisoryQuestionnaireRepositoryInterface,
    private val advisoryTrackingUseCases: AdvisoryTrackingUseCases,
) {
    fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireEntity>> =
        advisoryQuestionnaireRepository.getQuestionnaire()

    /**
     * Sends the questionnaire with the chosen answers, keyed by question id. Every question needs
     * at least one answer; otherwise the result fails with
     * [AdvisoryIncompleteQuestionnaireException] and nothing is sent.
     */
    fun submitQuestionnaire(
        questionnaire: AdvisoryQuestionnaireEntity,
        answers: Map<Int, List<AdvisoryAnswerEntity>>,
    ): Flow<Result<Unit>> {
        // isNullOrEmpty treats a missing key and an empty list the same way. For example,
        // questions 1 and 2 with answers {1: [a], 2: []} leave question 2 unanswered, and the
        // failure carries it.
        val unansweredQuestions = questionnaire.questions.filter { answers[it.id].isNullOrEmpty() }
        if (unansweredQuestions.isNotEmpty()) {
            return flowOf(Result.failure(AdvisoryIncompleteQuestionnaireException(unansweredQuestions)))
        }
        // Each question's answers are replaced by the ones given. Entries for ids that are not in
        // the questionnaire are dropped.
        val answeredQuestionnaire = questionnaire.copy(
            questions = questionnaire.questions.map { it.copy(answers = answers[it.id].orEmpty()) }
        )
        return advisoryQuestionnaireRepository.submitQuestionnaire(answeredQuestionnaire)
    }

    /**
     * Tracking is not tied to submitQuestionnaire; callers trigger it on their own.
     */
    fun trackQuestionnaireSave(): Flow<Result<Unit>> = advisoryTrackingUseCases.trackQuestionnaireSave()
}
