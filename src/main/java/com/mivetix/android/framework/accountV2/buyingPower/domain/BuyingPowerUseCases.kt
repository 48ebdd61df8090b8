/*
 * Wraps a buying-power repository so callers depend on this class rather than on the interface
 * directly.
 */
package com.mivetix.android.framework.accountV2.buyingPower.domain

import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import kotlinx.coroutines.flow.Flow

class BuyingPowerUseCases(
    private val buyingPowerRepository: BuyingPowerRepositoryInterface
) {

    /**
     * Passes the repository's Flow through unchanged, nulls included.
     */
    fun getBuyingPower(): Flow<BuyingPowerDetailsEntity?> = buyingPowerRepository.getBuyingPower()

}
