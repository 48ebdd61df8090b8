/*
 * Implements the card repository interface on top of a remote data source, a local database and
 * two preferences stores, and runs each suspending call on the injected dispatcher through
 * withContext. Most methods forward to one remote call, turn the DTO into a domain model with map
 * or mapCatching, and pass the Result through mapFailure before returning it. Lock, unlock and
 * buying-power calls also write to the local store after a remote success, and the tutorials list
 * is saved to plain preferences. Session-bound calls read the session id from secure preferences
 * each time they run. Transaction pages are read from the local database while a remote mediator
 * fills it.
 */
package com.mivetix.cards.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.LocalPreferencesDataSource
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.local.database.model.card.CardEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.toDomain
import com.mivetix.cards.data.datasource.remote.model.buying_power.BuyingPowerDto
import com.mivetix.cards.data.datasource.remote.model.card_activation.toDto
import com.mivetix.cards.data.datasource.remote.model.card_configuration.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_info.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_replacement.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_replacement.toDto
import com.mivetix.cards.data.datasource.remote.model.card_request.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_request.toDto
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.toDomain
import com.mivetix.cards.data.datasource.remote.model.crypto_payment_method.toDto
import com.mivetix.cards.data.datasource.remote.model.debit_account.toDomain
import com.mivetix.cards.data.datasource.remote.model.delivery_info.toDomain
import com.mivetix.cards.data.datasource.remote.model.monthly_limit.toDto
import com.mivetix.cards.data.datasource.remote.model.operation_request.toDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.toDomain
import com.mivetix.cards.data.datasource.remote.model.settings.toDomain
import com.mivetix.cards.data.datasource.remote.model.settings.toDto
import com.mivetix.cards.data.datasource.remote.model.support_info.toDomain
import com.mivetix.cards.data.datasource.remote.model.top_up.toDomain
import com.mivetix.cards.data.datasource.remote.model.top_up.toPayload
import com.mivetix.cards.data.datasource.remote.model.transaction.toDto
import com.mivetix.cards.data.datasource.util.paging.CardTransactionRemoteMediator
import com.mivetix.cards.data.extension.mapFailure
import com.mivetix.cards.data.extension.mapList
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardStatus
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
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The remote and local data sources are internal rather than private, so code in the same module
 * can reach them. The internal retrieve methods are not part of the interface and serve such
 * in-module callers.
 */
class CardRepository(
    private val dispatcher: CoroutineDispatcher,
    internal val remoteDataSource: RemoteDataSource,
    internal val localDataSource: LocalDataSource,
    private val securePreferencesDataSource: LocalSecurePreferencesDataSource,
    private val preferencesDataSource: LocalPreferencesDataSource,
) : CardRepositoryInterface {

    /**
     * Returns a copy of the given card with fresh currency, available and spent amounts, and
     * nothing is written locally. If the remote call fails, or the copy throws inside mapCatching,
     * getOrDefault hands back the card unchanged, so callers always get a usable entity. A missing
     * availableAmount leaves availableAmount null and falls back to orEmpty for the currency.
     */
    internal suspend fun retrieveCardOverview(card: CardEntity): CardEntity = withContext(dispatcher) {
        remoteDataSource.getCardOverview(card.id.toString())
            .mapCatching {
                card.copy(
                    masterCurrency = it.availableAmount?.currency.orEmpty(),
                    availableAmount = it.availableAmount?.value,
                    spentAmount = it.spentAmount?.value,
                )
            }.mapFailure()
            .getOrDefault(card)
    }

    /**
     * Stores the buying power locally before returning it. Because the write runs inside
     * mapCatching, an exception from the database turns the result into a failure, and the caller
     * gets null even though the remote call succeeded.
     */
    internal suspend fun retrieveBuyingPower(cardId: Long): BuyingPowerDto? = withContext(dispatcher) {
        remoteDataSource.getBuyingPower(cardId.toString())
            .mapCatching {
                // The card id is passed both as the row key and into toEntity, so the stored row
                // is tied to this card.
                localDataSource.updateCardBuyingPower(cardId, it.toEntity(cardId))
                it
            }
            .mapFailure()
            .getOrNull()
    }

    /**
     * Unlike its siblings, this takes the card id as a String and passes it straight to the remote
     * call. Any failure becomes null.
     */
    internal suspend fun retrieveSpentAmount(cardId: String): Double? = withContext(dispatcher) {
        remoteDataSource.getCardSpentAmount(cardId)
            .mapFailure()
            .getOrNull()
    }

    /**
     * The session id is read from secure preferences at call time, so a session change takes
     * effect on the next call.
     */
    override suspend fun getCardSecuredInfo(cardId: Long): Result<CardInfo> = withContext(dispatcher) {
        remoteDataSource.getCardSecuredInfo(
            securePreferencesDataSource.sessionId,
            cardId,
        ).map { it.toDomain() }.mapFailure()
    }

    override suspend fun getDeliveryInfo(cardConfigTag: CardTag): Result<DeliveryInfo> = withContext(dispatcher) {
        remoteDataSource.getDeliveryInfo(cardConfigTag)
            .map { it.toDomain() }
            .mapFailure()
    }

    /**
     * The outer map works on the Result, and the inner map converts each account DTO in the list.
     */
    override suspend fun getDebitAccounts(cardConfigTag: CardTag): Result<List<LinkedAccountsEntity>> {
        return withContext(dispatcher) {
            remoteDataSource.getDebitAccounts(cardConfigTag)
                .map { it.map { accountsDto -> accountsDto.toDomain() } }
                .mapFailure()
        }
    }

    /**
     * The tag is compared by its raw value, so only a request whose cardTag equals SMART_DEBIT's
     * value takes the PIN-first path. Every other tag sends the DTO as built.
     */
    override suspend fun requestCard(cardRequest: CardRequest): Result<CardOrderResponse> = withContext(dispatcher) {
        if (cardRequest.cardTag != CardTag.SMART_DEBIT.value) {
            // A failure here passes through mapFailure once. On the smart debit path, a failure
            // from either step passes through mapFailure twice, once on the inner result and once
            // on the outer one.
            remoteDataSource.requestCard(securePreferencesDataSource.sessionId, cardRequest.toDto())
                .map { it.toDomain() }
                .mapFailure()
        } else {
            // Smart debit cards register the PIN code first; its result is sent as the card id of the request.
            remoteDataSource
                .initCardPinCode(cardRequest.newPinCode, ApiVersion.V2)
                .mapCatching { pinCodeResult ->
                    val cardId = pinCodeResult.toLong()

                    // This runs only if PIN registration succeeded. getOrThrow rethrows a failed
                    // card request so the outer result carries it.
                    remoteDataSource
                        .requestCard(
                            securePreferencesDataSource.sessionId,
                            request = cardRequest.toDto().copy(cardId = cardId),
                        )
                        .map { it.toDomain() }
                        .mapFailure()
                        .getOrThrow()
                }.mapFailure()
        }
    }

    override suspend fun getInvalidPinCodes(): Result<List<String>> = withContext(dispatcher) {
        remoteDataSource.getInvalidPinCodes().mapFailure()
    }

    /**
     * The caller chooses apiVersion here, whereas the smart debit request path always registers
     * the PIN with V2.
     */
    override suspend fun updateCardPinCode(cardId: Long, newPin: String, apiVersion: ApiVersion): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.updateCardPinCode(
                securePreferencesDataSource.sessionId,
                cardId,
                newPin,
                apiVersion,
            ).mapFailure()
        }

    override suspend fun activateCard(cardId: Long, cardActivationRequest: CardActivationRequest): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.activateCard(
                securePreferencesDataSource.sessionId,
                cardId,
                cardActivationRequest.toDto(),
            ).mapFailure()
        }

    override suspend fun getCardRestrictions(cardId: Long): Result<List<CardSettingsRestriction>> =
        withContext(dispatcher) {
            remoteDataSource.getCardRestrictions(cardId)
                .mapList { it.toDomain() }
                .mapFailure()
        }

    override suspend fun setCardRestriction(
        cardId: Long,
        request: CardSettingsSetRestrictionRequest,
    ): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.setCardRestriction(cardId, request.toDto())
            .mapFailure()
    }

    override suspend fun topUpCheck(cardId: Long): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.topUpCheck(cardId).mapFailure()
    }

    /**
     * requireNotNull inside mapCatching turns a null payload into a failed Result carrying
     * IllegalArgumentException instead of throwing out of the method.
     */
    override suspend fun getTopUpInfo(cardId: Long): Result<TopUp> = withContext(dispatcher) {
        remoteDataSource.getTopUpInfo(cardId).mapCatching { requireNotNull(it).toDomain() }.mapFailure()
    }

    override suspend fun getAllCardsAvailableForOrder(): Result<List<CardDeliveryInfo>> = withContext(dispatcher) {
        remoteDataSource.getAllAvailableCardsConfigurations()
            .map { it.toDomain() }
            .mapFailure()
    }

    override suspend fun validateTopUp(cardId: Long, request: OperationRequest): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.validateTopUp(cardId, request.toDto()).mapFailure()
        }

    override suspend fun getExchangeRate(request: ExchangeRateRequest): Result<ExchangeRate> =
        withContext(dispatcher) {
            remoteDataSource.getExchangeRate(request = request.toPayload())
                .map { it.toDomain() }
                .mapFailure()
        }

    override suspend fun confirmTopUp(cardId: Long, request: OperationRequest): Result<Unit> =
        withContext(dispatcher) { remoteDataSource.confirmTopUp(cardId, request.toDto()).mapFailure() }

    /**
     * This variant sends an OperationRequest without a session id. updateMonthlyLimit below takes
     * a MonthlyLimitRequest and sends the session id.
     */
    override suspend fun updateMonthlyLimitForOldCard(cardId: Long, request: OperationRequest): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.updateMonthlyLimitForOldCard(cardId, request.toDto())
                .mapFailure()
        }

    override suspend fun updateMonthlyLimit(cardId: Long, request: MonthlyLimitRequest): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.updateMonthlyLimit(
                securePreferencesDataSource.sessionId,
                cardId, request.toDto(),
            ).mapFailure()
        }

    /**
     * The local status is changed only after the remote lock succeeds, and only if the card is
     * cached. A card missing locally is skipped, and the returned Result is still the remote one.
     */
    override suspend fun lockCard(cardId: Long): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.lockCard(cardId).onSuccess {
            // The cached row is read again here so the copy keeps its other fields as stored.
            val card = localDataSource.getCardById(cardId)
            card?.let { localDataSource.updateCard(it.copy(status = CardStatus.LOCK_BY_CLIENT.value)) }
        }.mapFailure()
    }

    /**
     * Mirrors lockCard, but sets the cached status to OPEN after a remote success.
     */
    override suspend fun unlockCard(cardId: Long): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.unlockCard(cardId).onSuccess {
            val card = localDataSource.getCardById(cardId)
            card?.let { localDataSource.updateCard(it.copy(status = CardStatus.OPEN.value)) }
        }.mapFailure()
    }

    /**
     * The crypto payment methods take the card id as a String, unlike the Long ids used by most
     * other calls.
     */
    override suspend fun getCryptoPaymentMethodInfo(cardId: String): Result<CryptoPaymentMethodInfo> =
        withContext(dispatcher) {
            remoteDataSource.getCryptoPaymentMethodInfo(cardId)
                .map { it.toDomain() }
                .mapFailure()
        }

    override suspend fun getCryptoPaymentMethods(cardId: String): Result<List<CryptoPaymentMethod>> =
        withContext(dispatcher) {
            remoteDataSource.getCryptoPaymentMethods(cardId)
                .map { it.map { method -> method.toDomain() } }
                .mapFailure()
        }

    override suspend fun updateCryptoPaymentMethod(
        cardId: String,
        request: UpdateCryptoPaymentMethodRequest,
    ): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.updateCryptoPaymentMethod(cardId, request.toDto())
                .mapFailure()
        }

    /**
     * Pages come only from the local database through pagingSourceFactory, while the mediator
     * loads remote pages into that database when the pager asks. Each emitted entity is converted
     * to a domain transaction.
     */
    override fun getTransactionsPagingData(
        cardId: String,
        request: CardTransactionRequest,
    ): Flow<PagingData<CardTransaction>> {
        // initialLoadSize is set to 20 to match pageSize. Otherwise Paging would load three pages,
        // 60 rows, up front. With placeholders off, the list grows only by the rows actually
        // loaded.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20,
            ),
            remoteMediator = CardTransactionRemoteMediator(
                cardId = cardId,
                request = request.toDto(),
                localDataSource = localDataSource,
                remoteDataSource = remoteDataSource,
            ),
            pagingSourceFactory = { localDataSource.getTransactionsPaginated(cardId) },
        ).flow.map { pagingData -> pagingData.map { it.toDomain() } }
            .flowOn(dispatcher)
    }

    override suspend fun requestCardReplacement(
        cardId: String,
        request: CardReplacementRequest,
    ): Result<CardReplacementResult> =
        withContext(dispatcher) {
            // Named arguments pass the session id, card id and request DTO. The result becomes the
            // domain replacement result.
            remoteDataSource.requestCardReplacement(
                sessionId = securePreferencesDataSource.sessionId,
                cardId = cardId,
                request = request.toDto(),
            )
                .map { it.toDomain() }
                .mapFailure()
        }

    override suspend fun getSupportInfo(): Result<SupportInfo> = withContext(dispatcher) {
        remoteDataSource.getSupportInfo().map { it.toDomain() }.mapFailure()
    }

    override suspend fun getAvailableProvisioningProfileForCard(
        cardId: Long,
        cardLastFourDigits: String,
    ): Result<ProvisioningProfileInfo> =
        withContext(dispatcher) {
            remoteDataSource.getAvailableProvisioningProfileForCard(cardId, cardLastFourDigits)
                .map { it.toDomain() }
                .mapFailure()
        }

    /**
     * The app version is forwarded unchanged to whichever provider endpoint is chosen.
     */
    override suspend fun getProvisioningProfile(cardId: Long, provider: ProvisioningProfileProvider, appVersion: String):
            Result<ProviderCardToken> =
    withContext(dispatcher) {
        // Every provider other than GOOGLE goes to the Samsung endpoint. mapFailure applies to
        // both branches.
        when (provider) {
            ProvisioningProfileProvider.GOOGLE -> remoteDataSource
                .getGoogleProvisioningProfile(cardId, appVersion)
                .map { it.toDomain() }

            else -> remoteDataSource
                .getSamsungProvisioningProfile(cardId, appVersion)
                .map { it.toDomain() }
        }.mapFailure()
    }

    override suspend fun joinCardWaitList(tag: CardTag): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.joinCardWaitList(tag).mapFailure()
    }

    /**
     * The list is saved as a set, so duplicates collapse and order is lost in preferences. The
     * caller still receives the list as returned by the remote call.
     */
    override suspend fun getAvailableTutorials(): Result<List<String>> =
        withContext(dispatcher) {
            return@withContext remoteDataSource.getAvailableTutorials()
                .onSuccess {
                    // The save runs only on success, so a failed fetch leaves the previously saved
                    // set in place.
                    preferencesDataSource.saveAvailableTutorials(it.toSet())
                }
                .mapFailure()
        }

    /**
     * Delegates entirely to getAllCardsNetworkBoundResource, so cards come as a Resource stream
     * rather than a single Result.
     */
    override fun getAllCards(): Flow<Resource<List<Card>>> = getAllCardsNetworkBoundResource()

    /**
     * Cached transactions first, then the refreshed ones once the remote list is stored.
     */
    override fun getCardTransactionsOverview(cardId: String): Flow<Resource<List<CardTransaction>>> = flow {
        // The same id is passed as the display, refresh and remote id. Invoking the block with
        // this hands it the flow's collector, so everything it emits goes to this flow's
        // subscribers.
        CardTransactionsOverviewBlock(
            repository = this@CardRepository,
            cardId = cardId,
            refreshCardId = cardId,
            remoteCardId = cardId,
        )(this)
    }
}
