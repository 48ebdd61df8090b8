/*
 * A questionnaire with its category and questions, kept by the ViewModel and passed back on
 * submit.
 */
package com.mivetix.android.framework.advisory.questionnaire.domain.model

data class AdvisoryQuestionnaireEntity(
    val categoryKey: String,
    val categoryValue: String,
    val key: String,
    val questionnaireId: Int?,
    val questions: List<AdvisoryQuestionEntity>,
)
