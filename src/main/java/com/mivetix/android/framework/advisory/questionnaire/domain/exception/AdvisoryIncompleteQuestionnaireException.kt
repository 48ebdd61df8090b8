package com.mivetix.android.framework.advisory.questionnaire.domain.exception

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionEntity

/**
 * The questionnaire was submitted with [unansweredQuestions] left open.
 */
class AdvisoryIncompleteQuestionnaireException(
    val unansweredQuestions: List<AdvisoryQuestionEntity>,
) : Exception("${unansweredQuestions.size} questions are not answered")
