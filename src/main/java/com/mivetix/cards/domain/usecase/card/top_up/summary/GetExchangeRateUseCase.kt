/*
 * Fetches an exchange rate from the card repository for the given request and returns its Result
 * unchanged; unlike the other top-up calls, it takes no card id.
 */
package com.mivetix.cards.domain.usecase.card.top_up.summary

import com.mivetix.cards.domain.model.top_up.ExchangeRate
import com.mivetix.cards.domain.model.top_up.ExchangeRateRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetExchangeRateUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(request: ExchangeRateRequest): Result<ExchangeRate> {
        return this.cardRepository.getExchangeRate(request)
    }
}
