/*
 * Implements LocalDataSource by handing each call to one of two DAOs. Card, replacement,
 * pending-operation and buying-power calls go to cardDao, and transaction calls go to
 * transactionDao. No logic, caching or threading is added, so results, nulls, thrown errors and
 * Flow emissions are exactly what the DAO methods give.
 */
package com.mivetix.cards.data.datasource.local.database

import androidx.paging.PagingSource

import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.local.database.dao.CardDao
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardDetailsEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity

import kotlinx.coroutines.flow.Flow

/**
 * Both DAOs come in through the constructor, and the class only forwards to them.
 */
class RealLocalDataBase(
    private val cardDao: CardDao,
    private val transactionDao: TransactionDao
) : LocalDataSource {

    /**
     * Whether this Flow emits again after saveCards, updateCard or deleteAllCards depends on
     * cardDao.getAll, not on this class.
     */
    override fun getCards(): Flow<List<CardDetailsEntity>> = cardDao.getAll()

    /**
     * Null for an unknown cardId.
     */
    override fun getCardById(cardId: Long): CardEntity? = cardDao.getById(cardId)

    /**
     * Expression bodies without a declared type take their return type from the DAO call. A change
     * to a DAO method's return type must therefore still fit the LocalDataSource signature, or the
     * override stops compiling.
     */
    override fun updateCard(card: CardEntity) = cardDao.update(card)

    override fun saveCards(cards: List<CardEntity>) = cardDao.saveAll(cards)

    override fun saveReplacementCardsInfo(cardsInfo: List<ReplacementCardEntity>) =
        cardDao.saveReplacementCardsInfo(cardsInfo)

    override fun saveCardPendingOperations(
        pendingOperations: List<CardPendingOperationEntity>
    ) = cardDao.saveCardsPendingOperations(pendingOperations)

    override fun updateCardBuyingPower(cardId: Long, buyingPowerList: List<BuyingPowerEntity>) =
        cardDao.updateCardBuyingPower(cardId, buyingPowerList)

    override fun deleteAllCards() = cardDao.deleteAll()

    override fun getCardTransactions(cardId: String): Flow<List<CardTransactionEntity>> =
        transactionDao.getAll(cardId)

    override fun saveCardTransactions(transactions: List<CardTransactionEntity>) =
        transactionDao.saveAll(transactions)

    override fun deleteAllTransactionsByCardId(cardId: String) =
        transactionDao.deleteAllTransactionsByCardId(cardId)

    override fun getTransactionsPaginated(cardId: String): PagingSource<Int, CardTransactionEntity> =
        transactionDao.getTransactionsPaginated(cardId)

    /**
     * Forwards to updateTransactions, so what happens to the existing transactions of cardId is
     * decided entirely by transactionDao.
     */
    override fun refreshTransactions(
        cardId: String,
        newTransactions: List<CardTransactionEntity>
    ) = transactionDao.updateTransactions(cardId, newTransactions)
}
