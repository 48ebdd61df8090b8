/*
 * One answer a question offers, linked back by questionId.
 */
package com.mivetix.android.framework.advisory.questionnaire.domain.model

data class AdvisoryAnswerEntity(
    val description: String,
    val id: Int,
    val key: String,
    val legitimate: Boolean,
    val questionId: Int,
)
