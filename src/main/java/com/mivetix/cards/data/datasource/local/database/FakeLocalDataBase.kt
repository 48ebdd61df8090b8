/*
 * Serves fixed, hard-coded card and transaction data through the LocalDataSource interface, with
 * no database behind it. Every read builds its result from literals on each call. Every write
 * either does nothing or returns longArrayOf(1), so nothing written ever shows up in a later read.
 * The class keeps no fields and no shared state, so calls can come in any order, and the same read
 * with the same argument always gives equal data. Transactions reach callers two ways:
 * getCardTransactions picks a list by card id, while getTransactionsPaginated returns one page for
 * any id. The two hold the same merchants and amounts but different timestamps.
 */
package com.mivetix.cards.data.datasource.local.database

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.local.database.model.buying_power.BuyingPowerEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardDetailsEntity
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.card_pending_operation.CardPendingOperationEntity
import com.mivetix.cards.data.datasource.local.database.model.card_replacement.ReplacementCardEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.transaction.CardTransactionStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Takes no constructor arguments and declares no properties, so it needs no DAOs and holds nothing
 * between calls; each method answers only from its own literals and its arguments.
 */
class FakeLocalDataBase : LocalDataSource {

    /**
     * Emits one fixed list of eight cards once, then completes. Because every write method does
     * nothing, this flow never re-emits. The list covers debit, virtual debit, prepaid and credit
     * tags and the statuses OPEN, LOCK_BY_CLIENT, UNACTIVATED, ON_CREATED and FAIL_ACTIVATION.
     * Only card 8 carries a replacementCard, and only card 5 sets isBillable. Cards 1, 2 and 4
     * have no buyingPowers list. Card 5's availableAmount is negative with seven decimals, and card 3's
     * buying power is in the tens of billions, so formatting sees both signs and large magnitudes.
     * Cards 1 and 3 have an empty creationDate.
     */
    override fun getCards(): Flow<List<CardDetailsEntity>> = flowOf(
        listOf(
            // Card Debit CHF
            CardDetailsEntity(
                card = CardEntity(
                    id = 5,
                    type = CardType.DEBIT.value,
                    tag = CardTag.SMART_DEBIT.value,
                    limitedPan = "123",
                    displayName = "SQ Debit card",
                    name = "SQ Debit card",
                    portfolioId = "1245",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "21/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    isBillable = true,
                    masterCurrency = "CHF",
                    availableAmount = -4393.6476543,
                    spentAmount = 123.0
                ),
                buyingPowers = listOf(
                    BuyingPowerEntity(
                        id = 5,
                        value = 1791.6,
                        cardId = 5,
                        currency = "CHF",
                        currencyDisplayName = "Bitcoin",
                        currencyIconLink = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png"
                    )
                )
            ),
            // Card VIRTUAL DEBIT CHF
            CardDetailsEntity(
                card = CardEntity(
                    id = 6,
                    type = CardType.DEBIT.value,
                    tag = CardTag.VIRTUAL_DEBIT.value,
                    limitedPan = "123",
                    displayName = "SQ Virtual Debit card",
                    name = "SQ Virtual Debit card",
                    portfolioId = "1245",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "22/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 1250.0,
                    spentAmount = 123.0
                ),
                buyingPowers = listOf(
                    BuyingPowerEntity(
                        id = 6,
                        value = 200.59,
                        cardId = 6,
                        currency = "CHF",
                        currencyDisplayName = "Bitcoin",
                        currencyIconLink = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png"
                    )
                )
            ),
            CardDetailsEntity(
                card = CardEntity(
                    id = 8,
                    type = CardType.DEBIT.value,
                    tag = CardTag.SMART_DEBIT.value,
                    limitedPan = "123",
                    displayName = "SQ Debit card",
                    name = "SQ Debit card",
                    portfolioId = "4321",
                    expiration = "12/29",
                    status = CardStatus.LOCK_BY_CLIENT.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "23/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 4800.0,
                    spentAmount = 123.0
                ),
                buyingPowers = listOf(
                    BuyingPowerEntity(
                        id = 8,
                        value = 17.59,
                        cardId = 8,
                        currency = "CHF",
                        currencyDisplayName = "Bitcoin",
                        currencyIconLink = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png"
                    )
                ),
                replacementCard = ReplacementCardEntity(
                    id = 12345,
                    oldCardId = 12345,
                    status = CardStatus.UNACTIVATED.value
                )
            ),
            CardDetailsEntity(
                card = CardEntity(
                    id = 6,
                    type = CardType.DEBIT.value,
                    tag = CardTag.VIRTUAL_DEBIT.value,
                    limitedPan = "123",
                    displayName = "SQ Virtual Debit card",
                    name = "SQ Virtual Debit card",
                    portfolioId = "1245",
                    expiration = "12/29",
                    status = CardStatus.UNACTIVATED.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "24/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 1250.00,
                    spentAmount = 123.0
                ),
                buyingPowers = listOf(
                    BuyingPowerEntity(
                        id = 6,
                        value = 1791.59,
                        cardId = 6,
                        currency = "CHF",
                        currencyDisplayName = "Bitcoin",
                        currencyIconLink = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png"
                    )
                )
            ),
            // Prepaid card
            CardDetailsEntity(
                card = CardEntity(
                    id = 1,
                    type = CardType.PREPAID.value,
                    tag = CardTag.PREPAID.value,
                    limitedPan = "123456",
                    displayName = "SQ Debit card",
                    name = "MARQETA_SQ_DEBIT_MULTI",
                    portfolioId = "6532",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 0.0,
                    spentAmount = 123.0
                ),
            ),
            // Silver Credit
            CardDetailsEntity(
                card = CardEntity(
                    id = 2,
                    type = CardType.CREDIT.value,
                    tag = CardTag.SILVER_CREDIT.value,
                    limitedPan = "123456",
                    displayName = "SQ Prepaid card",
                    name = "SQ Prepaid card",
                    portfolioId = "6532",
                    expiration = "12/29",
                    status = CardStatus.OPEN.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "25/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 450.0,
                    spentAmount = 2050.0
                )
            ),
            // GOLD Credit
            CardDetailsEntity(
                card = CardEntity(
                    id = 3,
                    type = CardType.CREDIT.value,
                    tag = CardTag.GOLD_CREDIT.value,
                    limitedPan = "123456",
                    displayName = "SQ Gold Credit card",
                    name = "SQ Gold Credit card",
                    portfolioId = "6532",
                    expiration = "12/29",
                    status = CardStatus.ON_CREATED.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 0.00,
                    spentAmount = 123.0
                ),
                buyingPowers = listOf(
                    BuyingPowerEntity(
                        id = 3,
                        value = 54234341791.59,
                        cardId = 3,
                        currency = "CHF",
                        currencyDisplayName = "Bitcoin",
                        currencyIconLink = "https://e7.pngegg.com/pngimages/261/204/png-clipart-bitcoin-bitcoin-thumbnail.png"
                    )
                )
            ),
            // VIRTUAL CREDIT
            CardDetailsEntity(
                card = CardEntity(
                    id = 4,
                    type = CardType.CREDIT.value,
                    tag = CardTag.VIRTUAL_CREDIT.value,
                    limitedPan = "123",
                    displayName = "SQ Debit card",
                    name = "MARQETA_SQ_DEBIT_MULTI",
                    portfolioId = "1245",
                    expiration = "12/29",
                    status = CardStatus.FAIL_ACTIVATION.value,
                    paymentCardConfigurationId = 2,
                    paymentCardTypeName = "",
                    creationDate = "26/05/2020",
                    limit = 2500,
                    minLimit = 200,
                    maxLimit = 30000,
                    masterCurrency = "CHF",
                    availableAmount = 0.0,
                    spentAmount = 123.0
                )
            )
        )
    )

    /**
     * cardId is ignored, so every call returns the same FAIL_ACTIVATION virtual credit card with
     * id 4. It matches the id-4 entry of getCards in every field except creationDate (27/05/2020
     * here, 26/05/2020 there). Tests comparing the two must not rely on that field.
     */
    override fun getCardById(cardId: Long): CardEntity {
        // The declared return type is non-null CardEntity, narrowing the CardEntity? that
        // RealLocalDataBase returns for the same override. Callers going through LocalDataSource
        // still see a nullable type, but this method never yields null, so their unknown-card
        // branch is never reached with this data. A new object is built on every call, so two
        // calls never return the same instance.
        return CardEntity(
            id = 4,
            type = CardType.CREDIT.value,
            tag = CardTag.VIRTUAL_CREDIT.value,
            limitedPan = "123",
            displayName = "SQ Debit card",
            name = "MARQETA_SQ_DEBIT_MULTI",
            portfolioId = "1245",
            expiration = "12/29",
            status = CardStatus.FAIL_ACTIVATION.value,
            paymentCardConfigurationId = 2,
            paymentCardTypeName = "",
            creationDate = "27/05/2020",
            limit = 2500,
            minLimit = 200,
            maxLimit = 30000,
            masterCurrency = "CHF",
            availableAmount = 0.0,
            spentAmount = 123.0
        )
    }

    /**
     * Discards the card, so a later getCards or getCardById still returns the values written
     * above. The suppression silences the static-analysis rule that flags functions whose result
     * never varies, which fits every write method here.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun updateCard(card: CardEntity) {
        // No-op for fake data
    }

    /**
     * Returns a one-element array holding 1 whatever the input: an empty list, one card or eight
     * cards all give [1]. A caller comparing the result length with cards.size therefore sees 1
     * each time, and the cards never appear in getCards.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun saveCards(cards: List<CardEntity>): LongArray = longArrayOf(1)

    /**
     * Gives the same fixed [1] for any cardsInfo, empty or not. Replacement data stays as
     * hard-coded in getCards, where only card 8 carries a replacementCard.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun saveReplacementCardsInfo(cardsInfo: List<ReplacementCardEntity>): LongArray =
        longArrayOf(1)

    /**
     * Pending operations are dropped, and the result is [1] for any input length, including zero,
     * so it cannot tell a caller how many entries were written.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun saveCardPendingOperations(
        pendingOperations: List<CardPendingOperationEntity>
    ): LongArray = longArrayOf(1)

    /**
     * Does nothing, so the buyingPowers lists in getCards keep their fixed amounts.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun updateCardBuyingPower(cardId: Long, buyingPowerList: List<BuyingPowerEntity>) {
        // No-op for fake data
    }

    /**
     * Nothing is removed. Code that clears and then reloads still gets all eight entries from
     * getCards and the id-4 card from getCardById.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun deleteAllCards() {
        // No-op for fake data
    }

    /**
     * Only ids "5" and "6" have transactions. Any other id gets an empty list, including card 8
     * and the ids of the other cards. The match is on the exact string, so "05" also falls through
     * to empty. Transaction ids restart at "1" for each card, so they are unique only within one
     * card's list. Pending entries carry cryptoName "Bitcoin" and an empty cryptoIconUrl, while
     * executed entries have both null, so mappers see both empty and null values. Dates are ISO
     * local date-times with no zone offset.
     */
    override fun getCardTransactions(cardId: String): Flow<List<CardTransactionEntity>> =
        flowOf(
            when (cardId) {
                "5" ->
                    listOf(
                        CardTransactionEntity(
                            transactionId = "1",
                            cardId = cardId,
                            merchantName = "amazon",
                            merchantAddress = "online",
                            merchantCategory = "shopping",
                            amount = -124.6,
                            currency = "CHF",
                            transactionDate = "2023-03-13T17:04:31",
                            status = CardTransactionStatus.PENDING.value,
                            cryptoName = "Bitcoin",
                            cryptoIconUrl = ""
                        ),
                        CardTransactionEntity(
                            transactionId = "2",
                            cardId = cardId,
                            merchantName = "google",
                            merchantAddress = "8 rue des rois, 75001 Paris",
                            merchantCategory = "service",
                            amount = -1.0,
                            currency = "CHF",
                            transactionDate = "2023-03-13T17:04:32",
                            status = CardTransactionStatus.EXECUTED.value,
                            cryptoName = null,
                            cryptoIconUrl = null
                        ),
                        CardTransactionEntity(
                            transactionId = "3",
                            cardId = cardId,
                            merchantName = "migros",
                            merchantAddress = "2 rue albert tulip, Geneve",
                            merchantCategory = "travel",
                            amount = -1432.00,
                            currency = "CHF",
                            transactionDate = "2023-03-13T17:04:33",
                            status = CardTransactionStatus.EXECUTED.value,
                            cryptoName = null,
                            cryptoIconUrl = null
                        ),
                        CardTransactionEntity(
                            transactionId = "4",
                            cardId = cardId,
                            merchantName = "Acme Financial Corp",
                            merchantAddress = "Sampletown",
                            merchantCategory = "charges_and_fees",
                            amount = -1.00,
                            currency = "CHF",
                            transactionDate = "2023-03-13T17:04:34",
                            status = CardTransactionStatus.EXECUTED.value,
                            cryptoName = null,
                            cryptoIconUrl = null
                        )
                    )
                "6" ->
                    listOf(
                        CardTransactionEntity(
                            transactionId = "1",
                            cardId = cardId,
                            merchantName = "google",
                            merchantAddress = "tt",
                            merchantCategory = "service",
                            amount = -22.10,
                            currency = "CHF",
                            transactionDate = "2023-03-13T17:04:35",
                            status = CardTransactionStatus.PENDING.value,
                            cryptoName = "Bitcoin",
                            cryptoIconUrl = ""
                        )
                    )
                else -> listOf()
            }
        )

    /**
     * Saved transactions are not kept. getCardTransactions still returns its fixed lists for "5"
     * and "6" and an empty list for other ids, the paging source is unaffected, and the result is
     * [1] for any list size.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun saveCardTransactions(transactions: List<CardTransactionEntity>): LongArray = longArrayOf(1)

    /**
     * Nothing is deleted. Calling this with "5" and then reading getCardTransactions("5") still
     * yields its four transactions.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun deleteAllTransactionsByCardId(cardId: String) {
        // No-op for fake data
    }

    /**
     * Unlike getCardTransactions, this ignores which card is asked for. Any cardId gets the same
     * four transactions, each with its cardId field set to the requested id, including "8" or an
     * empty string, for which getCardTransactions returns an empty list. Each call creates a new
     * PagingSource object. That matches how Paging works, since an invalidated source is not
     * reused and the factory is asked for a fresh one.
     */
    override fun getTransactionsPaginated(
        cardId: String
    ): PagingSource<Int, CardTransactionEntity> = object : PagingSource<Int, CardTransactionEntity>() {
        // params is never read, so the key, the requested loadSize and the load type make no
        // difference: a refresh with key 1 or with null returns the same four items. Because both
        // keys in the result are null, Paging requests no append or prepend after the first page,
        // so load runs only for refreshes.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CardTransactionEntity> {
            // The list is rebuilt on each load. The items run in ascending time, one minute apart
            // from 17:05:30 to 17:08:30. getCardTransactions("5") uses the same merchants, amounts
            // and statuses one second apart from 17:04:31, so a test must not expect entities from
            // the two sources to be equal. Transaction ids run "1" to "4" whatever cardId is.
            val list = listOf(
                CardTransactionEntity(
                    transactionId = "1",
                    cardId = cardId,
                    merchantName = "amazon",
                    merchantAddress = "online",
                    merchantCategory = "shopping",
                    amount = -124.6,
                    currency = "CHF",
                    transactionDate = "2023-03-13T17:05:30",
                    status = CardTransactionStatus.PENDING.value,
                    cryptoName = "Bitcoin",
                    cryptoIconUrl = ""
                ),
                CardTransactionEntity(
                    transactionId = "2",
                    cardId = cardId,
                    merchantName = "google",
                    merchantAddress = "8 rue des rois, 75001 Paris",
                    merchantCategory = "service",
                    amount = -1.0,
                    currency = "CHF",
                    transactionDate = "2023-03-13T17:06:30",
                    status = CardTransactionStatus.EXECUTED.value,
                    cryptoName = null,
                    cryptoIconUrl = null
                ),
                CardTransactionEntity(
                    transactionId = "3",
                    cardId = cardId,
                    merchantName = "migros",
                    merchantAddress = "2 rue albert tulip, Geneve",
                    merchantCategory = "travel",
                    amount = -1432.00,
                    currency = "CHF",
                    transactionDate = "2023-03-13T17:07:30",
                    status = CardTransactionStatus.EXECUTED.value,
                    cryptoName = null,
                    cryptoIconUrl = null
                ),
                CardTransactionEntity(
                    transactionId = "4",
                    cardId = cardId,
                    merchantName = "Acme Financial Corp",
                    merchantAddress = "Sampletown",
                    merchantCategory = "charges_and_fees",
                    amount = -1.00,
                    currency = "CHF",
                    transactionDate = "2023-03-13T17:08:30",
                    status = CardTransactionStatus.EXECUTED.value,
                    cryptoName = null,
                    cryptoIconUrl = null
                )
            )

            // A null prevKey means nothing loads before this page. nextKey is always null, so
            // paging stops after this single page of four items.
            return LoadResult.Page(
                data = list,
                prevKey = null,
                nextKey = null
            )
        }

        // Paging calls this after invalidation to choose the key for the next refresh. state,
        // including its anchorPosition, is ignored.
        override fun getRefreshKey(state: PagingState<Int, CardTransactionEntity>): Int? {
            // load never reads the key, so returning a constant rather than a position worked out
            // from state still reproduces the same result. A refresh with key 1 yields the four
            // items with prevKey and nextKey null.
            return 1
        }
    }

    /**
     * Neither clears the old transactions of cardId nor stores newTransactions, and the result is
     * [1] whatever the list size. RealLocalDataBase forwards the same call to
     * transactionDao.updateTransactions, so its behaviour comes from that DAO method.
     */
    @Suppress("FunctionOnlyReturningConstant")
    override fun refreshTransactions(cardId: String, newTransactions: List<CardTransactionEntity>): LongArray = longArrayOf(1)
}
