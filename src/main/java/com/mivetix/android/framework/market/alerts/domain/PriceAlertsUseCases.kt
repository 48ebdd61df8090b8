/*
 * Gives the price alert screens their operations, mostly forwarding to the repository, plus two
 * rules on quotes. getQuote turns a failed lookup, or a quote with no price alerts, into an
 * exception in the flow. getPriceTypes maps a quote's alertable type to the prices an alert may
 * watch. updatePriceAlertStatus translates an on/off switch into ACTIVATED or SUSPENDED.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.exception.QuoteNotPriceAlertableException
import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertEntity
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.model.PriceAlertableTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The quotes list repository is used only by getQuote.
 */
class PriceAlertsUseCases(
    private val priceAlertsRepository: PriceAlertsRepositoryInterface,
    private val quotesListRepository: QuotesListRepositoryInterface
) {

    fun getPriceAlerts(): Flow<List<PriceAlertEntity>> = priceAlertsRepository.getPriceAlerts()

    fun getPriceAlert(alertId: Long): Flow<PriceAlertEntity?> = priceAlertsRepository.getPriceAlert(alertId)

    /** The quote of [stockKey]; fails with QuoteNotPriceAlertableException when it takes no price alerts. */
    fun getQuote(stockKey: String): Flow<QuoteEntity> =
        quotesListRepository.getQuote(stockKey).map { result ->
            result.getOrThrow().also {
                // This check runs after getOrThrow, so a failed lookup throws its own exception
                // first. Only a loaded quote of type NONE throws QuoteNotPriceAlertableException.
                if (it.priceAlertableType == PriceAlertableTypeEntity.NONE) throw QuoteNotPriceAlertableException()
            }
        }

    /**
     * The prices an alert on a quote can watch: all of them, or only the last price and its change
     * for quotes with limited alerts.
     */
    fun getPriceTypes(priceAlertableType: PriceAlertableTypeEntity): List<PriceAlertTypeEntity> = when (priceAlertableType) {
        // Gives an empty list, though getQuote already rejects such quotes.
        PriceAlertableTypeEntity.NONE -> emptyList()
        // Only two choices; BID and ASK are offered only for FULL_OPTION.
        PriceAlertableTypeEntity.LIMITED_OPTION -> listOf(PriceAlertTypeEntity.LAST, PriceAlertTypeEntity.LAST_CHANGE_PERCENT)
        // The order of this list is the order callers receive.
        PriceAlertableTypeEntity.FULL_OPTION -> listOf(
            PriceAlertTypeEntity.LAST,
            PriceAlertTypeEntity.LAST_CHANGE_PERCENT,
            PriceAlertTypeEntity.BID,
            PriceAlertTypeEntity.ASK
        )
    }

    /**
     * Create or update is chosen downstream, by whether parameters.id is null.
     */
    fun savePriceAlert(parameters: CreatePriceAlertParametersEntity): Flow<Unit> =
        priceAlertsRepository.savePriceAlert(parameters)

    /** Switching on activates the alert again; switching off suspends it. */
    fun updatePriceAlertStatus(alert: PriceAlertEntity, newStatus: Boolean): Flow<Unit> =
        priceAlertsRepository.updatePriceAlertStatus(
            alert,
            if (newStatus) PriceAlertEntity.Status.ACTIVATED else PriceAlertEntity.Status.SUSPENDED
        )

    /**
     * Only forwards to the repository.
     */
    fun deletePriceAlert(alert: PriceAlertEntity): Flow<Unit> = priceAlertsRepository.deletePriceAlert(alert)
}
