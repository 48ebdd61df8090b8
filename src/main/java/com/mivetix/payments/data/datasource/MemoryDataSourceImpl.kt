/*
 * Keeps supported countries, per-payment-type currencies and per-payment-type fee options in
 * memory. Each cache has its own coroutine Mutex, so a suspended caller waits for the lock instead
 * of blocking a thread. List values are copied on the way in and out. Fee maps are stored and
 * returned as given.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Do not directly access supportedCountries or supportedCurrencies caches,
 * use their locks instead.
 */
internal class MemoryDataSourceImpl : MemoryDataSource {

    /**
     * Guards supportedCountries. Null means not loaded yet or cleared, which is distinct from a
     * loaded empty list.
     */
    private val supportedCountriesMutex = Mutex()
    private var supportedCountries: List<String>? = null

    private val supportedCurrenciesMutex = Mutex()
    /**
     * A missing key means nothing is cached for that payment type, and the getter then returns
     * null.
     */
    private val supportedCurrencies: MutableMap<PaymentTypeDto, List<PaymentCurrencyDetailsDto>> =
        mutableMapOf()

    private val supportedFeeOptionsMutex = Mutex()
    private val supportedFeeOptions: MutableMap<PaymentTypeDto, Map<String, List<CostSharingOptionDto>>> =
        mutableMapOf()

    override suspend fun setSupportedCountries(countries: List<String>) {
        supportedCountriesMutex.withLock {
            // toList stores a new list, so later changes to the caller's list do not reach the
            // cache.
            supportedCountries = countries.toList()
        }
    }

    override suspend fun getSupportedCountries(): List<String>? {
        return supportedCountriesMutex.withLock {
            supportedCountries?.toList()
        }
    }

    override suspend fun setSupportedCurrencies(
        paymentType: PaymentTypeDto,
        currencies: List<PaymentCurrencyDetailsDto>
    ) {
        supportedCurrenciesMutex.withLock {
            supportedCurrencies[paymentType] = currencies.toList()
        }
    }

    override suspend fun getSupportedCurrencies(
        paymentType: PaymentTypeDto
    ): List<PaymentCurrencyDetailsDto>? {
        return supportedCurrenciesMutex.withLock {
            supportedCurrencies[paymentType]?.toList()
        }
    }

    override suspend fun getFeesList(
        paymentType: PaymentTypeDto
    ): Map<String, List<CostSharingOptionDto>> {
        return supportedFeeOptionsMutex.withLock {
            // An uncached type yields an empty map, so callers cannot tell "not cached" from
            // "cached but empty", unlike getSupportedCurrencies.
            supportedFeeOptions[paymentType] ?: emptyMap()
        }
    }

    override suspend fun setFeesList(
        paymentType: PaymentTypeDto,
        data: Map<String, List<CostSharingOptionDto>>
    ) {
        supportedFeeOptionsMutex.withLock {
            // The map is kept without copying.
            supportedFeeOptions[paymentType] = data
        }
    }

    override suspend fun clearLocalData() {
        // The three locks are taken one after another, so a concurrent reader may see some caches
        // cleared and others still filled.
        supportedCurrenciesMutex.withLock { supportedCurrencies.clear() }
        supportedCountriesMutex.withLock { supportedCountries = null }
        supportedFeeOptionsMutex.withLock { supportedFeeOptions.clear() }
    }
}
