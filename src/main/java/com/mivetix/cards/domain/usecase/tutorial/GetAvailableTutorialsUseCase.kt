package com.mivetix.cards.domain.usecase.tutorial

import com.mivetix.cards.domain.repository.CardRepositoryInterface

/**
 * Loads the tutorials the backend enables; the repository stores them for canShowTutorial.
 */
class GetAvailableTutorialsUseCase(private val cardRepository: CardRepositoryInterface) {
    suspend fun execute(): Result<List<String>> = cardRepository.getAvailableTutorials()
}
