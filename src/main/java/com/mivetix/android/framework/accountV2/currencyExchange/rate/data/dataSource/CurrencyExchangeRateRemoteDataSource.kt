/*
 * Requests an exchange quote and books a quoted rate through CurrencyExchangeRateServices. Each
 * call is handed to apiCallResult, which returns a Flow of Result to the caller. getExchangeRate
 * sends the parameters' side, amount and currency pair, and turns a 400 error body into a domain
 * exception. bookExchangeRate sends only a requestId and reduces the response to its success flag.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeParametersDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.api.CurrencyExchangeRateServices
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateResponseDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.exception.CurrencyExchangeRateException
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.data.model.ErrorDto
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.flow.Flow

internal class CurrencyExchangeRateRemoteDataSource(
    private val currencyExchangeRateServices: CurrencyExchangeRateServices
) : CurrencyExchangeRateDataSource, RemoteDataSource {

    override fun getExchangeRate(parameters: CurrencyExchangeParametersDto): Flow<Result<CurrencyExchangeRateDto>> {
        // The service arguments are positional, so side, amount, sourceCurrency and targetCurrency
        // must stay in this order to match the service method.
        return apiCallResult(call = {
            currencyExchangeRateServices.getExchangeRate(
                parameters.side,
                parameters.amount,
                parameters.sourceCurrency,
                parameters.targetCurrency
            )
        }, onError = { code, _, body ->
            // A 400 response carries an error payload that is surfaced as a domain exception
            if (code == 400) {
                // The error body is parsed with the shared Services Gson instance, and only its
                // message is passed to the exception.
                val errorDto = Services.gson.fromJson(body, ErrorDto::class.java)
                CurrencyExchangeRateException(errorDto.message)
            } else {
                // Any status other than 400 yields null, so no CurrencyExchangeRateException is
                // built for it.
                null
            }
        })
    }

    /**
     * The mapper keeps only the success flag of the booking response and ignores its second
     * argument.
     */
    override fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>> = apiCallResult(call = {
        currencyExchangeRateServices.bookExchangeRate(requestId)
    }, mapper = { data: CurrencyExchangeRateResponseDto, _ -> data.success })

}
