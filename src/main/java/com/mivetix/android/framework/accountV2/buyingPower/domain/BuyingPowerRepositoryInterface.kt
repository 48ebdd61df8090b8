/*
 * Declares the contract for a buying-power source, which supplies a Flow that may emit null
 * entities.
 */
package com.mivetix.android.framework.accountV2.buyingPower.domain

import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import kotlinx.coroutines.flow.Flow

interface BuyingPowerRepositoryInterface {

    /**
     * Implementations decide when and how often the returned Flow emits.
     */
    fun getBuyingPower(): Flow<BuyingPowerDetailsEntity?>

}
