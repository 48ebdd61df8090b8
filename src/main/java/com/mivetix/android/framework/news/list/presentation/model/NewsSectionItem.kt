package com.mivetix.android.framework.news.list.presentation.model

import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity

/**
 * Constant names match NewsSectionEntity, which the mappings rely on; the name is also the value of
 * the SECTION navigation argument.
 */
enum class NewsSectionItem {
    AGENDA,
    DAILY_TOP_NEWS,
    GLOBAL,
    MARKET_RUMORS,
    QUOTE;

    fun toEntity(): NewsSectionEntity = NewsSectionEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsSectionEntity): NewsSectionItem = valueOf(entity.name)
    }
}
