/*
 * Presentation copy of a section's language settings. fromEntity converts each element by constant
 * name and keeps list order, so the supported languages stay in declaration order.
 */
package com.mivetix.android.framework.news.list.presentation.model

import com.mivetix.android.framework.news.list.domain.model.NewsLanguagesSettingsEntity

data class NewsLanguagesSettingsItem(
    val supportedLanguages: List<NewsLanguageItem>,
    val selectedLanguages: List<NewsLanguageItem>
) {
    companion object {
        fun fromEntity(entity: NewsLanguagesSettingsEntity) = NewsLanguagesSettingsItem(
            supportedLanguages = entity.supportedLanguages.map(NewsLanguageItem::fromEntity),
            selectedLanguages = entity.selectedLanguages.map(NewsLanguageItem::fromEntity)
        )
    }
}
