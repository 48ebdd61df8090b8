/*
 * Provides news lists for sections by combining a cached local store, remote news endpoints and
 * per-section settings. getNewsInSection hands three lambdas to loadDataResult: a local query
 * chosen by section and quote type, a remote request chosen by section, and a save step that
 * splits fetched items by whether they carry a body. Quote data from quotesListRepository steers
 * both the local filter and the quote-news request. The stored region, or else the regulatory
 * authority, steers global market news. Language and region choices are read and written through
 * newsSettingsDataSource.
 */
package com.mivetix.android.framework.news.list.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentLocalDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsLocalDataSource
import com.mivetix.android.framework.news.list.data.dataSource.NewsSettingsDataSource
import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.list.domain.NewsRepositoryInterface
import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsLanguageEntity
import com.mivetix.android.framework.news.list.domain.model.NewsRegionEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

internal class NewsRepository(
  private val newsDataSource: NewsDataSource,
  private val newsLocalDataSource: NewsLocalDataSource,
  private val newsContentLocalDataSource: NewsContentLocalDataSource,
  private val newsSettingsDataSource: NewsSettingsDataSource,
  private val regulatoryAuthorityUseCases: RegulatoryAuthorityRepositoryInterface,
  private val quotesListRepository: QuotesListRepositoryInterface
) : NewsRepositoryInterface, CachedRepository {

  /**
   * Returns news for a section as a Flow of Result lists; a non-null stockKey narrows the local
   * query to one quote, and the QUOTE section requires it.
   */
  override fun getNewsInSection(
    section: NewsSectionEntity,
    stockKey: String?,
    includeImageNames: Boolean,
    languages: List<NewsLanguageEntity>,
    maxNewsToRequest: Int
  ): Flow<Result<List<NewsEntity>>> {
    val languageDtos = languages.map(NewsLanguageDto.Companion::fromEntity)
    val sectionDto = NewsSectionDto.fromEntity(section)

    return loadDataResult(
      loadFromLocal = {
        if (stockKey != null) {
          // Failed quote lookups are dropped, and each new quote emission cancels the previous
          // local query and starts one matching the quote's type.
          quotesListRepository.getQuoteFromLocal(stockKey).mapNotNull { it.getOrNull() }.flatMapLatest { quote ->
            val newsInSection = when {
              // Cryptocurrency quotes show subject-tagged news rather than news for the stock key.
              quote.isCryptocurrency -> newsLocalDataSource.getNewsInSectionBySubject(
                section = sectionDto,
                languages = languageDtos,
                subject = SUBJECT_CRYPTOCURRENCIES
              )
              // Indexes are not matched by stock key, so they get the section's news for any
              // region.
              quote.isIndex -> newsLocalDataSource.getNewsInSectionByRegion(
                section = sectionDto,
                languages = languageDtos,
                region = REGION_ANY
              )
              else -> newsLocalDataSource.getNewsInSectionByStockKey(
                section = sectionDto,
                languages = languageDtos,
                stockKey = stockKey
              )
            }
            newsInSection.mapListResult(NewsDetailedDto::toEntity)
          }
        } else {
          newsLocalDataSource.getNewsInSection(sectionDto, languageDtos).mapListResult(NewsDetailedDto::toEntity)
        }
      },
      loadFromRemote = {
        when (sectionDto) {
          NewsSectionDto.AGENDA -> newsDataSource.getAgenda(includeImageNames, languageDtos, maxNewsToRequest)
          NewsSectionDto.MARKET_RUMORS -> newsDataSource.getMarketRumors(includeImageNames, languageDtos, maxNewsToRequest)
          // Global news follows the selected region; a region change cancels the running request
          // and starts a new one.
          NewsSectionDto.GLOBAL -> getSelectedRegion().flatMapLatest { region ->
            newsDataSource.getMarketNews(NewsRegionDto.fromEntity(region), includeImageNames, languageDtos, maxNewsToRequest)
          }
          // Only the first language is sent, so an empty languages list throws
          // NoSuchElementException here; includeImageNames and maxNewsToRequest are not passed.
          NewsSectionDto.DAILY_TOP_NEWS -> newsDataSource.getDailyTopNews(languageDtos.first())
          NewsSectionDto.QUOTE -> {
            // requireNotNull throws IllegalArgumentException when this section is requested
            // without a stockKey; debounce drops any quote emission followed within 500 ms by
            // another, so a burst of quote updates leads to one request.
            quotesListRepository.getQuoteFromLocal(requireNotNull(stockKey)).mapNotNull { it.getOrNull() }
              .debounce(500)
              .flatMapLatest { quote ->
                newsDataSource.getQuoteNews(QuoteDto.fromEntity(quote), includeImageNames, languageDtos, maxNewsToRequest)
              }
          }
        }.mapListResult(NewsDto::toEntity)
      },
      saveToLocal = { news ->
        val newsDetails = news.map { NewsDetailedDto.fromEntity(it, section) }
        val (withoutBody, withBody) = newsDetails.partition { it.news.body.isNullOrBlank() }
        merge(
          newsLocalDataSource.saveNews(withoutBody),
          newsContentLocalDataSource.updateNews(withBody)
        )
      }
    )
  }

  /**
   * Reads the language list stored for the section and maps it to domain entities.
   */
  override fun getSelectedLanguages(section: NewsSectionEntity): Flow<List<NewsLanguageEntity>> {
    return newsSettingsDataSource.getSelectedLanguages(NewsSectionDto.fromEntity(section))
      .mapList(NewsLanguageDto::toEntity)
  }

  override fun setNewsLanguages(
    section: NewsSectionEntity,
    languages: List<NewsLanguageEntity>
  ): Flow<Unit> {
    val languageDtos = languages.map(NewsLanguageDto::fromEntity)
    // Daily top news and market rumors each keep their own language list; every other section
    // writes the shared news languages.
    return when (section) {
      NewsSectionEntity.DAILY_TOP_NEWS -> newsSettingsDataSource.setDailyTopNewsLanguages(languageDtos)
      NewsSectionEntity.MARKET_RUMORS -> newsSettingsDataSource.setMarketRumorsLanguages(languageDtos)
      else -> newsSettingsDataSource.setNewsLanguages(languageDtos)
    }
  }

  /**
   * Uses the stored region when one is set, otherwise derives it from the regulatory authority,
   * e.g. EUROPE gives EURONEXT; flatMapLatest lets a later stored value replace the derived one.
   */
  override fun getSelectedRegion(): Flow<NewsRegionEntity> = newsSettingsDataSource.getSelectedRegion()
    .flatMapLatest { regionDto ->
      if (regionDto != null) {
        flowOf(regionDto.toEntity())
      } else {
        regulatoryAuthorityUseCases.getRegulatoryAuthority().map { regulatoryAuthorityEntity ->
          when (regulatoryAuthorityEntity) {
            RegulatoryAuthorityEntity.EUROPE -> NewsRegionEntity.EURONEXT
            RegulatoryAuthorityEntity.SWITZERLAND -> NewsRegionEntity.SWITZERLAND
          }
        }
      }
    }

  override fun setSelectedRegion(region: NewsRegionEntity) =
    newsSettingsDataSource.setSelectedRegion(NewsRegionDto.fromEntity(region))

  private companion object {
    const val SUBJECT_CRYPTOCURRENCIES = "N2:CRYCUR"
    const val REGION_ANY = "any" // No region filter
  }
}
