/*
 * Decides whether a tutorial may be shown and records that it was completed, mapping each
 * TutorialType to its stored preference flag.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.datasource.LocalPreferencesDataSource
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.repository.CardPreferencesRepositoryInterface

internal class CardPreferencesRepository(
    private val preferences: LocalPreferencesDataSource
) : CardPreferencesRepositoryInterface {
    override fun canShowTutorial(type: TutorialType): Boolean {
        // A tutorial is allowed only if its enum name is in the stored list. For example, an
        // allowed CARD_ORDER returns true until its flag is set, then returns false.
        val allowed = preferences.availableTutorials.contains(type.name)
        val passed = when (type) {
            TutorialType.CARD_ORDER -> preferences.isCardTutorialPassed
            TutorialType.GOOGLE_PAY -> preferences.isGoogleWalletTutorialPassed
            // SAMSUNG_PAY has no stored flag, so it never counts as passed and shows whenever it
            // is allowed.
            TutorialType.SAMSUNG_PAY -> false
            TutorialType.CRYPTO_SETTINGS -> preferences.isCryptoPaymentSettingsTutorialPassed
        }
        return allowed && !passed
    }

    override fun setTutorialPassed(type: TutorialType, isPassed: Boolean) {
        when (type) {
            TutorialType.CARD_ORDER -> preferences.isCardTutorialPassed = isPassed
            TutorialType.GOOGLE_PAY -> preferences.isGoogleWalletTutorialPassed = isPassed
            // Nothing is stored for SAMSUNG_PAY, so marking it passed does not stop
            // canShowTutorial from returning true.
            TutorialType.SAMSUNG_PAY -> Unit
            TutorialType.CRYPTO_SETTINGS -> preferences.isCryptoPaymentSettingsTutorialPassed = isPassed
        }
    }
}
