/*
 * Fetches currency-converter data through CurrencyConverterServices, wrapping each service call in
 * apiCall so that callers receive the result as a Flow. Supported currencies are requested by the
 * regulatory authority's list name, and exchange info is requested for an amount and a currency
 * pair.
 */
package com.mivetix.android.framework.currencyConverter.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.currencyConverter.data.api.CurrencyConverterServices
import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConverterExchangeInfoDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal

class CurrencyConverterRemoteDataSource(
    private val currencyConverterServices: CurrencyConverterServices
) : CurrencyConverterDataSource, RemoteDataSource {

    /**
     * Only currencyConverterListName is sent. The mapper keeps just supportedCurrencies from the
     * response and ignores its second argument.
     */
    override fun getSupportedCurrencies(regulatoryAuthority: RegulatoryAuthorityDto): Flow<List<String>> = apiCall(
        call = {
            currencyConverterServices.getSupportedCurrencies(
                currencyConverterListName = regulatoryAuthority.currencyConverterListName
            )
        },
        mapper = { response, _ -> response.supportedCurrencies }
    )

    /**
     * Unlike getSupportedCurrencies, this passes no mapper to apiCall.
     */
    override fun getExchangeInfo(
        amount: BigDecimal,
        sourceCurrency: String,
        targetCurrency: String
    ): Flow<CurrencyConverterExchangeInfoDto> = apiCall(
        call = {
            currencyConverterServices.getExchangeInfo(
                amount = amount,
                sourceCurrency = sourceCurrency,
                targetCurrency = targetCurrency
            )
        }
    )
}
