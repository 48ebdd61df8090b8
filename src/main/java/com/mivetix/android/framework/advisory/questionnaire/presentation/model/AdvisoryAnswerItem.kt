/*
 * Holds one answer option for display and converts it to and from the domain answer entity by
 * copying all five fields, with no transformation. The questionId field carries the id of the
 * question this answer belongs to.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryAnswerEntity

data class AdvisoryAnswerItem(
    val description: String,
    val id: Int,
    val key: String,
    val legitimate: Boolean,
    val questionId: Int,
) {

    /**
     * The field-by-field copy keeps key, id and the legitimate flag intact, so the domain layer
     * gets back exactly the values the item was built from.
     */
    fun toEntity(): AdvisoryAnswerEntity {
        return AdvisoryAnswerEntity(
            description = description,
            id = id,
            key = key,
            legitimate = legitimate,
            questionId = questionId,
        )
    }

    companion object {
        fun fromEntity(entity: AdvisoryAnswerEntity): AdvisoryAnswerItem {
            return AdvisoryAnswerItem(
                description = entity.description,
                id = entity.id,
                key = entity.key,
                legitimate = entity.legitimate,
                questionId = entity.questionId,
            )
        }
    }
}
