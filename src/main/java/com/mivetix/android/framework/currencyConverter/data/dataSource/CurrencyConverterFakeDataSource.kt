/*
 * Serves the converter from JSON assets instead of a network. The currency list comes from a file
 * named after the authority's list name. Each conversion reads the rates file, derives a cross
 * rate and formats every figure as a string. Both flows use the flow builder, so the files are
 * read again on each collection.
 */
package com.mivetix.android.framework.currencyConverter.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConvertSupportedCurrenciesDto
import com.mivetix.android.framework.currencyConverter.data.model.CurrencyConverterExchangeInfoDto
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Currencies of currencyConverter/<list name>.json, and conversions computed from the rates of
 * currencyConverter/rates.json (the value of one unit of each currency in Swiss francs).
 */
class CurrencyConverterFakeDataSource : CurrencyConverterDataSource, FakeDataSource {

    override fun getSupportedCurrencies(regulatoryAuthority: RegulatoryAuthorityDto): Flow<List<String>> = flow {
        val json = loadFileAsJsonString("$FOLDER/${regulatoryAuthority.currencyConverterListName}.json")
        emit(Services.gson.fromJson(json, CurrencyConvertSupportedCurrenciesDto::class.java).supportedCurrencies)
    }

    /**
     * Fails with IllegalArgumentException for a currency missing from the rates file.
     */
    override fun getExchangeInfo(
        amount: BigDecimal,
        sourceCurrency: String,
        targetCurrency: String,
    ): Flow<CurrencyConverterExchangeInfoDto> = flow {
        val json = loadFileAsJsonString("$FOLDER/rates.json")
        // A parameterized type token is needed because Map's type arguments are erased at runtime;
        // with it Gson parses every rate as a BigDecimal.
        val rates: Map<String, BigDecimal> = Services.gson.fromJson(
            json,
            TypeToken.getParameterized(Map::class.java, String::class.java, BigDecimal::class.java).type,
        )
        val source = requireNotNull(rates[sourceCurrency]) { "No rate for $sourceCurrency" }
        val target = requireNotNull(rates[targetCurrency]) { "No rate for $targetCurrency" }
        // Both rates are francs per unit, so source divided by target gives target units per
        // source unit. For example, 1.10 / 0.95 gives 1.157895 at six places, and stripping zeros
        // turns 1.000000 into 1.
        val rate = source.divide(target, RATE_SCALE, RoundingMode.HALF_UP).stripTrailingZeros()
        // One instant feeds both formats, so the date and the time cannot fall on either side of
        // midnight.
        val now = Date()
        // toPlainString keeps exponent output such as 1E+2 out of every string.
        emit(
            CurrencyConverterExchangeInfoDto(
                amountInCurrency1 = amount.toPlainString(),
                amountInCurrency2 = amount.multiply(rate).setScale(AMOUNT_SCALE, RoundingMode.HALF_UP).toPlainString(),
                bid = rate.toPlainString(),
                last = rate.toPlainString(),
                lastDate = SimpleDateFormat("dd.MM.yyyy", Locale.US).format(now),
                lastTime = SimpleDateFormat("HH:mm:ss", Locale.US).format(now),
            )
        )
    }

    private companion object {
        const val FOLDER = "currencyConverter"
        const val RATE_SCALE = 6
        const val AMOUNT_SCALE = 2
    }
}
