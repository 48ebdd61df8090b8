/*
 * Maps a question and its nested answers between transport and domain forms, handing each answer
 * to AdvisoryAnswerDto and the question type to AdvisoryQuestionTypeDto, so one call converts the
 * whole subtree. Nullable link and questionnaireId pass through unchanged.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionEntity

data class AdvisoryQuestionDto(
    val answers: List<AdvisoryAnswerDto>,
    val description: String,
    val id: Int,
    val key: String,
    val link: String?,
    val priority: Int,
    val questionnaireId: Int?,
    val questionType: AdvisoryQuestionTypeDto
) {

    /**
     * map keeps the answer order, and each answer's own toEntity turns a null legitimate flag into
     * false.
     */
    fun toEntity() = AdvisoryQuestionEntity(
        answers = answers.map { it.toEntity() },
        description = description,
        id = id,
        key = key,
        link = link,
        priority = priority,
        questionnaireId = questionnaireId,
        questionType = questionType.toEntity()
    )

    companion object {
        fun fromEntity(entity: AdvisoryQuestionEntity) = AdvisoryQuestionDto(
            answers = entity.answers.map { AdvisoryAnswerDto.fromEntity(it) },
            description = entity.description,
            id = entity.id,
            key = entity.key,
            link = entity.link,
            priority = entity.priority,
            questionnaireId = entity.questionnaireId,
            questionType = AdvisoryQuestionTypeDto.fromEntity(entity.questionType)
        )
    }
}
