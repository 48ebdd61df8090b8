/*
 * Maps question types to the domain enum and back by constant name.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.model

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionTypeEntity

enum class AdvisoryQuestionTypeDto {
    DISCLAIMER,
    MULTIPLE,
    SINGLE;

    /**
     * valueOf throws IllegalArgumentException when the other enum has no constant of that name, so
     * both enums must keep matching names.
     */
    fun toEntity(): AdvisoryQuestionTypeEntity {
        return AdvisoryQuestionTypeEntity.valueOf(name)
    }

    companion object {
        fun fromEntity(entity: AdvisoryQuestionTypeEntity): AdvisoryQuestionTypeDto {
            return valueOf(entity.name)
        }
    }
}
