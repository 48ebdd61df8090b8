/*
 * Domain contract the converter use cases call. It takes the domain authority entity and wraps
 * each outcome in a Result inside the flow, so a failure arrives as an emitted value rather than
 * ending the flow.
 */
package com.mivetix.android.framework.currencyConverter.domain

import com.mivetix.android.framework.currencyConverter.domain.model.CurrencyConverterExchangeInfoEntity
import com.mivetix.android.framework.currencyConverter.domain.model.SupportCurrenciesEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

interface CurrencyConverterRepositoryInterface {

    fun getSupportedCurrencies(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<SupportCurrenciesEntity>>

    fun getExchangeInfo(
        amount: BigDecimal,
        sourceCurrency: String,
        targetCurrency: String,
    ): Flow<Result<CurrencyConverterExchangeInfoEntity>>
}
