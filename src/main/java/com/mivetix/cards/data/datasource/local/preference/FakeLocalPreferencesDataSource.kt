/*
 * Stands in for preference storage without keeping anything: every setter and
 * saveAvailableTutorials discard their input, so reads never reflect writes. The card and crypto
 * payment settings flags return a fresh random value on each read, the Google Wallet flag always
 * reads false, and availableTutorials always lists every TutorialType name.
 */
package com.mivetix.cards.data.datasource.local.preference

import com.mivetix.cards.data.datasource.LocalPreferencesDataSource
import com.mivetix.cards.domain.enums.TutorialType
import kotlin.random.Random

internal class FakeLocalPreferencesDataSource : LocalPreferencesDataSource {

    override var isCardTutorialPassed: Boolean
        get() = Random.nextBoolean()
        @Suppress("UNUSED_EXPRESSION", "UNUSED_PARAMETER")
        set(isPassed: Boolean) {
        }

    override var isGoogleWalletTutorialPassed: Boolean
        get() = false
        @Suppress("UNUSED_EXPRESSION", "UNUSED_PARAMETER")
        set(isPassed: Boolean) {
        }

    override var isCryptoPaymentSettingsTutorialPassed: Boolean
        get() = Random.nextBoolean()
        @Suppress("UNUSED_EXPRESSION", "UNUSED_PARAMETER")
        set(isPassed: Boolean) {
        }

    override val availableTutorials: Set<String>
        get() = TutorialType.entries.map(TutorialType::name).toSet()

    override fun saveAvailableTutorials(tutorials: Set<String>) {
    }
}
