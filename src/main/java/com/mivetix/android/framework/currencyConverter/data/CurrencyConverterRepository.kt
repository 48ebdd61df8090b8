/*
 * Fetches the converter's currency list and exchange results and maps them into domain entities,
 * with each flow's value wrapped in a Result through mapToResult. The supported list also yields
 * default source and target currencies, chosen by regulatory authority and corrected against what
 * the list actually contains.
 */
package com.mivetix.android.framework.currencyConverter.data

import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.currencyConverter.data.dataSource.CurrencyConverterDataSource
import com.mivetix.android.framework.currencyConverter.domain.CurrencyConverterRepositoryInterface
import com.mivetix.android.framework.currencyConverter.domain.model.CurrencyConverterExchangeInfoEntity
import com.mivetix.android.framework.currencyConverter.domain.model.SupportCurrenciesEntity
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.math.BigDecimal

class CurrencyConverterRepository(
    private val dataSource: CurrencyConverterDataSource,
) : CurrencyConverterRepositoryInterface {

    /**
     * Swiss clients convert francs to euros first, European clients euros to US dollars; a
     * default missing from the list falls back to the list's first two currencies.
     */
    override fun getSupportedCurrencies(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<SupportCurrenciesEntity>> =
        dataSource.getSupportedCurrencies(RegulatoryAuthorityDto.fromEntity(regulatoryAuthority))
            .map { currencies ->
                val (source, target) = when (regulatoryAuthority) {
                    // Every authority other than SWITZERLAND takes the euro-to-dollar pair.
                    RegulatoryAuthorityEntity.SWITZERLAND -> "CHF" to "EUR"
                    else -> "EUR" to "USD"
                }
                // Example: for the European pair and the list GBP, JPY, EUR and USD are both
                // absent, so the source is GBP and the target is JPY, the element at index 1. A
                // one-element list gives that element for both, and an empty list makes first()
                // throw.
                SupportCurrenciesEntity(
                    defaultSourceCurrency = source.takeIf { it in currencies } ?: currencies.first(),
                    defaultTargetCurrency = target.takeIf { it in currencies } ?: currencies.getOrElse(1) { currencies.first() },
                    supportedCurrencies = currencies,
                )
            }
            .mapToResult()

    /**
     * The amount and both currency codes go to the data source unchanged; the result is only
     * mapped to an entity and wrapped.
     */
    override fun getExchangeInfo(
        amount: BigDecimal,
        sourceCurrency: String,
        targetCurrency: String,
    ): Flow<Result<CurrencyConverterExchangeInfoEntity>> =
        dataSource.getExchangeInfo(amount, sourceCurrency, targetCurrency)
            .map { it.toEntity() }
            .mapToResult()
}
