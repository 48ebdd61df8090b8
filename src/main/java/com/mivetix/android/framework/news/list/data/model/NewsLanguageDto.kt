package com.mivetix.android.framework.news.list.data.model

import com.mivetix.android.framework.news.list.domain.model.NewsLanguageEntity

/**
 * News language with the code the news service and the news table use.
 */
enum class NewsLanguageDto(val languageCode: String) {
    DE("de"),
    EN("en"),
    FR("fr"),
    IT("it");

    fun toEntity(): NewsLanguageEntity = NewsLanguageEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsLanguageEntity): NewsLanguageDto = valueOf(entity.name)

        /** Null for a code that is not a news language. */
        fun fromLanguageCode(languageCode: String?): NewsLanguageDto? =
            entries.firstOrNull { it.languageCode == languageCode }
    }
}
