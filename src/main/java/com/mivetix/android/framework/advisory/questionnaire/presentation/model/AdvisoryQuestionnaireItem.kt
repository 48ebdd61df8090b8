/*
 * Represents a questionnaire for display and converts it to and from its domain entity. Category,
 * key and questionnaireId are copied as they are, while each question goes through
 * AdvisoryQuestionItem's own mapping. The question list keeps its order in both directions.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity

data class AdvisoryQuestionnaireItem(
    val categoryKey: String,
    val categoryValue: String,
    val key: String,
    val questionnaireId: Int?,
    val questions: List<AdvisoryQuestionItem>,
) {

    fun toEntity(): AdvisoryQuestionnaireEntity {
        return AdvisoryQuestionnaireEntity(
            categoryKey = categoryKey,
            categoryValue = categoryValue,
            key = key,
            questionnaireId = questionnaireId,
            questions = questions.map { it.toEntity() },
        )
    }

    companion object {
        /**
         * Every DISCLAIMER question in the entity is HTML-rendered during this mapping, so a
         * DISCLAIMER question with no answers makes the whole questionnaire conversion throw.
         */
        fun fromEntity(entity: AdvisoryQuestionnaireEntity): AdvisoryQuestionnaireItem {
            return AdvisoryQuestionnaireItem(
                categoryKey = entity.categoryKey,
                categoryValue = entity.categoryValue,
                key = entity.key,
                questionnaireId = entity.questionnaireId,
                questions = entity.questions.map { AdvisoryQuestionItem.fromEntity(it) },
            )
        }
    }
}
