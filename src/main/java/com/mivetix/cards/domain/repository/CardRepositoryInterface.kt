/*
 * Declares every card data operation the domain layer calls, including card listing and ordering,
 * transactions, crypto payment methods, PIN, locking, activation, provisioning, restrictions,
 * top-ups, limits and support data. The card list and the transaction overview are Flows of
 * Resource, and transaction history is paged through PagingData. Every other member is a suspend
 * function returning a Kotlin Result, so callers handle failure through that value. Card ids are
 * Strings for some calls and Longs for others, so callers must pass the form each signature asks
 * for.
 */
package com.mivetix.cards.domain.repository

import androidx.paging.PagingData

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.CardDeliveryInfo
import com.mivetix.cards.domain.model.LinkedAccountsEntity
import com.mivetix.cards.domain.model.card.Card
import com.mivetix.cards.domain.model.card_activation.CardActivationRequest
import com.mivetix.cards.domain.model.card_info.CardInfo
import com.mivetix.cards.domain.model.card_replacement.CardReplacementRequest
import com.mivetix.cards.domain.model.card_replacement.CardReplacementResult
import com.mivetix.cards.domain.model.card_request.CardOrderResponse
import com.mivetix.cards.domain.model.card_request.CardRequest
import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethod
import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethodInfo
import com.mivetix.cards.domain.model.crypto_payment_method.UpdateCryptoPaymentMethodRequest
import com.mivetix.cards.domain.model.delivery_Info.DeliveryInfo
import com.mivetix.cards.domain.model.monthly_limit.MonthlyLimitRequest
import com.mivetix.cards.domain.model.operation_request.OperationRequest
import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo
import com.mivetix.cards.domain.model.settings.CardSettingsRestriction
import com.mivetix.cards.domain.model.settings.CardSettingsSetRestrictionRequest
import com.mivetix.cards.domain.model.support_info.SupportInfo
import com.mivetix.cards.domain.model.top_up.ExchangeRate
import com.mivetix.cards.domain.model.top_up.ExchangeRateRequest
import com.mivetix.cards.domain.model.top_up.TopUp
import com.mivetix.cards.domain.model.transaction.CardTransaction
import com.mivetix.cards.domain.model.transaction.CardTransactionRequest

import kotlinx.coroutines.flow.Flow

interface CardRepositoryInterface {

    /**
     * Streams the cards wrapped in Resource, so a collector can receive several emissions over
     * time instead of a single answer.
     */
    fun getAllCards(): Flow<Resource<List<Card>>>
    /**
     * A one-shot fetch, unlike getAllCards, returning the cards that can be ordered as
     * CardDeliveryInfo items.
     */
    suspend fun getAllCardsAvailableForOrder(): Result<List<CardDeliveryInfo>>
    /**
     * Pages one card's transactions using the filters in request, and takes cardId as a String.
     */
    fun getTransactionsPagingData(
        cardId: String,
        request: CardTransactionRequest
    ): Flow<PagingData<CardTransaction>>

    /**
     * Streams a non-paged transaction list for one card as Resource, separate from the paged
     * history above.
     */
    fun getCardTransactionsOverview(cardId: String): Flow<Resource<List<CardTransaction>>>

    /**
     * The crypto payment method calls take a String cardId, and updateCryptoPaymentMethod reports
     * only success or failure.
     */
    suspend fun getCryptoPaymentMethodInfo(cardId: String): Result<CryptoPaymentMethodInfo>
    suspend fun getCryptoPaymentMethods(cardId: String): Result<List<CryptoPaymentMethod>>
    suspend fun updateCryptoPaymentMethod(
        cardId: String,
        request: UpdateCryptoPaymentMethodRequest
    ): Result<Unit>

    /**
     * The new PIN is sent as a String together with apiVersion, and getInvalidPinCodes returns a
     * list of PIN strings a caller can check it against.
     */
    suspend fun updateCardPinCode(
        cardId: Long,
        newPin: String,
        apiVersion: ApiVersion
    ): Result<Unit>

    /**
     * lockCard and unlockCard are separate calls, and each returns Result<Unit>, so the updated
     * card state has to be read again through getAllCards.
     */
    suspend fun lockCard(cardId: Long): Result<Unit>
    suspend fun unlockCard(cardId: Long): Result<Unit>
    suspend fun activateCard(
        cardId: Long,
        cardActivationRequest: CardActivationRequest
    ): Result<Unit>

    /**
     * Returns a ProviderCardToken for the chosen provider, and appVersion is passed along with the
     * request.
     */
    suspend fun getProvisioningProfile(
        cardId: Long,
        provider: ProvisioningProfileProvider,
        appVersion: String
    ): Result<ProviderCardToken>

    /**
     * Places a card order. The two calls below are keyed by CardTag, not by a card id, and return
     * the debit accounts and delivery info.
     */
    suspend fun requestCard(cardRequest: CardRequest): Result<CardOrderResponse>
    suspend fun getDebitAccounts(
        cardConfigTag: CardTag
    ): Result<List<LinkedAccountsEntity>>

    suspend fun getDeliveryInfo(
        cardConfigTag: CardTag
    ): Result<DeliveryInfo>

    suspend fun requestCardReplacement(
        cardId: String,
        request: CardReplacementRequest
    ): Result<CardReplacementResult>

    /**
     * Takes a CardTag instead of a card id and returns only success or failure.
     */
    suspend fun joinCardWaitList(tag: CardTag): Result<Unit>

    /**
     * Reads the restriction list for a card, and setCardRestriction changes one restriction at a
     * time through its request object.
     */
    suspend fun getCardRestrictions(cardId: Long): Result<List<CardSettingsRestriction>>
    suspend fun setCardRestriction(
        cardId: Long,
        request: CardSettingsSetRestrictionRequest
    ): Result<Unit>

    suspend fun getCardSecuredInfo(cardId: Long): Result<CardInfo>

    /**
     * validateTopUp and confirmTopUp both take an OperationRequest and return only success or
     * failure, while getTopUpInfo returns the TopUp data.
     */
    suspend fun topUpCheck(cardId: Long): Result<Unit>
    suspend fun getTopUpInfo(cardId: Long): Result<TopUp>
    suspend fun validateTopUp(cardId: Long, request: OperationRequest): Result<Unit>
    suspend fun confirmTopUp(cardId: Long, request: OperationRequest): Result<Unit>

    /**
     * These three lookups take no card id at all.
     */
    suspend fun getInvalidPinCodes(): Result<List<String>>
    suspend fun getSupportInfo(): Result<SupportInfo>
    suspend fun getAvailableTutorials(): Result<List<String>>
    /**
     * Needs both the numeric card id and the card's last four digits as a String.
     */
    suspend fun getAvailableProvisioningProfileForCard(
        cardId: Long,
        cardLastFourDigits: String
    ): Result<ProvisioningProfileInfo>

    /**
     * updateMonthlyLimit takes a MonthlyLimitRequest, while updateMonthlyLimitForOldCard takes a
     * generic OperationRequest, so the caller picks the method that matches the card.
     */
    suspend fun updateMonthlyLimit(
        cardId: Long,
        request: MonthlyLimitRequest
    ): Result<Unit>

    suspend fun updateMonthlyLimitForOldCard(
        cardId: Long,
        request: OperationRequest
    ): Result<Unit>

    /**
     * Returns the rate for the currencies described in the request.
     */
    suspend fun getExchangeRate(request: ExchangeRateRequest): Result<ExchangeRate>
}
