/*
 * Converts an answer between its transport form, where legitimate may be null, and the domain
 * answer entity, copying every other field unchanged in both directions.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryAnswerEntity

data class AdvisoryAnswerDto(
    val description: String,
    val id: Int,
    val key: String,
    val legitimate: Boolean?,
    val questionId: Int
) {

    /**
     * A null legitimate becomes false, so a round trip through fromEntity gives back false rather
     * than null.
     */
    fun toEntity() = AdvisoryAnswerEntity(
        description = description,
        id = id,
        key = key,
        legitimate = legitimate ?: false,
        questionId = questionId
    )

    companion object {
        fun fromEntity(entity: AdvisoryAnswerEntity) = AdvisoryAnswerDto(
            description = entity.description,
            id = entity.id,
            key = entity.key,
            legitimate = entity.legitimate,
            questionId = entity.questionId
        )
    }
}
