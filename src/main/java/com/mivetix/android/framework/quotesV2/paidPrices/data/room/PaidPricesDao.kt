/*
 * Gives Room access to stored paid prices. savePaidPrices swaps out all rows for each stock key in
 * the batch. Two queries stream one stock's rows as Flows: one in insertion order by id, one
 * sorted by time and capped in size.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PaidPricesDao {
    @Query("DELETE FROM paid_prices_table WHERE stock_key IN (:stockKeys)")
    abstract fun deleteOldPaidPrices(stockKeys: List<String>)

    /**
     * fromEntity passes id 0, so every row gets a newly generated id. The earlier delete, not
     * REPLACE, is what removes stale rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertPaidPrices(paidPrices: List<PaidPriceDto>)

    @Query("SELECT * from paid_prices_table WHERE stock_key == :stockKey ORDER BY id")
    abstract fun getPaidPricesOriginalOrder(stockKey: String): Flow<List<PaidPriceDto>>

    /**
     * time is a String column, so the ordering is textual.
     */
    @Query("SELECT * from paid_prices_table WHERE stock_key == :stockKey ORDER BY time LIMIT :nbResults")
    abstract fun getPaidPrices(nbResults: Int, stockKey: String): Flow<List<PaidPriceDto>>

    /**
     * Delete and insert run in one transaction, so readers never see a stock with its rows half
     * replaced. Stocks absent from the batch keep their rows, and an empty batch changes nothing.
     */
    @Transaction
    open fun savePaidPrices(paidPrices: List<PaidPriceDto>){
        // distinct keeps each key once in the IN list.
        deleteOldPaidPrices(paidPrices.map(PaidPriceDto::stockKey).distinct())
        upsertPaidPrices(paidPrices)
    }
}
