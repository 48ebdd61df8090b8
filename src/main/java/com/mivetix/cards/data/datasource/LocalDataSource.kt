/*
 * Declares the local storage contract for cards, their pending operations, replacement info,
 * buying power and transactions. Only getCards, getCardTransactions and the paging source return
 * observable or lazily loaded results. Every other method is a plain non-suspend call that runs on
 * the caller's thread.
 */
package com.mivetix.cards.data.datasource

import androidx.paging.PagingSource
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardDetailsEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import kotlinx.coroutines.flow.Flow

interface LocalDataSource {
    fun saveCards(cards: List<CardEntity>): LongArray
    fun saveCardPendingOperations(pendingOperations: List<CardPendingOperationEntity>): LongArray
    fun saveReplacementCardsInfo(cardsInfo: List<ReplacementCardEntity>): LongArray
    fun getCards(): Flow<List<CardDetailsEntity>>
    fun updateCardBuyingPower(cardId: Long, buyingPowerList: List<BuyingPowerEntity>)
    fun getCardById(cardId: Long): CardEntity?
    fun updateCard(card: CardEntity)
    fun deleteAllCards()

    /**
     * Card methods above identify a card by a Long id, but the transaction methods take a String
     * card id, so callers must convert between the two.
     */
    fun getTransactionsPaginated(cardId: String): PagingSource<Int, CardTransactionEntity>
    fun getCardTransactions(cardId: String): Flow<List<CardTransactionEntity>>
    fun saveCardTransactions(transactions: List<CardTransactionEntity>): LongArray
    fun deleteAllTransactionsByCardId(cardId: String)
    fun refreshTransactions(cardId: String, newTransactions: List<CardTransactionEntity>): LongArray
}
