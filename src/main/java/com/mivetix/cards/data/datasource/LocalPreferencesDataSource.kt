/*
 * Holds flags that record which tutorials were passed, plus the set of available tutorial names.
 */
package com.mivetix.cards.data.datasource

interface LocalPreferencesDataSource {
    var isCryptoPaymentSettingsTutorialPassed: Boolean
    var isCardTutorialPassed: Boolean
    var isGoogleWalletTutorialPassed: Boolean
    val availableTutorials: Set<String>
    fun saveAvailableTutorials(tutorials:  Set<String>)
}
