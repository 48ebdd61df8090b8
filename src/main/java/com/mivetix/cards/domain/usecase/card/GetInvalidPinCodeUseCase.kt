/*
 * Delegates to the card repository to fetch invalid PIN codes and passes its Result back
 * unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetInvalidPinCodeUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(): Result<List<String>> {
        return cardRepository.getInvalidPinCodes()
    }
}
