/*
 * Reads and stores, through the preferences repository, whether a tutorial may be shown and
 * whether the user has passed it.
 */
package com.mivetix.cards.domain.usecase.tutorial

import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.repository.CardPreferencesRepositoryInterface

class TutorialsPreferencesUseCase(private val repository: CardPreferencesRepositoryInterface) {
    fun canShowTutorial(type: TutorialType): Boolean = repository.canShowTutorial(type)

    fun setTutorialPassed(type: TutorialType, isPassed: Boolean) {
        repository.setTutorialPassed(type, isPassed)
    }
}
