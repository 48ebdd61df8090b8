/*
 * In-memory cache contract for configuration lists: countries, plus currencies and fee options
 * keyed by payment type.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto

@Suppress("TooManyFunctions")
interface MemoryDataSource {
    /**
     * A null result lets callers tell a missing entry from a stored empty list.
     */
    suspend fun getSupportedCountries(): List<String>?
    suspend fun setSupportedCountries(countries: List<String>)
    suspend fun getSupportedCurrencies(paymentType: PaymentTypeDto): List<PaymentCurrencyDetailsDto>?
    suspend fun setSupportedCurrencies(paymentType: PaymentTypeDto, currencies: List<PaymentCurrencyDetailsDto>)
    /**
     * This getter is non-null, so absence cannot be signalled by null here.
     */
    suspend fun getFeesList(paymentType: PaymentTypeDto): Map<String, List<CostSharingOptionDto>>
    suspend fun setFeesList(paymentType: PaymentTypeDto, data: Map<String, List<CostSharingOptionDto>>)
    suspend fun clearLocalData()
}
