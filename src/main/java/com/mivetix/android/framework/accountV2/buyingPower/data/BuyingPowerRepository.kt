/*
 * Adapts the buying power source to the domain. Each account overview the source emits is turned
 * into one entity from its buying power details. Errors in the source flow are not caught here.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data

import com.mivetix.android.framework.accountV2.buyingPower.data.dataSource.BuyingPowerDataSource
import com.mivetix.android.framework.accountV2.buyingPower.domain.BuyingPowerRepositoryInterface
import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BuyingPowerRepository(
    private val buyingPowerDataSource: BuyingPowerDataSource
) : BuyingPowerRepositoryInterface {

    /**
     * The details are given in the overview's currency.
     */
    override fun getBuyingPower(): Flow<BuyingPowerDetailsEntity?> =
        buyingPowerDataSource.getAccountOverview().map { it.buyingPowerDetails.toEntity(it.currency) }
}
