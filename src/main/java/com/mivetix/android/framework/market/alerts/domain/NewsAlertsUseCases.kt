/*
 * Gives the news alert screens their operations: filters grouped by alert type, the quote for a
 * company alert, and listing, creating and deleting alerts, which go straight to the repository.
 * The filters DTO's flat fields are regrouped into a fixed list of three types, each with its
 * fields in a set order. getQuote rethrows a failed lookup through getOrThrow and throws when the
 * loaded quote takes no news alerts, so both reach the collector as flow errors.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.market.alerts.domain.exception.QuoteNotNewsAlertableException
import com.mivetix.android.framework.market.alerts.domain.model.CreateNewsAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFilterAlertTypeEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The quotes list repository is used only by getQuote.
 */
class NewsAlertsUseCases(
    private val newsAlertsRepository: NewsAlertsRepositoryInterface,
    private val quotesListRepository: QuotesListRepositoryInterface
) {

    /**
     * One entry per alert type with its filters: company alerts (on a product) first, then sector
     * and macroeconomic alerts.
     */
    fun getNewsAlertsFilters(): Flow<List<NewsAlertsFilterAlertTypeEntity>> =
        newsAlertsRepository.getNewsAlertsFilters().map { filters ->
            listOf(
                NewsAlertsFilterAlertTypeEntity(
                    alertType = NewsAlertsTypeEntity.COMPANY,
                    fields = listOf(filters.companySubject, filters.companyLanguage),
                    hasProductPicker = true
                ),
                NewsAlertsFilterAlertTypeEntity(
                    alertType = NewsAlertsTypeEntity.SECTOR,
                    fields = listOf(filters.sector, filters.sectorSubject, filters.sectorLanguage),
                    hasProductPicker = false
                ),
                NewsAlertsFilterAlertTypeEntity(
                    alertType = NewsAlertsTypeEntity.MACROECONOMY,
                    fields = listOf(filters.macroeconomicCountry, filters.macroeconomicSubject, filters.macroeconomicLanguage),
                    hasProductPicker = false
                )
            )
        }

    /** The quote of [stockKey]; fails with QuoteNotNewsAlertableException when it takes no news alerts. */
    fun getQuote(stockKey: StockKeyEntity): Flow<QuoteEntity> =
        quotesListRepository.getQuote(stockKey.toStockKey()).map { result ->
            result.getOrThrow().also { if (!it.isNewsAlertable) throw QuoteNotNewsAlertableException() }
        }

    /**
     * The parameters are passed on unchanged; whether the quote takes news alerts is checked only
     * in getQuote, not here.
     */
    fun createNewsAlert(parameters: CreateNewsAlertParametersEntity): Flow<Unit> =
        newsAlertsRepository.createNewsAlert(parameters)

    /**
     * Returns the repository's flow as it is, with no filtering or sorting.
     */
    fun getNewsAlerts(): Flow<List<NewsAlertEntity>> = newsAlertsRepository.getNewsAlerts()

    /**
     * Only forwards to the repository; nothing here refreshes the list from getNewsAlerts.
     */
    fun deleteNewsAlert(alert: NewsAlertEntity): Flow<Unit> = newsAlertsRepository.deleteNewsAlert(alert)
}
