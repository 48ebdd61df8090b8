/*
 * Wraps a card repository to read and toggle a card's ATM, POS and internet restrictions, keeping
 * the last loaded CardSettings in memory. getCardRestrictions fetches and caches the settings. The
 * three switch methods all go through switchRestriction, which reads the named restriction from
 * that cache, sends a set request, then reloads. A switch can only succeed once the cache holds
 * restrictions, so getCardRestrictions has to run successfully first.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.settings.CardSettings
import com.mivetix.cards.domain.model.settings.CardSettingsRestrictionName
import com.mivetix.cards.domain.model.settings.CardSettingsRestrictionStatus
import com.mivetix.cards.domain.model.settings.CardSettingsSetRestrictionRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class CardSettingsUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * Shared cache: this class writes it only when getCardRestrictions succeeds, and
     * switchRestriction reads it. It is public and mutable.
     */
    var cardSettings: CardSettings = CardSettings()

    suspend fun getCardRestrictions(cardId: Long): Result<CardSettings> {
        // On failure the repository's error passes through unchanged and the cache keeps its old
        // value.
        return cardRepository.getCardRestrictions(cardId).map { cardSettingsResponse ->
            cardSettings = cardSettings.copy(cardSettingsResponse)
            cardSettings
        }
    }

    suspend fun onAtmSwitched(cardId: Long): Result<CardSettings> = switchRestriction(
            cardId = cardId,
            cardSettingsRestrictionName = CardSettingsRestrictionName.ATM
    )

    suspend fun onPosSwitched(cardId: Long): Result<CardSettings> = switchRestriction(
            cardId = cardId,
            cardSettingsRestrictionName = CardSettingsRestrictionName.POS
    )

    suspend fun onInternetSwitched(cardId: Long): Result<CardSettings> = switchRestriction(
            cardId = cardId,
            cardSettingsRestrictionName = CardSettingsRestrictionName.INTERNET
    )


    private suspend fun switchRestriction(
        cardId: Long,
        cardSettingsRestrictionName: CardSettingsRestrictionName
    ): Result<CardSettings> {
        // Fails with GenericError when no restrictions have been loaded or the named restriction
        // is absent from the list.
        val restrictionsEntities = (cardSettings.restrictionsEntities ?: return Result.failure(CardExceptions.GenericError))
        val restriction = (restrictionsEntities.find {
            it.name == cardSettingsRestrictionName
        } ?: return Result.failure(CardExceptions.GenericError))
        val status = if (restriction.isEnabled) {
            CardSettingsRestrictionStatus.ON
        } else {
            CardSettingsRestrictionStatus.OFF
        }
        val request = CardSettingsSetRestrictionRequest(
                name = restriction.name,
                status = status
        )
        val result = cardRepository.setCardRestriction(cardId = cardId, request = request)
        // Any repository failure is replaced by GenericError, dropping the original exception.
        if (result.isFailure) {
            return Result.failure(CardExceptions.GenericError)
        }
        // Reload the restrictions so the cached settings reflect the server state
        return getCardRestrictions(cardId)
    }

}
