/*
 * Stores a passed flag per tutorial type and answers whether a given tutorial type may be shown.
 */
package com.mivetix.cards.domain.repository

import com.mivetix.cards.domain.enums.TutorialType

interface CardPreferencesRepositoryInterface {
    fun setTutorialPassed(type: TutorialType, isPassed: Boolean)
    fun canShowTutorial(type: TutorialType): Boolean
}
