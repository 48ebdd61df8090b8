/*
 * Holds a presentation copy of the newsroom sections, converted to and from the domain enum by
 * name. Both enums must keep the same constant names, or valueOf throws.
 */
package com.mivetix.android.framework.newsroom.list.presentation.model

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity

enum class NewsroomSectionItem {
    LIVE_ANALYSIS,
    MORNING_NEWS;

    fun toEntity(): NewsroomSectionEntity = NewsroomSectionEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsroomSectionEntity): NewsroomSectionItem = valueOf(entity.name)
    }
}
