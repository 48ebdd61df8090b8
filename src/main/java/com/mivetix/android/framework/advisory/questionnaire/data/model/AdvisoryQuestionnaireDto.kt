/*
 * Maps a questionnaire and its questions between transport and domain forms, going through
 * AdvisoryQuestionDto.toEntity and fromEntity for each question in order.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity

data class AdvisoryQuestionnaireDto(
    val categoryKey: String?,
    val categoryValue: String?,
    val key: String,
    val questionnaireId: Int?,
    val questions: List<AdvisoryQuestionDto>
) {

    /**
     * Missing category key and value become empty strings, while questionnaireId stays nullable.
     * After a round trip, fromEntity therefore gives empty strings, not null.
     */
    fun toEntity() = AdvisoryQuestionnaireEntity(
        categoryKey = categoryKey ?: "",
        categoryValue = categoryValue ?: "",
        key = key,
        questionnaireId = questionnaireId,
        questions = questions.map { it.toEntity() }
    )

    companion object {
        fun fromEntity(entity: AdvisoryQuestionnaireEntity) = AdvisoryQuestionnaireDto(
            categoryKey = entity.categoryKey,
            categoryValue = entity.categoryValue,
            key = entity.key,
            questionnaireId = entity.questionnaireId,
            questions = entity.questions.map { AdvisoryQuestionDto.fromEntity(it) }
        )
    }
}
