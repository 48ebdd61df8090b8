/*
 * Serves paid-price lists for a stock key by combining a remote data source with a local store
 * through loadDataResult. Each method passes a local loader and a remote loader, and both loaders
 * map their results into a PaidPriceEntity. Each method also passes a save step that writes an
 * entity back to the local store, tagging every row with stockKey. The crypto variant also orders
 * remote transactions newest first and formats them with a NumberFormatEntity.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesLocalDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesRepositoryInterface
import com.mivetix.android.framework.quotesV2.paidPrices.domain.model.PaidPriceEntity
import kotlinx.coroutines.flow.Flow

class PaidPricesRepository(
    private val paidPricesDataSource: PaidPricesDataSource,
    private val paidPricesLocalDataSource: PaidPricesLocalDataSource
) : PaidPricesRepositoryInterface, CachedRepository {
    /**
     * The local and remote sources take nbResults and stockKey in opposite argument order, so keep
     * each call's order when editing.
     */
    override fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceEntity>> {
        return loadDataResult(
            loadFromLocal = {
                paidPricesLocalDataSource.getPaidPrices(stockKey, nbResults).mapResult { list ->
                    PaidPriceEntity(list.map { it.toEntity() })
                }
            },
            loadFromRemote = {
                paidPricesDataSource.getPaidPrices(nbResults, stockKey).mapResult { dto ->
                    dto.toEntity()
                }
            },
        ) { paidPrices ->
            paidPricesLocalDataSource.savePaidPrices(
                paidPrices.paidPrices.map { PaidPriceDto.fromEntity(it, stockKey) }
            )
        }
    }

    /**
     * No result count is passed here: the local read uses the original-order query, and the remote
     * read takes only stockKey.
     */
    override fun getPaidPricesCrypto(
        stockKey: String,
        numberFormat: NumberFormatEntity
    ): Flow<Result<PaidPriceEntity>> {
        // Remote transactions are sorted by timeAsDate descending before conversion, and entries
        // with a null time sort last, so times 10, null, 30 become 30, 10, null.
        return loadDataResult(
            loadFromLocal = {
                paidPricesLocalDataSource.getPaidPricesOriginalOrder(stockKey).mapResult {
                    PaidPriceEntity(it.map { p -> p.toEntity() })
                }
            },
            loadFromRemote = {
                paidPricesDataSource.getPaidPricesCrypto(stockKey).mapResult {
                    // newest transactions first
                    it.copy(transactions = it.transactions.sortedByDescending { it.timeAsDate?.time })
                        .toEntity(numberFormat)
                }
            },
        ) { paidPrices ->
            paidPricesLocalDataSource.savePaidPrices(
                paidPrices.paidPrices.map { PaidPriceDto.fromEntity(it, stockKey) }
            )
        }
    }
}
