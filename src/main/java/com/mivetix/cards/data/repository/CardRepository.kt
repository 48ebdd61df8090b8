package com.mivetix.cards.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.SecurePreferencesDataSource
import com.mivetix.cards.data.datasource.SquoteCardsLocalDataSource
import com.mivetix.cards.data.datasource.local.database.model.transaction.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_request.toDomain
import com.mivetix.cards.data.datasource.remote.model.card_request.toDto
import com.mivetix.cards.data.extension.mapFailure
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.SquoteCardsParams
import com.mivetix.cards.domain.model.card_request.CardOrderResponse
import com.mivetix.cards.domain.model.card_request.CardRequest
import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken
import com.mivetix.cards.domain.model.transaction.CardTransaction
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for card related data, including transactions paging.
 *
 * This repository abstracts access to the [RemoteDataSource] and [SecurePreferencesDataSource]
 * and handles session identification internally.
 */
internal class CardRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: SquoteCardsLocalDataSource,
    private val securePreferencesDataSource: SecurePreferencesDataSource,
) {

    // region Cards

    suspend fun requestCard(cardRequest: CardRequest): Result<CardOrderResponse> {
        // cardTag holds the raw value, so it is compared with CardTag.SMART_DEBIT.value; every
        // other tag orders the card directly with no PIN step.
        return if (cardRequest.cardTag != CardTag.SMART_DEBIT.value) {
            remoteDataSource.requestCard(securePreferencesDataSource.sessionId, cardRequest.toDto())
                .map { it.toDomain() }
                .mapFailure()
        } else {
            // Smart debit cards register the PIN code first; its result is sent as the card id of the request.
            remoteDataSource
                .initCardPinCode(cardRequest.newPinCode, ApiVersion.V2)
                .mapCatching { pinCodeResult ->
                    val cardId = pinCodeResult.toLong()

                    // This runs only if PIN registration succeeded. A non-numeric PIN result makes
                    // toLong() throw, and mapCatching turns that into a failure before any card
                    // request is sent. getOrThrow rethrows a failed card request so the outer
                    // result carries it.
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

    // endregion

    // region Transactions

    /**
     * Flow of paged card transactions, mapped to domain models.
     */
    fun getTransactionsPagingData(params: SquoteCardsParams): Flow<PagingData<CardTransaction>> {
        // Pages come from the local source, not the remote one; each item is mapped as its page is
        // emitted.
        return localDataSource.getAllTransactionsFlow(params).map { pagingData ->
            pagingData.map { it.toDomain() }
        }
    }

    // endregion

    // region Provisioning Profile

    suspend fun getProvisioningProfile(
        provider: ProvisioningProfileProvider,
        cardId: Long,
        appVersion: String,
    ): Result<ProviderCardToken> {
        // Every provider other than GOOGLE, including any added later, goes to the Samsung
        // endpoint. mapFailure applies to both branches.
        return when (provider) {
            ProvisioningProfileProvider.GOOGLE -> remoteDataSource
                .getGoogleProvisioningProfile(cardId, appVersion)
                .map { it.toDomain() }

            else -> remoteDataSource
                .getSamsungProvisioningProfile(cardId, appVersion)
                .map { it.toDomain() }
        }.mapFailure()
    }

    // endregion
}
