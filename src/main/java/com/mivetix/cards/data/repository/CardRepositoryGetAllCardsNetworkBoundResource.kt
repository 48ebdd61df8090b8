/*
 * Builds the card list stream with a cache-then-network flow. It first emits the cached cards as
 * Loading, then fetches remote cards and enriches each one by card type. It replaces the whole
 * local store with the enriched cards and then streams the local store as Success. If any step
 * throws, it streams the existing cache as Success instead.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.extension.mapFailure
import com.mivetix.cards.data.extension.mapList
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.card.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Suppress("ComplexCondition", "LongMethod")
internal fun CardRepository.getAllCardsNetworkBoundResource(): Flow<Resource<List<Card>>> {
    return flow {
        // Loading carries only the first cached list, or null if the cache flow ends without
        // emitting.
        emit(Resource.Loading(data = localDataSource.getCards().mapList { it.toDomain() }.firstOrNull()))

        val cardsFlow = try {
            val response = remoteDataSource.getCards().mapList { it.toEntity() }
                .map { cardEntities ->
                    cardEntities.map { card ->
                        val cardType = CardType.fromString(card.type)
                        // Prepaid and credit cards get all their figures from one overview call;
                        // any other type needs a buying power call and a spent amount call.
                        if (cardType == CardType.PREPAID ||
                            cardType == CardType.CREDIT
                        ) {
                            retrieveCardOverview(card)
                        } else {
                            val buyingPower = retrieveBuyingPower(card.id)
                            val spentAmount = retrieveSpentAmount(card.id.toString())
                            // A null buying power leaves both masterCurrency and availableAmount
                            // null on the copy.
                            card.copy(
                                masterCurrency = buyingPower?.currency,
                                availableAmount = buyingPower?.totalAmount,
                                spentAmount = spentAmount,
                            )
                        }
                    }
                }.mapFailure()

            // A remote failure throws here and goes to the catch before any local write, so the
            // cache is left as it was.
            val cardEntities = response.getOrThrow()
            // Deleting before saving drops cards the server no longer returns instead of leaving
            // them cached next to the new ones.
            localDataSource.deleteAllCards()
            localDataSource.saveCards(cardEntities)
            // Only cards that have a replacement card add an entry here.
            localDataSource.saveReplacementCardsInfo(cardEntities.mapNotNull { card -> card.replacementCard })
            cardEntities.forEach { card ->
                card.pendingOperations?.let { pendingOperationsEntity ->
                    localDataSource.saveCardPendingOperations(pendingOperationsEntity)
                }
            }

            // The stream reads from the local store, not the response, so later local writes keep
            // reaching collectors.
            localDataSource.getCards().mapList { it.toDomain() }.map { Resource.Success(it) }
        } catch (e: Throwable) {
            // Keep emitting cache data when failure
            localDataSource.getCards().mapList { it.toDomain() }.map { Resource.Success(it) }
        }

        emitAll(cardsFlow)
    }
}
