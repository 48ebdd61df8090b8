/*
 * Reads and writes the news settings through SharedPreferences. Each getter maps a stored string,
 * observed as a flow, to enums with a fallback, and each setter writes only when its flow is
 * collected.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Stores the choices in the app preferences, languages as comma-separated codes. Without a stored
 * choice the language of the device is used, or English when it is not a news language.
 */
internal class NewsSettingsRealDataSource(
    private val preferences: SharedPreferences
) : NewsSettingsDataSource {

    /**
     * Unknown codes are dropped, and an empty outcome falls back to the default language. For
     * example, "de,xx" gives [DE], while "xx" gives the device language or EN.
     */
    override fun getSelectedLanguages(section: NewsSectionDto): Flow<List<NewsLanguageDto>> =
        preferences.getStringAsFlow(languagesKey(section), null).map { codes ->
            codes?.split(SEPARATOR)?.mapNotNull(NewsLanguageDto::fromLanguageCode)?.takeIf { it.isNotEmpty() }
                ?: listOf(defaultLanguage())
        }

    override fun setDailyTopNewsLanguages(languages: List<NewsLanguageDto>) =
        saveLanguages(DAILY_TOP_NEWS_LANGUAGES_KEY, languages)

    override fun setMarketRumorsLanguages(languages: List<NewsLanguageDto>) =
        saveLanguages(MARKET_RUMORS_LANGUAGES_KEY, languages)

    override fun setNewsLanguages(languages: List<NewsLanguageDto>) =
        saveLanguages(NEWS_LANGUAGES_KEY, languages)

    /**
     * A missing key, or a stored name that matches no entry, gives null, the same as no choice.
     */
    override fun getSelectedRegion(): Flow<NewsRegionDto?> =
        preferences.getStringAsFlow(REGION_KEY, null).map { name ->
            NewsRegionDto.entries.firstOrNull { it.name == name }
        }

    override fun setSelectedRegion(region: NewsRegionDto): Flow<Unit> = flow {
        // The core-ktx edit applies rather than commits by default, so the in-memory value changes
        // at once and the disk write follows asynchronously.
        preferences.edit { putString(REGION_KEY, region.name) }
        emit(Unit)
    }

    private fun saveLanguages(key: String, languages: List<NewsLanguageDto>): Flow<Unit> = flow {
        // Codes keep their order. An empty list stores no codes, which reads back as the default
        // language.
        preferences.edit { putString(key, languages.joinToString(SEPARATOR) { it.languageCode }) }
        emit(Unit)
    }

    private fun languagesKey(section: NewsSectionDto) = when (section) {
        NewsSectionDto.DAILY_TOP_NEWS -> DAILY_TOP_NEWS_LANGUAGES_KEY
        NewsSectionDto.MARKET_RUMORS -> MARKET_RUMORS_LANGUAGES_KEY
        else -> NEWS_LANGUAGES_KEY
    }

    /**
     * Evaluated on each emission: a device language of "fr" gives FR, and "es" gives EN.
     */
    private fun defaultLanguage(): NewsLanguageDto =
        NewsLanguageDto.fromLanguageCode(Locale.getDefault().language) ?: NewsLanguageDto.EN

    private companion object {
        const val SEPARATOR = ","
        /**
         * These keys name the stored data; changing one leaves earlier choices unread.
         */
        const val NEWS_LANGUAGES_KEY = "news_languages"
        const val DAILY_TOP_NEWS_LANGUAGES_KEY = "news_daily_top_news_languages"
        const val MARKET_RUMORS_LANGUAGES_KEY = "news_market_rumors_languages"
        const val REGION_KEY = "news_region"
    }
}
