/*
 * Builds an activation request from the entered digits and sends it through the activation use
 * case, publishing Loading and then Success or Error in one StateFlow. On success it also asks the
 * tutorial preferences whether the Google Pay tutorial may show, and puts that answer in the
 * Success. The screen calls clearActivateCardRequestState after handling a result so the result is
 * not acted on again.
 */
package com.mivetix.cards.presentation.ui.screen.activation.card_activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.card_activation.CardActivationRequest
import com.mivetix.cards.domain.usecase.card.RequestCardActivationUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Activates a card with the last PAN digits and the expiry (MMYY) printed on it. A success
 * carries whether the Google Wallet tutorial should follow.
 */
class CardActivationViewModel(
    private val requestCardActivationUseCase: RequestCardActivationUseCase,
    private val tutorialsPreferencesUseCase: TutorialsPreferencesUseCase,
) : ViewModel() {

    /**
     * Null while no request runs or its result was handled.
     */
    private val _activateCardRequest = MutableStateFlow<Resource<Boolean>?>(null)
    val activateCardRequest: StateFlow<Resource<Boolean>?> = _activateCardRequest

    /**
     * expiryDate is taken as MMYY digits: "1229" gives month "12" and year "29". A string of two
     * digits or fewer gives an empty year.
     */
    fun activateCard(cardId: Long, lastDigits: String, expiryDate: String) {
        viewModelScope.launch {
            // Loading is set before the use case is awaited, so observers see the request running.
            _activateCardRequest.value = Resource.Loading()
            val request = CardActivationRequest(
                lastPanDigits = lastDigits,
                expirationMonth = expiryDate.take(MONTH_LENGTH),
                expirationYear = expiryDate.drop(MONTH_LENGTH),
            )
            // The success branch's value is the tutorial check, not a result of the activation
            // itself. The failure branch wraps the error in Error.
            _activateCardRequest.value = requestCardActivationUseCase.execute(cardId, request).fold(
                { Resource.Success(tutorialsPreferencesUseCase.canShowTutorial(TutorialType.GOOGLE_PAY)) },
                { Resource.Error(it as CardExceptions) },
            )
        }
    }

    /**
     * Resetting to null keeps an already collected Success or Error from being handled twice.
     */
    fun clearActivateCardRequestState() {
        _activateCardRequest.value = null
    }

    private companion object {
        const val MONTH_LENGTH = 2
    }
}
