package com.mivetix.android.framework.themesTrading.list.data.model

import com.mivetix.android.framework.themesTrading.list.domain.model.SortingMethodEntity

/**
 * Stored by name, so renaming a constant loses the saved choice.
 */
enum class SortingMethodDto {
    SELECTION,
    NEWEST,
    TRENDING,
    HIGHEST_DIVIDEND,
    HIGHEST_PERFORMANCE,
    ;

    fun toEntity() = SortingMethodEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: SortingMethodEntity) = valueOf(entity.name)
    }
}
