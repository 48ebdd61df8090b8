/*
 * Domain logic for the positions tab, built on the assets repository and, for crypto, on the
 * crypto balance repository. Asset lists are re-sorted whenever either the positions or the chosen
 * sorting method emits. The settings flows pair the current choice with all enum entries, and the
 * setters pass straight through. getQuotedAsset finds one held instrument, routing crypto keys to
 * balances and all other keys to positions.
 */
package com.mivetix.android.framework.accountV2.assets.domain

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetsTotalValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueSettingsEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.QuotedAssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.SortingMethodEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.SortingSettingsEntity
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.CryptocurrenciesBalanceRepositoryInterface
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class AssetsUseCases(
    private val assetsRepository: AssetsRepositoryInterface,
    private val cryptocurrenciesBalanceRepositoryInterface: CryptocurrenciesBalanceRepositoryInterface,
) {

    /**
     * Sorted by the chosen method; numbers largest first, texts alphabetically.
     */
    fun getAssets(): Flow<Result<List<AssetEntity>>> =
        combine(assetsRepository.getAssets(), assetsRepository.getSortingMethod()) { result, sortingMethod ->
            result.map { assets -> assets.sortedWith(sortingMethod) }
        }

    /**
     * Passes the repository flow through unchanged; no sorting or mapping is applied to the total.
     */
    fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueEntity>> = assetsRepository.getAssetsTotalValue()

    /**
     * The offered methods are every SortingMethodEntity entry in declaration order, NONE included.
     */
    fun getSortingSettings(): Flow<SortingSettingsEntity> =
        assetsRepository.getSortingMethod().map { SortingSettingsEntity(it, SortingMethodEntity.entries) }

    /**
     * A new method reaches getAssets only through the repository's sorting flow, which combine
     * then picks up.
     */
    fun setSortingMethod(sortingMethod: SortingMethodEntity) = assetsRepository.setSortingMethod(sortingMethod)

    fun getDisplayValueSettings(): Flow<DisplayValueSettingsEntity> =
        assetsRepository.getDisplayValue().map { DisplayValueSettingsEntity(it, DisplayValueEntity.entries) }

    fun setDisplayValue(displayValue: DisplayValueEntity) = assetsRepository.setDisplayValue(displayValue)

    /**
     * The position held in one instrument: a crypto currency is held as a crypto balance, anything
     * else as an asset. Null when the portfolio holds none.
     */
    fun getQuotedAsset(stockKey: StockKeyEntity): Flow<Result<QuotedAssetEntity?>> =
        if (stockKey.isCryptocurrency()) {
            // Only Balance entries count, and the first one with a quote whose key equals
            // stockKey.toStockKey() wins; Result.map leaves a failed balance result failed.
            cryptocurrenciesBalanceRepositoryInterface.getBalance().map { result -> result.map { balances ->
                balances.filterIsInstance<CryptocurrenciesBalanceEntity.Balance>()
                    .firstOrNull { balance -> balance.quotes.any { it.stockKey == stockKey.toStockKey() } }
                    ?.let { QuotedAssetEntity.fromCryptocurrencyBalance(it) }
            } }
        } else {
            // Uses the repository's unsorted list, so with duplicate keys the first match in
            // source order is taken; both sides are compared after correctedStockKey().
            assetsRepository.getAssets().map { result -> result.map { assets ->
                assets.firstOrNull { it.stockKey.correctedStockKey() == stockKey.correctedStockKey() }
                    ?.let { QuotedAssetEntity.fromAsset(it) }
            } }
        }

    /**
     * sortedBy and sortedByDescending are stable, so ties keep repository order; for example,
     * totals 5, 12 and -3 become 12, 5, -3. The when is exhaustive over the enum, so a new
     * SortingMethodEntity constant will not compile without a branch.
     */
    private fun List<AssetEntity>.sortedWith(sortingMethod: SortingMethodEntity): List<AssetEntity> =
        when (sortingMethod) {
            SortingMethodEntity.CURRENCY -> sortedBy { it.stockKey.currency }
            SortingMethodEntity.DAILY_CHANGE -> sortedByDescending { it.dailyChange.value }
            SortingMethodEntity.DAILY_CHANGE_PERCENT -> sortedByDescending { it.dailyChangePercent.value }
            SortingMethodEntity.GAIN_LOSS -> sortedByDescending { it.gain.value }
            SortingMethodEntity.GAIN_LOSS_PERCENT -> sortedByDescending { it.gainPercent.value }
            // LAST orders by price, which holds the bid instead when the asset's displayPrice is
            // BID.
            SortingMethodEntity.LAST -> sortedByDescending { it.price.value }
            // NONE returns the very list it received, keeping repository order.
            SortingMethodEntity.NONE -> this
            SortingMethodEntity.QUANTITY -> sortedByDescending { it.quantity }
            // String natural order compares character codes, so uppercase symbols sort before
            // lowercase ones.
            SortingMethodEntity.SYMBOL -> sortedBy { it.symbol }
            SortingMethodEntity.TOTAL_VALUE -> sortedByDescending { it.total.value }
            SortingMethodEntity.UNIT_COST -> sortedByDescending { it.unitCost.value }
        }
}
