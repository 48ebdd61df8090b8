/*
 * Binds one question to the view model so an answer picker can report a choice through a plain
 * function call. Each call passes the question and the full answer list to answerQuestion.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryAnswerItem
import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryQuestionItem

internal class AnswerQuestionCallback(
    private val viewModel: AdvisoryQuestionnaireViewModel,
    private val question: AdvisoryQuestionItem
) : (List<AdvisoryAnswerItem>) -> Unit {
    override fun invoke(answers: List<AdvisoryAnswerItem>) {
        viewModel.answerQuestion(question, answers)
    }
}
