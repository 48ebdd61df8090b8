/*
 * Keeps the tutorial-completion flags and the set of available tutorial names in the injected
 * SharedPreferences, with one key per value taken from the companion object. Each flag reads false
 * until it is first written. Writes go through apply, which updates the in-memory copy at once and
 * writes to disk in the background, so a read right after a write in the same process already sees
 * the new value.
 */
package com.mivetix.cards.data.datasource.local.preference

import android.content.SharedPreferences
import com.mivetix.cards.data.datasource.LocalPreferencesDataSource

internal class RealLocalPreferencesDataSource(
        private val sharedPreferences: SharedPreferences,
) : LocalPreferencesDataSource {

    override var isCardTutorialPassed: Boolean
        get() = sharedPreferences.getBoolean(CARD_TUTORIAL_IS_PASSED, false)

        set(isPassed: Boolean) {
            sharedPreferences.edit().putBoolean(CARD_TUTORIAL_IS_PASSED, isPassed).apply()
        }

    override var isGoogleWalletTutorialPassed: Boolean
        get() = sharedPreferences.getBoolean(GOOGLE_WALLET_TUTORIAL_IS_PASSED, false)

        set(isPassed: Boolean) {
            sharedPreferences.edit().putBoolean(GOOGLE_WALLET_TUTORIAL_IS_PASSED, isPassed).apply()
        }

    override var isCryptoPaymentSettingsTutorialPassed: Boolean
        get() = sharedPreferences.getBoolean(CRYPTO_PAYMENT_SETTINGS_TUTORIAL_IS_PASSED, false)

        set(isPassed: Boolean) {
            sharedPreferences.edit().putBoolean(CRYPTO_PAYMENT_SETTINGS_TUTORIAL_IS_PASSED, isPassed).apply()
        }

    override val availableTutorials: Set<String>
        get() {
            // getStringSet is declared nullable by the platform, so the elvis below turns a null
            // into an empty set; when the key was never saved, the emptySet default comes back
            // instead.
            val tutorials = sharedPreferences.getStringSet(AVAILABLE_TUTORIALS, emptySet())

            return tutorials ?: emptySet()
        }

    override fun saveAvailableTutorials(tutorials: Set<String>) {
        sharedPreferences.edit().putStringSet(AVAILABLE_TUTORIALS, tutorials).apply()
    }

    @Suppress("ConstPropertyName")
    companion object {
        /**
         * These key strings are the stored contract, so renaming one leaves values saved under the
         * old name unread and its getter falls back to its default.
         */
        private const val CARD_TUTORIAL_IS_PASSED = "CARD_TUTORIAL_IS_PASSED"
        private const val GOOGLE_WALLET_TUTORIAL_IS_PASSED = "GOOGLE_WALLET_TUTORIAL_IS_PASSED"
        private const val AVAILABLE_TUTORIALS = "AVAILABLE_TUTORIALS"
        private const val CRYPTO_PAYMENT_SETTINGS_TUTORIAL_IS_PASSED = "CRYPTO_PAYMENT_SETTINGS_TUTORIAL_IS_PASSED"
    }
}
