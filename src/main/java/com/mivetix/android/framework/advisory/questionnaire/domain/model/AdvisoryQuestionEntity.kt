package com.mivetix.android.framework.advisory.questionnaire.domain.model

/**
 * [link] is the document a DISCLAIMER question refers to.
 */
data class AdvisoryQuestionEntity(
    val answers: List<AdvisoryAnswerEntity>,
    val description: String,
    val id: Int,
    val key: String,
    val link: String?,
    val priority: Int,
    val questionnaireId: Int?,
    val questionType: AdvisoryQuestionTypeEntity,
)
