package com.mivetix.android.framework.news.list.domain

import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsLanguageEntity
import com.mivetix.android.framework.news.list.domain.model.NewsLanguagesSettingsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsRegionEntity
import com.mivetix.android.framework.news.list.domain.model.NewsRegionsSettingsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * News lists of a section in the languages chosen for it, and the language and region choices.
 */
class NewsUseCases(
    private val newsRepository: NewsRepositoryInterface,
    private val whiteLabelUseCases: WhiteLabelUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases
) {

    /**
     * Reloads when the chosen languages change. Images are asked for only where the white label
     * shows them.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getNews(section: NewsSectionEntity, stockKey: String?, maxNewsToRequest: Int): Flow<Result<List<NewsEntity>>> =
        combine(
            newsRepository.getSelectedLanguages(section).distinctUntilChanged(),
            whiteLabelUseCases.hasNewsImages().distinctUntilChanged()
        ) { languages, hasNewsImages -> languages to hasNewsImages }
            .flatMapLatest { (languages, hasNewsImages) ->
                newsRepository.getNewsInSection(section, stockKey, hasNewsImages, languages, maxNewsToRequest)
            }

    fun getLanguagesSettings(section: NewsSectionEntity): Flow<NewsLanguagesSettingsEntity> =
        newsRepository.getSelectedLanguages(section).map { selected ->
            NewsLanguagesSettingsEntity(
                supportedLanguages = NewsLanguageEntity.entries,
                selectedLanguages = selected
            )
        }

    /**
     * Daily top news is loaded in one language only, so only one can be chosen for it.
     */
    fun canSelectMultipleLanguages(section: NewsSectionEntity): Boolean =
        section != NewsSectionEntity.DAILY_TOP_NEWS

    /**
     * Adds or removes [language]; the last chosen language cannot be removed. Where only one
     * language can be chosen, [language] replaces the choice.
     */
    fun toggleNewsLanguage(
        section: NewsSectionEntity,
        language: NewsLanguageEntity,
        isSelected: Boolean
    ): Flow<Unit> = flow {
        val newLanguages = if (canSelectMultipleLanguages(section)) {
            val current = newsRepository.getSelectedLanguages(section).first()
            val toggled = if (isSelected) current + language else current - language
            // Kept in the order of the supported languages.
            NewsLanguageEntity.entries.filter { it in toggled }.ifEmpty { current }
        } else {
            listOf(language)
        }
        emitAll(newsRepository.setNewsLanguages(section, newLanguages))
    }

    /**
     * Only the global news are filtered by region. The regions of the app's entity come first.
     */
    fun getRegionsSettings(section: NewsSectionEntity): Flow<NewsRegionsSettingsEntity> =
        combine(
            newsRepository.getSelectedRegion(),
            regulatoryAuthorityUseCases.getRegulatoryAuthority()
        ) { selectedRegion, regulatoryAuthority ->
            NewsRegionsSettingsEntity(
                supportedRegions = if (section == NewsSectionEntity.GLOBAL) regionsFor(regulatoryAuthority) else emptyList(),
                selectedRegion = selectedRegion
            )
        }

    fun setSelectedRegion(region: NewsRegionEntity): Flow<Unit> = newsRepository.setSelectedRegion(region)

    private fun regionsFor(regulatoryAuthority: RegulatoryAuthorityEntity): List<NewsRegionEntity> {
        val homeRegion = when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> NewsRegionEntity.SWITZERLAND
            RegulatoryAuthorityEntity.EUROPE -> NewsRegionEntity.EURONEXT
        }
        return listOf(homeRegion) + REGIONS.filter { it != homeRegion }
    }

    private companion object {
        val REGIONS = listOf(
            NewsRegionEntity.SWITZERLAND,
            NewsRegionEntity.EURONEXT,
            NewsRegionEntity.GERMANY,
            NewsRegionEntity.UNITED_KINGDOM,
            NewsRegionEntity.SCANDINAVIA,
            NewsRegionEntity.US,
            NewsRegionEntity.CANADA,
            NewsRegionEntity.ASIA_PACIFIC,
            NewsRegionEntity.WORLD_NEWS
        )
    }
}
