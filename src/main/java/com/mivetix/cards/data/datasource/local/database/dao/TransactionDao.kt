/*
 * Room access to card transactions, which are keyed by a String cardId. There are two read paths
 * for one card: getAll emits every row in no set order, and getTransactionsPaginated pages them
 * newest valueDate first. updateTransactions replaces a card's whole transaction set as one atomic
 * step.
 */
package com.mivetix.cards.data.datasource.local.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(transactions: List<CardTransactionEntity>): LongArray

    @Query("SELECT * FROM card_transaction_table WHERE cardId = :cardId")
    fun getAll(cardId: String): Flow<List<CardTransactionEntity>>

    @Query("DELETE FROM card_transaction_table WHERE cardId = :cardId")
    fun deleteAllTransactionsByCardId(cardId: String)

    @Transaction
    fun updateTransactions(cardId: String, newTransactions: List<CardTransactionEntity>): LongArray {
        // Deleting first drops any transaction missing from the new list; an empty list leaves the
        // card with none.
        deleteAllTransactionsByCardId(cardId)
        return saveAll(newTransactions)
    }

    /**
     * A Room PagingSource is invalidated when the table changes, so updateTransactions causes the
     * pages to reload.
     */
    @Query("SELECT * FROM card_transaction_table WHERE cardId = :cardId ORDER BY valueDate DESC")
    fun getTransactionsPaginated(cardId: String): PagingSource<Int, CardTransactionEntity>
}
