/*
 * Decides whether the card-order tutorial should be shown, and stores which tutorials the user has
 * passed. loadAvailableTutorials first fetches the available tutorials, then checks the stored
 * preference for CARD_ORDER. It publishes the outcome as a nullable Event in a StateFlow. The
 * three on...Passed methods each write the passed flag for one TutorialType.
 */
package com.mivetix.cards.presentation.ui.screen.main.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.usecase.tutorial.GetAvailableTutorialsUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TutorialViewModel(
    private val tutorialsPreferencesUseCase: TutorialsPreferencesUseCase,
    private val getAvailableTutorials: GetAvailableTutorialsUseCase,
) : ViewModel() {

    /**
     * Null means the card tutorial should not be shown; it stays null until a successful load
     * finds that it can be shown.
     */
    private val _showCardTutorialEvent: MutableStateFlow<Event<Unit>?> = MutableStateFlow(null)
    val showCardTutorialEvent: StateFlow<Event<Unit>?> = _showCardTutorialEvent

    fun loadAvailableTutorials() {
        viewModelScope.launch {
            val result = getAvailableTutorials.execute()

            // On failure the flow is not touched, so any earlier value stays in place.
            if (result.isSuccess) {
                val canShowCardTutorial = tutorialsPreferencesUseCase.canShowTutorial(TutorialType.CARD_ORDER)

                _showCardTutorialEvent.value = if (canShowCardTutorial) {
                    Event(Unit)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Uses the same CARD_ORDER type that loadAvailableTutorials checks.
     */
    fun onCardTutorialPassed() {
        tutorialsPreferencesUseCase.setTutorialPassed(TutorialType.CARD_ORDER, true)
    }

    fun onCryptoPaymentSettingsTutorialPassed() {
        tutorialsPreferencesUseCase.setTutorialPassed(TutorialType.CRYPTO_SETTINGS, true)
    }

    fun onGoogleWalletTutorialPassed() {
        tutorialsPreferencesUseCase.setTutorialPassed(TutorialType.GOOGLE_PAY, true)
    }

}
