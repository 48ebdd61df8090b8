/*
 * Forwards each trade request to the repository with its arguments unchanged, so paging stays with
 * the caller and formatting stays with the repository. Failures arrive as failed Results in the
 * returned flow.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceEntity
import kotlinx.coroutines.flow.Flow

class PaidPricesUseCases(private val paidPricesRepository: PaidPricesRepositoryInterface) {

    fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceEntity>> =
        paidPricesRepository.getPaidPrices(nbResults, stockKey)

    fun getPaidPricesCrypto(stockKey: String, numberFormat: NumberFormatEntity): Flow<Result<PaidPriceEntity>> =
        paidPricesRepository.getPaidPricesCrypto(stockKey, numberFormat)
}
