/*
 * Mirrors the domain question type and maps between the two enums by constant name using valueOf,
 * which throws IllegalArgumentException if a name is missing on either side.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionTypeEntity

enum class AdvisoryQuestionTypeItem {
    DISCLAIMER, MULTIPLE, SINGLE;

    fun toEntity(): AdvisoryQuestionTypeEntity {
        return AdvisoryQuestionTypeEntity.valueOf(name)
    }

    companion object {
        fun fromEntity(entity: AdvisoryQuestionTypeEntity): AdvisoryQuestionTypeItem {
            return AdvisoryQuestionTypeItem.valueOf(entity.name)
        }
    }
}
