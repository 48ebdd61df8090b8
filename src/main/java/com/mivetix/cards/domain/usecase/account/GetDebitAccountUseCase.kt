package com.mivetix.cards.domain.usecase.account

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.model.LinkedAccountsEntity
import com.mivetix.cards.domain.repository.CardRepositoryInterface

/**
 * Use case for fetching debit accounts.
 */
class GetDebitAccountUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    /**
     * Executes the use case to fetch debit accounts.
     *
     * @param cardConfigTag The card configuration tag.
     * @return Result containing debit accounts list.
     */
    suspend fun execute(cardConfigTag: CardTag): Result<List<LinkedAccountsEntity>> =
        cardRepository.getDebitAccounts(cardConfigTag)
}
