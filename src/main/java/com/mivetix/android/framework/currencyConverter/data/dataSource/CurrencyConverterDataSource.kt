/*
 * Contract for the converter's data sources: one flow lists the currency codes allowed under a
 * regulatory authority, the other prices an amount from one currency in another.
 */
package com.mivetix.android.framework.currencyConverter.data.dataSource

import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConverterExchangeInfoDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

/**
 * Failures end the flows with their exception.
 */
interface CurrencyConverterDataSource {

    fun getSupportedCurrencies(regulatoryAuthority: RegulatoryAuthorityDto): Flow<List<String>>

    fun getExchangeInfo(
        amount: BigDecimal,
        sourceCurrency: String,
        targetCurrency: String,
    ): Flow<CurrencyConverterExchangeInfoDto>
}
