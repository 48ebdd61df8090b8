package com.mivetix.android.framework.news.list.domain.model

/**
 * The languages a section can show and those chosen for it.
 */
data class NewsLanguagesSettingsEntity(
    val supportedLanguages: List<NewsLanguageEntity>,
    val selectedLanguages: List<NewsLanguageEntity>
)
