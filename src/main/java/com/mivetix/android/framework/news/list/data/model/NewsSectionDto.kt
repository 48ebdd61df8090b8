package com.mivetix.android.framework.news.list.data.model

import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity

/**
 * News section as stored in the news table (by name) and used to route requests.
 */
enum class NewsSectionDto {
    AGENDA,
    DAILY_TOP_NEWS,
    GLOBAL,
    MARKET_RUMORS,
    QUOTE;

    fun toEntity(): NewsSectionEntity = NewsSectionEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsSectionEntity): NewsSectionDto = valueOf(entity.name)
    }
}
