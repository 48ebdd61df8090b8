/*
 * Returns the repository's stream of all cards as is, with each emission wrapped in Resource and
 * nothing filtered or transformed.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.card.Card
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import kotlinx.coroutines.flow.Flow

class GetAllCardUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(): Flow<Resource<List<Card>>> {
        return cardRepository.getAllCards()
    }
}
