/*
 * Room access to cards and their child tables: replacement-card info, pending operations and
 * buying power per card. getAll emits the card list, ordered by id, as a Flow joined with its
 * child rows. The other methods run synchronously, so under Room's default they must be called off
 * the main thread. Every insert uses REPLACE, so a row whose primary key already exists is
 * overwritten. updateCardBuyingPower swaps one card's buying power rows as a single
 * delete-then-insert unit.
 */
package com.mivetix.cards.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardDetailsEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CardDao {

    @Query("SELECT * FROM card_table ORDER BY id ASC")
    fun getAll(): Flow<List<CardDetailsEntity>>

    /**
     * Returns null when no card has this id.
     */
    @Query("SELECT * FROM card_table WHERE id = :cardId limit 1 ")
    fun getById(cardId: Long): CardEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(cards: List<CardEntity>): LongArray

    /**
     * Rows are matched by primary key; a card not yet stored is not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(card: CardEntity)

    @Query("DELETE FROM card_table")
    fun deleteAll()

    /**
     * The returned array holds the new row ids in the same order as the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveReplacementCardsInfo(cardsInfo: List<ReplacementCardEntity>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCardsPendingOperations(cardsInfo: List<CardPendingOperationEntity>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCardBuyingPower(buyingPowerList: List<BuyingPowerEntity>)

    @Query("DELETE FROM card_buying_power_table WHERE cardId = :cardId")
    fun deleteCardBuyingPower(cardId: Long)

    /**
     * Runs both steps in one transaction, so if the insert fails the delete is rolled back.
     */
    @Transaction
    fun updateCardBuyingPower(cardId: Long, buyingPowerList: List<BuyingPowerEntity>){
        // The delete is needed because BuyingPowerEntity ids are generated automatically. New rows
        // never collide with old ones, so REPLACE alone would leave stale entries for the card.
        deleteCardBuyingPower(cardId)
        saveCardBuyingPower(buyingPowerList)
    }

}
