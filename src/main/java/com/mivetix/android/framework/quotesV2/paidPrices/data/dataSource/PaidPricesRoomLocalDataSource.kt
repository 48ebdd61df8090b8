/*
 * Backs the local trade cache with a Room DAO. Reads turn the DAO's flows into result flows with
 * mapToResult, and the save runs the DAO call through saveValues before the same mapping.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow

class PaidPricesRoomLocalDataSource(private val paidPricesDao: PaidPricesDao) : PaidPricesLocalDataSource, RoomDataSource {

    /**
     * The DAO takes nbResults before stockKey, which is the reverse of this method's parameters.
     */
    override fun getPaidPrices(stockKey: String, nbResults: Int): Flow<Result<List<PaidPriceDto>>> =
        paidPricesDao.getPaidPrices(nbResults, stockKey).mapToResult()

    override fun getPaidPricesOriginalOrder(stockKey: String): Flow<Result<List<PaidPriceDto>>> =
        paidPricesDao.getPaidPricesOriginalOrder(stockKey).mapToResult()

    override fun savePaidPrices(paidPrices: List<PaidPriceDto>): Flow<Result<Unit>> =
        saveValues { paidPricesDao.savePaidPrices(paidPrices) }.mapToResult()
}
