package com.mivetix.android.framework.newsroom.list.domain.model

/**
 * Newsroom sections; stored articles are tagged with the name.
 */
enum class NewsroomSectionEntity {
    LIVE_ANALYSIS,
    MORNING_NEWS
}
